package com.norrorix.atom.features.workorder

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.task.TaskFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.add.favorite.folder.FavoriteFolderListFragment
import com.norrorix.atom.features.workorder.task.add.favorite.list.FavoriteListFragment
import com.norrorix.atom.features.workorder.task.add.team.user.NavRootFragmentInterface
import com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.assetelement.AddWorkAssetFragment
import com.norrorix.atom.features.workorder.task.add.inventory.linkedasset.confirm.AddWorkAssetConfirmFragment
import com.norrorix.atom.features.workorder.task.add.inventory.material.list.MaterialListFragment
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.stubs.server.Store
import com.norrorix.atom.stubs.server.StubServer
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Work order assets and files from the app's start: a seeded work order (stubs/server/seed.json) opened from the dashboard's List tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // a tall screen, so the picker lays out every favorite list
class WorkAssetsTest {

    private lateinit var dashboard: Activity
    private lateinit var detail: WorkOrderDetailActivity
    private val store get() = StubServer.start().store()

    /** Signs in (the manager unless [field]) and opens the work order named [name] from the dashboard's List tab. */
    private fun open(name: String, field: Boolean = false) {
        dashboard = if (field) Launcher.signIn("field@demo.test", "Field#Pass1234") else Launcher.signIn("manager@demo.test", "Manager#Pass1234")
        detail = openFromList(dashboard, name)
    }

