package com.norrorix.atom.features.workorder

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.task.TaskFragment
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.form.page.FormPageFragment
import com.norrorix.atom.features.workorder.form.page.asset.FormAssetEditFragment
import com.norrorix.atom.features.workorder.form.page.ci.CIFormDescSelectFragment
import com.norrorix.atom.features.workorder.form.page.ci.CIFormPageFragment
import com.norrorix.atom.features.workorder.form.page.fhwa.FhwaPageFragment
import com.norrorix.atom.features.workorder.form.page.fhwa.element.FhwaElementFragment
import com.norrorix.atom.features.workorder.form.page.fhwa.element.attribute.FhwaAttributeEditFragment
import com.norrorix.atom.features.workorder.form.page.fhwa.element.photo.FhwaElementPhotoFragment
import com.norrorix.atom.features.workorder.form.page.fhwa.addelement.AddElementFragment
import com.norrorix.atom.features.workorder.form.page.fhwa.landscape.FhwaFormTabletFragment
import com.norrorix.atom.features.workorder.form.page.fhwa.landscape.FhwaFormTabletFragmentAdapter
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.stubs.server.Store
import com.norrorix.atom.stubs.server.StubServer
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Form jobs from the app's start: a seeded task's form (stubs/server/seed.json) opened in FormActivity, answered, saved. */
@RunWith(RobolectricTestRunner::class)
class FormsTest {

    private val store get() = StubServer.start().store()

    /** Signs in as the field user, opens work order [wo], its task [task] and that task's form [form]. */
    private fun openForm(wo: String, task: String, form: String): FormActivity = openForm(openWork(wo), task, form)

    /** Signs in as the field user and opens work order [wo] from the dashboard's List tab. */
    private fun openWork(wo: String): WorkOrderDetailActivity {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234")
        return openFromList(dashboard, wo)
    }

