package com.norrorix.atom.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norrorix.atom.TestAtomApplication
import com.norrorix.atom.features.dashboard.map.placard.PlacardSelectCallback
import com.norrorix.atom.repository.domain.workorder.models.MapSearchItem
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
@Config(application = TestAtomApplication::class)
class BindingInflateTest {

    /** Holds each layout as the map screens hold theirs: MapPlacardListFragment, which a layout names, reports the
     *  selected placard to its parent fragment. */
    class HostFragment : Fragment(), PlacardSelectCallback {
        override fun onPlacardSelected(position: Int, item: MapSearchItem) {}
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val context = controller.setup().get()
        val parent = FrameLayout(context)
        val names = ClassLoader.getSystemClassLoader().getResources("com/norrorix/atom/databinding").toList()
            .flatMap { File(it.toURI()).list { _, n -> n.endsWith("Binding.class") }!!.toList() }
            .map { it.removeSuffix(".class") }
        assertTrue(names.isNotEmpty())
        val failures = names.sorted().mapNotNull { name ->
            val cls = Class.forName("com.norrorix.atom.databinding.$name")
            // A fragment's inflater, a new fragment for each layout: a FragmentContainerView that names a fragment
            // adds it as that fragment's child.
            val host = HostFragment().also { context.supportFragmentManager.beginTransaction().add(it, name).commitNow() }
            val inflater = host.layoutInflater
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
