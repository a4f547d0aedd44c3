package com.norrorix.atom.features.workorder

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.detail.task.TaskFragment
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.form.page.FormPageFragment
import com.norrorix.atom.features.workorder.form.page.asset.FormAssetEditFragment
import com.norrorix.atom.features.workorder.form.page.ci.CIFormPageFragment
import com.norrorix.atom.features.workorder.form.page.photo.FormFieldPhotoFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.stubs.server.StubServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** CI form and form asset jobs from the app's start, on the seeded forms of stubs/server/seed.json. */
@RunWith(RobolectricTestRunner::class)
class CiFormsTest {

    private val store get() = StubServer.start().store()

    /**
     * A CI page's inspection (drawer → "Rating" → "Sign face"): a photo added from its photo list is uploaded and linked to
     * the inspection, a note written keeps that link, the photo renamed (its menu → Edit) and deleted (→ Delete) follow on
     * the server, the deleted one unlinked from the inspection.
     */
    @Test
    fun ciInspectionPhotoAndNotesAreSavedOnServer() {
        val form = openForm("Inspect stop sign on 1st St", "Inspect", "Safety check")
        val page = page(form, "Rating") { it is CIFormPageFragment }
        val row = { until { withText(page.requireView(), "Sign face") }.parent as View }
        row().findViewById<View>(R.id.photoIcon)!!.performClick()
        val photos = until { all(page.childFragmentManager.fragments).firstOrNull { it is FormFieldPhotoFragment && it.view != null } }
        until { photos.requireView().findViewById<View>(R.id.menu_add) }.performClick()
        pickPhoto(form, photos)
        val media = until { store.where("media") { it["parentSubjectId"] == "fi-1" && it["subjectId"] == "as-stop-1" }.singleOrNull() }
        until { inspection()["mediaIds"] == listOf(media["id"]) }
        until { row().findViewById<TextView>(R.id.photoIcon)!!.text == "1" } // the row counts it once the app has the answer
        dialog(page, "photoList").dismiss()

        row().findViewById<View>(R.id.commentIcon)!!.performClick()
        val notes = dialog(page, "inputNotes")
        notes.findViewById<EditText>(R.id.editTextView)!!.setText("Bent at the top")
        notes.findViewById<View>(R.id.menu_save)!!.performClick()
        until { inspection()["comments"] == "Bent at the top" }
        check(inspection()["mediaIds"] == listOf(media["id"]))
        until { page.requireView().findViewById<View>(R.id.progressView)?.isShown == false } // rows ignore taps while saving

        row().findViewById<View>(R.id.photoIcon)!!.performClick()
        val photos2 = until { all(page.childFragmentManager.fragments).firstOrNull { it is FormFieldPhotoFragment && it.view != null } }
        val grid = until { views(photos2.requireView()).filterIsInstance<RecyclerView>().firstOrNull { (it.adapter?.itemCount ?: 0) > 0 } }
        val menu = { item: String ->
            until { grid.findViewHolderForAdapterPosition(0)?.itemView }.findViewById<View>(R.id.menuButton)!!.performClick()
            tap(until { withText(dialog(photos2, "bottomMenu").window!!.decorView, item) })
        }
        menu("Edit")
        val edit = dialog(photos2, "editFileInfo")
        val list = until { edit.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // The row takes typed text only while its field has the focus.
        views(views(list).filterIsInstance<TextInputLayout>().first { it.hint == "Name" }.parent as View).filterIsInstance<EditText>().first().apply { requestFocus(); setText("Bent corner") }
        edit.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        until { store.get("media", media["id"] as String)["name"] == "Bent corner" }
        menu("Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until { store.get("media", media["id"] as String) == null && inspection()["mediaIds"] == emptyList<Any>() }
    }

    /** A form's asset field opened online (its row → asset edit): an attribute answered is stored on the server's form asset. */
    @Test
    fun formAssetAttributeEditedOnlineIsSavedOnServer() {
        val form = openForm("Fill pothole on Oak Ave", "Repair", "Sign survey")
        val page = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FormPageFragment } }
        tap(until { withText(page.requireView(), "Yield sign Oak Ave") })
        val asset = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FormAssetEditFragment } }
        val faded = until { views(asset.requireView()).filterIsInstance<TextInputLayout>().firstOrNull { it.hint == "* Faded" } }
        touch((faded.parent as View).findViewById(R.id.editTextView)!!)
        tap(until { asset.childFragmentManager.findFragmentByTag("singleSelect")?.view?.let { withText(it, "Yes") } })
        until { faded() == true }
    }

    @After
    fun signOut() {
        SessionManager.shared.logout()
    }

    /** Signs in as the field user, opens work order [wo] from the list, its task [task] and that task's form [form]. */
    private fun openForm(wo: String, task: String, form: String): FormActivity {
        val detail = openFromList(Launcher.signIn("field@demo.test", "Field#Pass1234"), wo)
        detail.findViewById<View>(R.id.navigation_tasks)!!.performClick()
        val tasks = until { detail.supportFragmentManager.fragments.firstOrNull { it is TaskFragment } }
        tap(until { withText(tasks.requireView(), task) })
        val taskDetail = until { all(detail.supportFragmentManager.fragments).firstOrNull { it is TaskDetailFragment } }
        rowWithText(until { views(taskDetail.requireView()).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recyclerView && (it.adapter?.itemCount ?: 0) > 2 } }, form).performClick()
        return Launcher.awaitNext(detail) as FormActivity
    }

    /** The stored value of the "Faded" attribute of fi-2's form asset. */
    @Suppress("UNCHECKED_CAST")
    private fun faded(): Any? = (field("fi-2", "fp-1", "ff-sign")["assets"] as List<Map<String, Any?>>).single()
        .let { (it["attributeGroups"] as List<Map<String, Any?>>).single()["attributes"] as List<Map<String, Any?>> }.single()["value"]

}