    /** From the work order's tasks tab, opens [task]'s form [form]. */
    private fun openForm(detail: WorkOrderDetailActivity, task: String, form: String): FormActivity {
        detail.findViewById<View>(R.id.navigation_tasks)!!.performClick()
        val tasks = until { detail.supportFragmentManager.fragments.firstOrNull { it is TaskFragment } }
        tap(until { withText(tasks.requireView(), task) })
        val taskDetail = until { all(detail.supportFragmentManager.fragments).firstOrNull { it is TaskDetailFragment } }
        rowWithText(until { views(taskDetail.requireView()).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recyclerView && (it.adapter?.itemCount ?: 0) > 2 } }, form).performClick()
        return Launcher.awaitNext(detail) as FormActivity
    }

    /** A select field answered on a form page (field row → sheet → "Yes") is saved on the server's form instance. */
    @Test
    fun formFieldAnsweredIsSavedOnServer() {
        val form = openForm("Inspect stop sign on 1st St", "Inspect", "Safety check")
        val page = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FormPageFragment } }
        val field = until { views(page.requireView()).filterIsInstance<TextInputLayout>().firstOrNull { it.hint == "PPE worn" } }
        touch(field.editText!!)
        val sheet = until { page.childFragmentManager.findFragmentByTag("singleSelect") }
        tap(until { withText(sheet.requireView(), "Yes") })
        until { field("fi-1", "fp-1", "ff-ppe")["value"] == "Yes" }
    }

    /** A photo picked for a form field (its upload button → library) is uploaded as the field's media on the server. */
    @Test
    fun formFieldPhotoPickedIsUploaded() {
        val form = openForm("Inspect stop sign on 1st St", "Inspect", "Safety check")
        val page = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FormPageFragment } }
        val field = until { views(page.requireView()).filterIsInstance<TextInputLayout>().firstOrNull { it.hint == "PPE worn" } }
        (field.parent as View).findViewById<View>(R.id.uploadButton)!!.performClick()
        pickPhoto(form, page)
        until { store.where("media") { it["subjectId"] == "ff-ppe" && it["parentSubjectId"] == "fi-1" }.isNotEmpty() }
    }

    /** A CI page (drawer → "Rating"): the inspection's rating picked from its descriptions is stored with the inspection. */
    @Test
    fun ciInspectionRatedIsSavedOnServer() {
        val form = openForm("Inspect stop sign on 1st St", "Inspect", "Safety check")
        val page = page(form, "Rating") { it is CIFormPageFragment }
        views(until { withText(page.requireView(), "Sign face") }.parent as View).filterIsInstance<TextInputLayout>().first { it.id == R.id.descriptionInputLayout }.editText!!.performClick()
        val select = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is CIFormDescSelectFragment } }
        tap(until { withText(select.requireView(), "Clean and legible") })
        until { inspection()["rating"] == "Good" }
        until { views(page.requireView()).filterIsInstance<TextInputLayout>().firstOrNull { it.id == R.id.ratingInputLayout && it.editText!!.text.toString() == "Good" } }
    }

    /**
     * A downloaded work order whose task's form has an empty required asset attribute can't be completed (the
     * required-fields check says so); with the attribute filled in the form, it completes.
     */
    @Test
    fun completingWithRequiredFormFieldEmptyIsRefusedUntilFilled() {
        val detail = openWork("Fill pothole on Oak Ave")
        detail.findViewById<View>(R.id.wrapperView)!!.performClick()
        val localId = until(60_000) { detail.presenter.workOrder?.localId?.takeIf { it > 0 } }
        val dao = AppDatabase.getInstance(detail).appDataDao()
        val status = { dao.selectWorkOrderInfoOnly(localId).subscribeOn(Schedulers.io()).blockingGet()?.status }
        val complete = {
            detail.findViewById<View>(R.id.navigation_info)!!.performClick()
            tap(until { withText(detail.window.decorView, "In progress") })
            val sheet = until { all(detail.supportFragmentManager.fragments).firstOrNull { it.tag == "workStatusUpdate" }?.view }
            rowWithText(until { views(sheet).filterIsInstance<RecyclerView>().firstOrNull { (it.adapter?.itemCount ?: 0) > 3 } }, "Completed").performClick()
            val date = until { all(detail.supportFragmentManager.fragments).firstOrNull { it.tag == "setCompletedDate" } as? DialogFragment }
            tap(until { date.dialog?.window?.decorView?.let { withText(it, "Complete") } })
        }
        complete()
        until { withText(detail.window.decorView, "Fill in the task's required fields before changing its status.") }
        assertEquals(WorkOrderStatus.InProgress, status())

        val form = openForm(detail, "Repair", "Sign survey")
        val page = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FormPageFragment } }
        tap(until { withText(page.requireView(), "Yield sign Oak Ave") })
        val asset = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FormAssetEditFragment } }
        val faded = until { views(asset.requireView()).filterIsInstance<TextInputLayout>().firstOrNull { it.hint == "* Faded" } }
        touch((faded.parent as View).findViewById(R.id.editTextView)!!)
        tap(until { asset.childFragmentManager.findFragmentByTag("singleSelect")?.view?.let { withText(it, "Yes") } })
        until { dao.selectForms(listOf("fi-2")).subscribeOn(Schedulers.io()).blockingGet().single().toFormInstance().hasMissingRequiredAttributes().not() }
        form.finish()
        idle()

        complete()
        until { status() == WorkOrderStatus.Completed }
    }

    /**
     * On the FHWA page, + lists the asset schema's elements; the one picked and saved is added to the form's asset
     * on the server and listed; its row's menu → Delete removes it from both.
     */
    @Test
    fun fhwaElementAddedIsCreatedOnServerAndDeleted() {
        val form = openForm("Inspect stop sign on 1st St", "Inspect", "Safety check")
        val page = page(form, "Structure") { it is FhwaPageFragment }
        until { withText(page.requireView(), "Sign face") }
        page.requireView().findViewById<View>(R.id.menu_add)!!.performClick()
        val add = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is AddElementFragment } }
        tap(until { withText(add.requireView(), "Sign post") })
        until { add.requireView().findViewById<View>(R.id.menu_save) }.performClick()
        until { store.where("assets") { it["parentAssetId"] == "as-stop-1" && it["schemaId"] == "s-post" }.isNotEmpty() }
        val row = until { listed(page.view?.findViewById(R.id.recyclerView), "Sign post") } // the reloaded form lists it
        row.findViewById<View>(R.id.menuButton)!!.performClick()
        tap(until { page.childFragmentManager.findFragmentByTag("bottomMenu")?.view?.let { withText(it, "Delete") } })
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { store.where("assets") { it["schemaId"] == "s-post" && it["parentAssetId"] == "as-stop-1" }.isEmpty() }
        assertEquals(listOf("el-face"), field("fi-1", "fp-3", "ff-fhwa")["order"])
        until { listed(page.view?.findViewById(R.id.recyclerView), "Sign post") == null }
    }

    /** An FHWA page (drawer → "Structure"): an element's quantity typed on its attribute tab is stored on the element. */
    @Test
    fun fhwaElementAttributeEditedIsSavedOnServer() {
        val form = openForm("Inspect stop sign on 1st St", "Inspect", "Safety check")
        val page = page(form, "Structure") { it is FhwaPageFragment }
        tap(until { withText(page.requireView(), "Sign face") })
        val attributes = until { all(form.navHostFragment.childFragmentManager.fragments).firstOrNull { it is FhwaAttributeEditFragment && it.view != null } }
        val quantity = until { views(attributes.requireView()).filterIsInstance<TextInputLayout>().firstOrNull { it.hint == "totalQuantity" } }
        (quantity.parent as View).findViewById<EditText>(R.id.editTextView)!!.apply { requestFocus(); setText("12") } // typed: the row has focus
        // Saved once typing pauses, with condition state 1 recomputed as the rest of the quantity.
        until { Store.num(element()["totalQuantity"], 0) == 12L && Store.num(element()["cs1"], 0) == 12L }
    }

    /** FHWA element photos: the element's Photos tab, add → library: the photo is uploaded as the element's and listed; its menu → Delete removes it. */
    @Test
    fun fhwaElementPhotoAddedIsUploadedAndDeleted() {
        val form = openForm("Inspect stop sign on 1st St", "Inspect", "Safety check")
        val page = page(form, "Structure") { it is FhwaPageFragment }
        tap(until { withText(page.requireView(), "Sign face") })
        val element = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FhwaElementFragment } }
        element.requireView().findViewById<View>(R.id.navigation_photos)!!.performClick()
        val photos = until { element.childFragmentManager.fragments.firstOrNull { it is FhwaElementPhotoFragment && it.view?.isShown == true } }
        until { photos.requireView().findViewById<View>(R.id.menu_add) }.performClick()
        pickPhoto(form, photos)
        val stored = { store.where("media") { it["subjectId"] == "el-face" && it["parentSubjectId"] == "fi-1" } }
        until { stored().isNotEmpty() }
        val grid = photos.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        until { withText(photos.requireView(), "1 photo") }
        until { grid.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.menuButton) }.performClick()
        tap(until { photos.childFragmentManager.findFragmentByTag("bottomMenu")?.view?.let { withText(it, "Delete") } })
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { stored().isEmpty() && grid.adapter!!.itemCount == 0 }
    }

    /**
     * The tablet layout (the FHWA page's view-mode button): its grid lists the elements; its add → "Sign post" saved is
     * created on the server and joins the grid; an element's photo cell opens that element's photos.
     */
    @Test
    fun fhwaTabletGridAddsElementAndOpensPhotos() {
        val form = openForm("Inspect stop sign on 1st St", "Inspect", "Safety check")
        val page = page(form, "Structure") { it is FhwaPageFragment }
        until { withText(page.requireView(), "Sign face") }
        page.requireView().findViewById<View>(R.id.menu_view_mode)!!.performClick()
        val tablet = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is FhwaFormTabletFragment } }
        until { withText(tablet.requireView(), "Sign face") }
        tablet.requireView().findViewById<View>(R.id.menu_add)!!.performClick()
        val add = until { form.navHostFragment.childFragmentManager.fragments.firstOrNull { it is AddElementFragment } }
        tap(until { withText(add.requireView(), "Sign post") })
        until { add.requireView().findViewById<View>(R.id.menu_save) }.performClick()
        until { store.where("assets") { it["parentAssetId"] == "as-stop-1" && it["schemaId"] == "s-post" }.isNotEmpty() }
        val grid = until { tablet.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        until { listed(grid, "Sign post") }
        // The first element's photo cell: the grid's cells run row by row, the header row first.
        val cell = FhwaFormTabletFragmentAdapter.Column.entries.size + FhwaFormTabletFragmentAdapter.Column.Photo.ordinal
        grid.scrollToPosition(cell)
        until { grid.findViewHolderForAdapterPosition(cell) }.itemView.performClick()
        val photos = until { tablet.childFragmentManager.findFragmentByTag("elementPhoto")?.childFragmentManager?.fragments?.firstOrNull { it is FhwaElementPhotoFragment }?.view }
        until { withText(photos, "0 photos") }
        until { withText(photos, "Sign face") }
    }

    /** The stored FHWA element's attribute values by name. */
    @Suppress("UNCHECKED_CAST")
    private fun element(): Map<String, Any?> = ((field("fi-1", "fp-3", "ff-fhwa")["elements"] as Map<String, Any?>)["el-face"] as Map<String, Any?>)
        .let { it["attributes"] as Map<String, Map<String, Any?>> }.mapValues { it.value["value"] }

    @After
    fun signOut() {
        SessionManager.shared.logout()
        forgetFileProviderRoots()
    }

    /** [list]'s row showing [text], if it has one yet (rows are scrolled to: the screen holds few). */
    private fun listed(list: RecyclerView?, text: String): View? = list?.let { runCatching { rowWithText(it, text) }.getOrNull() }

}
