package com.norrorix.atom.features.workorder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.google.android.material.tabs.TabLayout
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.form.page.FormPageFragment
import com.norrorix.atom.stubs.server.StubServer
import org.robolectric.Shadows.shadowOf
import java.io.File

// Look-ups and waits that the work order test classes share.

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [get] gives a value (network and Rx run on other threads). */
internal fun <T : Any> until(timeoutMs: Long = 20_000, get: () -> T?): T {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        idle()
        get()?.takeIf { it != false }?.let { return it }
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(50)
    }
}

internal fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

internal fun withText(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

/** Rows are taller than the screen: scrolls to each row until one shows [text]. */
internal fun rowWithText(list: RecyclerView, text: String): View =
    (0 until list.adapter!!.itemCount).asSequence().mapNotNull { list.scrollToPosition(it); idle(); list.findViewHolderForAdapterPosition(it)?.itemView }
        .first { withText(it, text) != null }

/** Clicks [view] as a finger does: the nearest view that takes clicks gets it. */
internal fun tap(view: View) {
    var v = view
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

/** The signed-in [dashboard]'s List tab → the work order [name]: its detail screen, once it shows the name. */
internal fun openFromList(dashboard: Activity, name: String): WorkOrderDetailActivity {
    dashboard.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(1)!!.select()
    val list = until { views(dashboard.findViewById(R.id.viewPager2)!!).filterIsInstance<RecyclerView>()
        .firstOrNull { it.id == R.id.recyclerView && it.isShown && (it.adapter?.itemCount ?: 0) > 2 } }
    rowWithText(list, name).performClick()
    val detail = Launcher.awaitNext(dashboard) as WorkOrderDetailActivity
    until { withText(detail.window.decorView, name) }
    return detail
}

/** FileProvider keeps its roots per process, but each test has its own cache directory: the next pick resolves afresh. */
internal fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** [l] and every fragment nested in them. */
internal fun all(l: List<Fragment>): List<Fragment> = l.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

/** The dialog of [host]'s dialog fragment [tag], once shown. */
internal fun dialog(host: Fragment, tag: String): android.app.Dialog = until { (host.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog }

/** A finger lifted on [view] (select fields open their picker on touch up). */
internal fun touch(view: View) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    idle()
}

/** Opens the form page named [name] from the form's drawer and returns its fragment. */
internal fun page(form: FormActivity, name: String, kind: (Fragment) -> Boolean): Fragment {
    val first = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FormPageFragment } }
    first.requireView().findViewById<View>(R.id.toolBarBackButton)!!.performClick()
    // The drawer's rows (closed or sliding in, they are not "shown" under Robolectric).
    tap(views(form.binding.leftmenuView).first { it is TextView && it.text.toString() == name })
    return until { form.navHostFragment.childFragmentManager.fragments.firstOrNull(kind) }
}

/** From [host]'s add-photo sheet on [activity]: library → a picked image → its preview → the file info dialog's save. */
internal fun pickPhoto(activity: Activity, host: Fragment) {
    dialog(host, "addNewPhoto").findViewById<View>(R.id.photoGalleryButton)!!.performClick()
    val picked = File(activity.cacheDir, "picked.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
    shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    // The crop preview's own result: its image view can't decode under Robolectric's legacy graphics.
    val preview = until { shadowOf(activity).nextStartedActivityForResult }.intent
    @Suppress("DEPRECATION") val image = preview.getParcelableExtra<Uri>("fileUri")
    shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
        CropImage.ActivityResult(image, image, null, floatArrayOf(), Rect(), 0, Rect(), 1)))
    dialog(host, "photoUpload").findViewById<View>(R.id.menu_save)!!.performClick()
}

/** The stand-in's field [id] on page [page] of form instance [fi]. */
@Suppress("UNCHECKED_CAST")
internal fun field(fi: String, page: String, id: String): Map<String, Any?> =
    (StubServer.start().store().get("formInstances", fi)["pages"] as List<Map<String, Any?>>).first { it["id"] == page }
        .let { p -> (p["fields"] as List<Map<String, Any?>>).first { it["id"] == id } }

/** The stored inspection of fi-1's CI field (the seeded "Safety check" form's "Rating" page). */
@Suppress("UNCHECKED_CAST")
internal fun inspection(): Map<String, Any?> = (field("fi-1", "fp-2", "ff-ci")["inspections"] as List<Map<String, Any?>>).single()