    /** Opens the task named [name] from the tasks tab: its detail dialog and the dialog's list, once loaded. */
    private fun openTask(name: String): RecyclerView {
        detail.findViewById<View>(R.id.navigation_tasks)!!.performClick()
        val tasks = until { detail.supportFragmentManager.fragments.firstOrNull { it is TaskFragment } }
        tap(until { withText(tasks.requireView(), name) })
        val task = until { fragment("taskDetail") as? TaskDetailFragment }
        return until { views(task.requireView()).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recyclerView && (it.adapter?.itemCount ?: 0) > 2 } }
    }

    /** Task "Repair" → Assets' add → the work order's linked asset checked → Add → confirm's Add: the server's task holds it. */
    @Test
    fun linkedAssetAddedToTaskIsStoredOnServer() {
        open("Inspect stop sign on 1st St")
        val task = openTask("Repair")
        rowWithText(task, "Assets").findViewById<View>(R.id.editButton)!!.performClick()
        val add = until { fragment("addInventory")?.view?.let { v -> withText(v, "Stop sign 1st St") } }
        var row = add
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.checkButton)!!.performClick()
        // Add leads to the confirm screen, whose Add saves.
        views(fragment("addInventory")!!.requireView()).filterIsInstance<Toolbar>().first { it.isShown }.menu.performIdentifierAction(R.id.menu_add, 0)
        val confirm = until { fragments().firstOrNull { it is AddWorkAssetConfirmFragment && it.isResumed }?.view?.takeIf { withText(it, "Stop sign 1st St") != null } }
        views(confirm).filterIsInstance<Toolbar>().first().menu.performIdentifierAction(R.id.menu_add, 0)
        val repair = { Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-2" } }
        until { Store.values(repair()["assetIds"]).contains("as-stop-1") }
        until { fragment("addInventory") == null && runCatching { rowWithText(task, "Stop sign 1st St") }.isSuccess }
    }

    /**
     * Pothole work's task "Repair" → Assets' add → its linked sign → the sign's post (it has sub-items of its own) →
     * "Post anchor" checked → Add → confirm's Add: the server's task holds the element and the task lists it.
     */
    @Test
    fun assetElementAddedToTaskIsStoredOnServer() {
        open("Fill pothole on Oak Ave")
        val task = openTask("Repair")
        rowWithText(task, "Assets").findViewById<View>(R.id.editButton)!!.performClick()
        tap(until { fragment("addInventory")?.view?.let { withText(it, "Warning sign Oak Ave") } })
        val elements = { parent: String -> until { fragments().firstOrNull { it is AddWorkAssetFragment && it.isResumed && it.arguments?.getString("parentName") == parent }?.view } }
        tap(until { withText(elements("Warning sign Oak Ave"), "Warning sign post") })
        val post = elements("Warning sign post")
        var row = until { withText(post, "Post anchor") }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.checkButton)!!.performClick()
        views(post).filterIsInstance<Toolbar>().first { it.isShown }.menu.performIdentifierAction(R.id.menu_add, 0)
        val confirm = until { fragments().firstOrNull { it is AddWorkAssetConfirmFragment && it.isResumed }?.view?.takeIf { withText(it, "Post anchor") != null } }
        views(confirm).filterIsInstance<Toolbar>().first().menu.performIdentifierAction(R.id.menu_add, 0)
        val repair = { Store.list(store.get("workOrders", "wo-1002")["tasks"]).first { it["id"] == "t-1002-1" } }
        until { Store.values(repair()["assetIds"]) == listOf("as-anchor-w") }
        until { fragment("addInventory") == null && runCatching { rowWithText(task, "Post anchor") }.isSuccess }
    }

    /** Task "Repair" → Cost-based inventory's add → Inventory folders → a folder picked and added: the server's task holds the folder shortcut. */
    @Test
    fun folderShortcutAddedToTaskIsStoredOnServer() {
        open("Inspect stop sign on 1st St")
        val task = openTask("Repair")
        rowWithText(task, "Cost-based inventory").findViewById<View>(R.id.editButton)!!.performClick()
        sheetRow(until { fragment("addMaterialAsset") }, "Inventory folders")
        var folder = until { fragment("addMaterialAssetOrShortcut")?.view?.let { withText(it, "Materials") } }
        while (folder.findViewById<View>(R.id.checkButton) == null) folder = folder.parent as View
        folder.findViewById<View>(R.id.checkButton)!!.performClick()
        // Add shows the selected folders; their Save adds them.
        for (item in listOf(R.id.menu_add, R.id.menu_save))
            until { fragment("addMaterialAssetOrShortcut")?.view?.let { v -> views(v).filterIsInstance<Toolbar>().firstOrNull { it.isShown && it.menu.findItem(item)?.isEnabled == true } } }
                .menu.performIdentifierAction(item, 0)
        val repair = { Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-2" } }
        until { Store.values(repair()["categoryIds"]).contains("c-materials") }
        until { fragment("addMaterialAssetOrShortcut") == null && runCatching { rowWithText(task, "Materials") }.isSuccess }
    }

    /** Task "Inspect" → its asset: attributes, sub-items and files pages; "Sign type" changed to Yield is stored on the work order's asset. */
    @Test
    fun workAssetPagesShowAndAttributeEditIsStoredOnServer() {
        open("Inspect stop sign on 1st St")
        tap(withText(rowWithText(openTask("Inspect"), "Stop sign 1st St"), "Stop sign 1st St")!!)
        val asset = until { fragment("workAsset")?.view }
        val attributes = until { views(asset).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recyclerView && it.isShown && (it.adapter?.itemCount ?: 0) > 1 } }
        // A select attribute opens its options on the touch's release.
        val field = views(rowWithHint(attributes, "Sign type")).first { it.id == R.id.editTextView }
        touch(field)
        tap(until { fragment("select")?.view?.let { withText(it, "Yield") } })
        val attrs = { Store.map(Store.map(Store.map(store.get("workOrders", "wo-1001")["assets"])["as-stop-1"])["attributes"]) }
        until { Store.map(attrs()["a-type"])["value"] == "Yield" }
        asset.findViewById<View>(R.id.navigation_sub_items)!!.performClick()
        until { withText(asset, "0 sub-items") }
        asset.findViewById<View>(R.id.navigation_files)!!.performClick()
        until { withText(asset, "0 photos") }
    }

    /** Files tab: the photo opens the gallery ("1 of 1"); its Edit → a new name, saved: the server's media holds it. */
    @Test
    fun fileInfoEditedFromGalleryIsStoredOnServer() {
        open("Inspect stop sign on 1st St")
        tap(until { withText(openFilesTab().requireView(), "sign-front") })
        val gallery = until { fragment("photoGallery")?.view?.let { v -> views(v).filterIsInstance<Toolbar>().firstOrNull { it.title == "1 of 1" && it.menu.findItem(R.id.menu_edit) != null } } }
        gallery.menu.performIdentifierAction(R.id.menu_edit, 0)
        val edit = until { (fragment("editMediaInfo") as? DialogFragment)?.dialog?.takeIf { it.isShowing } }
        val list = until { edit.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // The row takes typed text only while its field has the focus.
        views(rowWithHint(list, "Name")).filterIsInstance<EditText>().first().apply { requestFocus(); setText("sign-face") }
        edit.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        until { store.get("media", "m-1")["name"] == "sign-face" }
    }

    /**
     * Files tab: add → Photo → library; the picked image, through its preview and the file info dialog, is uploaded by
     * the app's media worker to the work order on the server.
     */
    @Test
    fun photoPickedOnFilesTabIsUploaded() {
        open("Inspect stop sign on 1st St")
        openFilesTab()
        // The Photos page of the files tab offers add.
        views(detail.window.decorView).filterIsInstance<TabLayout>().first { it.isShown }.getTabAt(2)!!.select()
        val files = until { detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it.isResumed && it.view?.findViewById<Toolbar>(R.id.subToolbar)?.menu?.findItem(R.id.menu_add) != null } }
        files.requireView().findViewById<Toolbar>(R.id.subToolbar)!!.menu.performIdentifierAction(R.id.menu_add, 0)
        pickPhoto(detail, files)
        until(60_000) { store.where("media") { it["subjectId"] == "wo-1001" && it["type"] == "image" }.size == 2 }
    }

    /** Files tab, Videos page: add → the picked video, through the file info dialog, is uploaded by the app's media worker. */
    @Test
    fun videoPickedOnFilesTabIsUploaded() {
        open("Inspect stop sign on 1st St")
        openFilesTab()
        views(detail.window.decorView).filterIsInstance<TabLayout>().first { it.isShown }.getTabAt(3)!!.select()
        val files = until { detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it.isResumed && it.view?.findViewById<Toolbar>(R.id.subToolbar)?.menu?.findItem(R.id.menu_add) != null && it.view?.let { v -> withText(v, "0 videos") } != null } }
        files.requireView().findViewById<Toolbar>(R.id.subToolbar)!!.menu.performIdentifierAction(R.id.menu_add, 0)
        val picked = File(detail.cacheDir, "picked.mp4").apply { writeBytes(ByteArray(64)) }
        val picker = until { shadowOf(detail).nextStartedActivityForResult }.intent
        // The system picker answers with a content uri (here the app's own file provider's).
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(detail, "com.norrorix.atom.fileprovider", picked)))
        until { (files.childFragmentManager.findFragmentByTag("videoUpload") as? DialogFragment)?.dialog }.findViewById<View>(R.id.menu_save)!!.performClick()
        until(60_000) { store.where("media") { it["subjectId"] == "wo-1001" && it["type"] == "video" }.size == 1 }
    }

    /** Detail toolbar's download → the work order is kept in Room; back on the list, its menu's remove → the Room copy is gone. */
    @Test
    fun workOrderDownloadedFromDetailAndRemoved() {
        open("Fill pothole on Oak Ave")
        detail.findViewById<View>(R.id.wrapperView)!!.performClick()
        val dao = AppDatabase.getInstance(detail).appDataDao()
        val local = { dao.selectWorkOrderInfoOnly("wo-1002").subscribeOn(Schedulers.io()).blockingGet() }
        until(60_000) { local()?.takeIf { it.localId > 0 } }
        until { views(detail.window.decorView).filterIsInstance<Toolbar>().firstOrNull { it.isShown && it.menu.findItem(R.id.menu_downloaded) != null } }

        detail.finish()
        var row = until { views(dashboard.window.decorView).firstOrNull { it.id == R.id.titleView && it.isShown && (it as TextView).text == "Fill pothole on Oak Ave" } }
        while (row.findViewById<View>(R.id.menuButton) == null) row = row.parent as View
        row.findViewById<View>(R.id.menuButton)!!.performClick()
        sheetRow(until { fragment("bottomMenu", dashboard as FragmentActivity) }, "Remove from downloaded")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { local() == null }
    }

    /** Info tab: Check in → task "Inspect" → its check-in dialog's Save: the field user's assignment is accepted (in progress) on the server. */
    @Test
    fun workAcceptedByCheckInOnInfoTab() {
        open("Inspect stop sign on 1st St", field = true)
        val info = views(detail.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerView && it.isShown }
        info.scrollToPosition(2); idle()
        info.findViewById<View>(R.id.checkInButton)!!.performClick()
        sheetRow(until { fragment("selectTask") }, "Inspect")
        // Save once the dialog has loaded the user's place on the task.
        val checkIn = until { fragment("checkIn")?.view?.takeIf { (it.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 && it.findViewById<View>(R.id.progressView)?.isShown != true } }
        views(checkIn).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.menu_save) != null }.menu.performIdentifierAction(R.id.menu_save, 0)
        val me = { Store.list(Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-1" }["users"]).first { it["id"] == "u-field" } }
        until { me()["status"] == "IN_PROGRESS" }
    }

    /** Favorites: "Road paints" (seeded) lists White paint; picked → Add → Save: the server's task "Inspect" holds the material. */
    @Test
    fun materialPickedFromFavoriteListIsStoredOnServer() {
        val picker = openMaterialPicker()
        tap(until { picker.view?.let { withText(it, "Road paints") } })
        tap(until { fragments().firstOrNull { it is FavoriteListFragment && it.isResumed }?.view?.let { withText(it, "White paint") } })
        savedToInspect(picker)
    }

    /** Favorites: "Road paints" checked as a whole → Add → Save: the server's task "Inspect" holds the list's material. */
    @Test
    fun favoriteListCheckedAddsItsMaterialsToTask() {
        val picker = openMaterialPicker()
        folderRow(picker, "Road paints").findViewById<View>(R.id.checkBox)!!.performClick()
        savedToInspect(picker)
    }

    /**
     * All items tab: Materials → White paint's star → Add to lists → "Spares" → Done: the server's favorite is in both lists;
     * both unchecked, it is removed; "Spares" alone, it is created again. The Favorites tab counts the lists' items.
     */
    @Test
    fun materialAddedToFavoriteListIsStoredOnServer() {
        val picker = openMaterialPicker()
        views(picker.requireView()).filterIsInstance<TabLayout>().first { it.isShown }.getTabAt(1)!!.select()
        tap(until { picker.view?.let { withText(it, "Materials") } })
        whitePaintInLists(picker, "Spares")
        until { Store.values(store.get("favorites", "fav-2")["listIds"]) == listOf("fl-2", "fl-3") }
        // Both unchecked: the favorite goes; then checked in Spares alone: a new favorite there.
        whitePaintInLists(picker, "Road paints", "Spares")
        until { store.all("favorites").none { it["subjectId"] == "as-paint-w" } }
        whitePaintInLists(picker, "Spares")
        until { store.all("favorites").any { it["subjectId"] == "as-paint-w" && Store.values(it["listIds"]) == listOf("fl-3") } }
        // Back (the toolbar's arrow) to the tabs.
        views(views(picker.requireView()).filterIsInstance<Toolbar>().first { it.isShown }).filterIsInstance<ImageButton>().first().performClick()
        until { views(picker.requireView()).filterIsInstance<TabLayout>().firstOrNull { it.isShown } }.getTabAt(0)!!.select()
        until { withText(folderRow(picker, "Spares"), "1 item") != null && withText(folderRow(picker, "Road paints"), "0 items") != null }
    }

    /** Favorites: "Spares" menu → Rename → "Spare parts" → Save, then its menu → Delete → confirm: the server renames, then drops the list. */
    @Test
    fun favoriteListRenamedAndDeletedOnServer() {
        val picker = openMaterialPicker()
        fun menuOf(name: String, action: String) {
            folderRow(picker, name).findViewById<View>(R.id.menuButton)!!.performClick()
            sheetRow(until { fragment("elementMenu") }, action)
        }
        menuOf("Spares", "Rename")
        val rename = until { fragment("renameFolder")?.view?.takeIf { it.findViewById<EditText>(R.id.editText)!!.text.toString() == "Spares" } }
        rename.findViewById<EditText>(R.id.editText)!!.setText("Spare parts")
        rename.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_create, 0)
        until { store.get("favoritesLists", "fl-3")["name"] == "Spare parts" }
        menuOf("Spare parts", "Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { store.all("favoritesLists").none { it["id"] == "fl-3" } && picker.view?.let { withText(it, "Spare parts") } == null }
    }

    /** Favorites: "Spares" menu → Delete → confirm while the server can't be reached: the lists show again, not a spinner. */
    @Test
    fun favoriteListDeleteFailingKeepsTheListsShown() {
        val picker = openMaterialPicker()
        folderRow(picker, "Spares").findViewById<View>(R.id.menuButton)!!.performClick()
        sheetRow(until { fragment("elementMenu") }, "Delete")
        val progress = until { fragments().firstOrNull { it is FavoriteFolderListFragment && it.isResumed }?.view }.findViewById<View>(R.id.progressView)!!
        StubServer.start().offline = true
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val favorites = (picker as NavRootFragmentInterface<*>).favoriteViewModel()
        until { !favorites.isLoading }
        assertTrue(progress.visibility != View.VISIBLE && picker.view?.let { withText(it, "Spares") } != null)
    }

    /** The picker's search box → "paint" lists White paint; "post" then lists no sign post (none is a material). */
    @Test
    fun materialSearchListsOnlyMaterials() {
        val picker = openMaterialPicker()
        picker.requireView().findViewById<TextInputLayout>(R.id.searchTextLayout)!!.editText!!.performClick()
        val search = until { fragments().firstOrNull { it is MaterialListFragment && it.isResumed && it.arguments?.getBoolean("isSearch") == true }?.view }
        val box = search.findViewById<TextInputLayout>(R.id.searchTextLayout)!!.editText!!
        box.setText("paint")
        until { withText(search, "White paint") }
        box.setText("post")
        until { withText(search, "White paint") == null && !search.findViewById<View>(R.id.progressView)!!.isShown }
        assertNull(withText(search, "Sign post"))
    }

    /** White paint's star on the picker's material list → Add to lists: [lists] tapped (checked or unchecked) → Done, once the sheet closes. */
    private fun whitePaintInLists(picker: Fragment, vararg lists: String) {
        var row = until { picker.view?.let { withText(it, "White paint") } }
        while (row.findViewById<View>(R.id.checkButton) == null) row = row.parent as View
        row.findViewById<View>(R.id.checkButton)!!.performClick()
        val sheet = until { (fragment("toggleFavorite") as? DialogFragment)?.dialog?.takeIf { it.isShowing } }
        for (list in lists) tap(until { withText(sheet.window!!.decorView, list) })
        sheet.findViewById<View>(R.id.closeTextButton)!!.performClick()
        until { fragment("toggleFavorite") == null }
    }

    /** The picker's Add, then the selected list's Save: the server's task "Inspect" holds White paint. */
    private fun savedToInspect(picker: Fragment) {
        for (item in listOf(R.id.menu_add, R.id.menu_save))
            until { picker.view?.let { v -> views(v).filterIsInstance<Toolbar>().firstOrNull { it.isShown && it.menu.findItem(item)?.isEnabled == true } } }
                .menu.performIdentifierAction(item, 0)
        val inspect = { Store.list(store.get("workOrders", "wo-1001")["tasks"]).first { it["id"] == "t-1001-1" } }
        until { Store.list(inspect()["materials"]).any { it["assetId"] == "as-paint-w" } }
    }

    /** The row of the favorite list [name] on the picker's Favorites tab. */
    private fun folderRow(picker: Fragment, name: String): View {
        var row = until { picker.view?.let { withText(it, name) } }
        while (row.findViewById<View>(R.id.menuButton) == null) row = row.parent as View
        return row
    }

    /** The field user's task "Inspect" → Cost-based inventory's add → Inventory items: the material picker, on its Favorites tab. */
    private fun openMaterialPicker(): Fragment {
        open("Inspect stop sign on 1st St", field = true)
        rowWithText(openTask("Inspect"), "Cost-based inventory").findViewById<View>(R.id.editButton)!!.performClick()
        sheetRow(until { fragment("addMaterialAsset") }, "Inventory items")
        return until { fragment("addMaterialAssetOrShortcut")?.takeIf { it.view?.let { v -> withText(v, "New list") } != null } }
    }

    /** The files tab's list page (a child of the tab), once it lists the work order's files. */
    private fun openFilesTab(): Fragment {
        detail.findViewById<View>(R.id.navigation_files)!!.performClick()
        return until { detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it.isResumed && it.view?.let { v -> withText(v, "sign-front") } != null } }
    }

    /** Clicks the row showing [text] on the bottom sheet [sheet]; its list is laid out as a device would. */
    private fun sheetRow(sheet: Fragment, text: String) {
        val list = until { (sheet as DialogFragment).dialog?.findViewById<RecyclerView>(R.id.recyclerView) }
        tap(until {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 480, list.measuredHeight)
            withText(list, text)
        })
    }

    @After
    fun signOut() {
        StubServer.start().offline = false
        SessionManager.shared.logout()
        forgetFileProviderRoots()
    }

    private fun rowWithHint(list: RecyclerView, hint: String): View =
        (0 until list.adapter!!.itemCount).asSequence().mapNotNull { list.scrollToPosition(it); idle(); list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { v -> views(v).any { it is TextInputLayout && it.hint == hint } }

    private fun fragments(activity: FragmentActivity = detail): List<Fragment> = all(activity.supportFragmentManager.fragments)

    private fun fragment(tag: String, activity: FragmentActivity = detail): Fragment? = fragments(activity).firstOrNull { it.tag == tag }

}
