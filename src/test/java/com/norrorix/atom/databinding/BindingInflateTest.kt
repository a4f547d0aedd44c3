package com.norrorix.atom.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import com.norrorix.atom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every ViewBinding class that the build holds inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // An activity's inflater: a FragmentContainerView that names its fragment inflates only in one.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val context = controller.setup().get()
        val inflater = context.layoutInflater
        val parent = FrameLayout(context)
        val names = ClassLoader.getSystemClassLoader().getResources("com/norrorix/atom/databinding").toList()
            .flatMap { File(it.toURI()).list { _, n -> n.endsWith("Binding.class") }!!.toList() }
            .map { it.removeSuffix(".class") }
        assertTrue(names.isNotEmpty())
        val failures = names.sorted().mapNotNull { name ->
            val cls = Class.forName("com.norrorix.atom.databinding.$name")
            try {
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, parent, false)
                null
            } catch (e: NoSuchMethodException) {
                // A <merge> layout's binding takes its parent.
                try {
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                    null
                } catch (e: Exception) {
                    "$name: ${e.cause ?: e}"
                }
            } catch (e: Exception) {
                "$name: ${e.cause ?: e}"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
