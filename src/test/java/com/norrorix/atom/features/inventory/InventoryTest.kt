/*
 * Drives the app's inventory screens end to end under Robolectric. Each test signs in through
 * Launcher, reaches a folder list or an asset's detail tabs by clicking rows and buttons, fills in
 * dialogs, and then checks both the views on screen and the records in the store returned by
 * StubServer.start().store(). Nearly every step goes through the polling helpers at the bottom:
 * waitFor advances the main looper and sleeps so network threads can answer, clickRow waits for a
 * settled row, shown waits for a tagged dialog, and sheetList forces layout of bottom-sheet lists.
 * Tests rely on seeded ids such as as-stop-1, as-yield-2, as-paint-w and as-post-y, and on exact
 * seeded texts. The @After method logs the shared session out after every test.
 */
package com.norrorix.atom.features.inventory

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.google.android.material.textfield.TextInputLayout
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.confirm.SubItemMoveConfirmFragment
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.select.SelectSubItemFragment
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.success.SubItemMoveSuccessFragment
import com.norrorix.atom.foundation.select.barcodescanner.BarcodeScannerActivity
import com.norrorix.atom.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The inventory jobs from the app's start (drawer → folders → asset detail) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // a tall screen, so the info tab's groups are laid out
class InventoryTest {

    /** Browse Inventory → Signs → North district and open an asset: the detail's info tab shows it. */
    @Test
    fun browseFoldersToAssetDetail() {
        // openStopSign returns whatever Activity Launcher.awaitNext reports after the asset row is
        // clicked, so the type check proves the click opened the detail screen.
        val detail = openStopSign("field@demo.test", "Field#Pass1234")
        assertTrue(detail is AssetDetailActivity)
        // infoTab is the first fragment of the detail's supportFragmentManager. hasText needs a
        // visible TextView whose whole text equals the name.
        assertTrue(hasText(infoTab(detail).requireView(), "Stop sign 1st St"))
    }

    /** Edit (more → Edit) renames the asset on the server and in the detail. */
    @Test
    fun editAssetName() {
        val detail = openStopSign("field@demo.test", "Field#Pass1234")
        val info = infoTab(detail)
        // The overflow button is looked up inside the info tab's view, not the activity's, so it
        // belongs to that tab.
        info.requireView().findViewById<View>(R.id.menu_more)!!.performClick()
        // sheetList takes a lambda, so clickRow looks the "bottomMenu" sheet up again on every
        // poll. The sheet does not need to exist yet when this line runs.
        clickRow(sheetList { info.childFragmentManager.findFragmentByTag("bottomMenu") }, "Edit")
        // shown blocks until the info tab's child fragment tagged "editAsset" is a DialogFragment
        // with a live dialog, then returns it.
        val edit = shown(info, "editAsset")
        edit.requireDialog().findViewById<EditText>(R.id.editTextView)!!.setText("Stop sign First St")
        edit.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        // The edit dialog removing itself (isAdded false) is the signal that the save finished, so
        // the store is read only after it.
        waitFor("edit saved") { !edit.isAdded }
        // asset reads the record directly from the server's store, so this checks the request
        // reached the server and not only the screen.
        assertEquals("Stop sign First St", asset("as-stop-1")["name"])
        // The detail can refresh after the dialog closes, so the new name is polled for instead of
        // asserted once.
        waitFor("detail renamed") { hasText(info.requireView(), "Stop sign First St") }
    }

    /** The detail's toolbar shows the asset's name; a long press on it copies the name. */
    @Test
    fun longPressOnTitleCopiesAssetName() {
        val info = infoTab(openStopSign("field@demo.test", "Field#Pass1234"))
        val toolbar = info.requireView().findViewById<android.view.ViewGroup>(R.id.toolbar)!!
        var title: View? = null
        // Only the toolbar's direct children are scanned, and hasText then searches each subtree.
        // Assigning title inside the condition both finds the view and keeps it for the long
        // press.
        waitFor("name in the toolbar") { title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.firstOrNull { hasText(it, "Stop sign 1st St") }; title != null }
        title!!.performLongClick()
        // If the clipboard is empty, the null-safe chain yields null, and assertEquals then fails
        // with a readable message instead of throwing.
        val clip = info.requireContext().getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip
        assertEquals("Stop sign 1st St", clip?.getItemAt(0)?.text?.toString())
    }

    /** The info tab shows a material's cost; Edit's new cost and total remaining reach the server's budget and the info tab. */
    @Test
    fun editMaterialBudget() {
        // The path here is one folder and then the asset: Materials, then White paint.
        val info = infoTab(openAsset("field@demo.test", "Field#Pass1234", "Materials", "White paint"))
        // A $ followed by a digit is not a Kotlin string template, so the expected text is
        // literally $12.50/GAL.
        waitFor("cost shown") { hasText(info.requireView(), "$12.50/GAL") }
        info.requireView().findViewById<View>(R.id.menu_more)!!.performClick()
        clickRow(sheetList { info.childFragmentManager.findFragmentByTag("bottomMenu") }, "Edit")
        val edit = shown(info, "editAsset")
        // The edit dialog's list is kept as a lambda because it is looked up again after each
        // child dialog (cost, total remaining) closes.
        val rows = { edit.dialog?.findViewById<RecyclerView>(R.id.recyclerView) }
        clickRow(rows, "Cost")
        val cost = shown(edit, "editCost")
        // Waiting for the prefilled "12.5" makes sure the current rate has loaded before the field
        // is overwritten. It also shows the rate appears as a bare number, with no currency sign
        // or trailing zero.
        waitFor("rate shown") { cost.requireDialog().findViewById<EditText>(R.id.costInputView)!!.text.toString() == "12.5" }
        cost.requireDialog().findViewById<EditText>(R.id.costInputView)!!.setText("13.75")
        cost.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        clickRow(rows, "Total remaining")
        val remaining = shown(edit, "totalRemaining")
        remaining.requireDialog().findViewById<EditText>(R.id.editTextView)!!.setText("100")
        remaining.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        // Only after the outer edit dialog's save does the test check the server for both the cost
        // and the remaining amount.
        edit.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        waitFor("edit saved") { !edit.isAdded }
        val budget = asset("as-paint-w")["budget"] as Map<*, *>
        // The expected values are Doubles, so the store must hold the quantity as 100.0. An Int
        // 100 would not equal it and the list comparison would fail.
        assertEquals(listOf(13.75, 100.0), listOf(budget["rate"], budget["quantityRemaining"]))
        // The info tab formats the new rate the same way the seeded $12.50/GAL was formatted.
        waitFor("info shows the new cost") { hasText(info.requireView(), "$13.75/GAL") }
    }

    /** Edit cost: a lone "." is no number; Save keeps the cost dialog open instead of closing the app. */
    @Test
    fun editCostRefusesLoneDecimalPoint() {
        val info = infoTab(openAsset("field@demo.test", "Field#Pass1234", "Materials", "White paint"))
        info.requireView().findViewById<View>(R.id.menu_more)!!.performClick()
        clickRow(sheetList { info.childFragmentManager.findFragmentByTag("bottomMenu") }, "Edit")
        val edit = shown(info, "editAsset")
        clickRow({ edit.dialog?.findViewById(R.id.recyclerView) }, "Cost")
        val cost = shown(edit, "editCost")
        waitFor("rate shown") { cost.requireDialog().findViewById<EditText>(R.id.costInputView)!!.text.toString() == "12.5" }
        // A lone "." is the input under test: it is not a parseable number.
        cost.requireDialog().findViewById<EditText>(R.id.costInputView)!!.setText(".")
        cost.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        // Idling the main looper runs any posted work, such as a dismissal or a crash from
        // parsing, before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The cost dialog still being attached is what shows the save was refused.
        assertTrue(cost.isAdded)
    }

    /** Linked work orders: the Work tab lists the work orders of the asset. */
    @Test
    fun workTabListsLinkedWorkOrders() {
        val detail = openStopSign("field@demo.test", "Field#Pass1234")
        // navigation_work is found on the activity, because the bottom navigation belongs to the
        // detail activity and not to a tab.
        detail.findViewById<View>(R.id.navigation_work)!!.performClick()
        // The whole decor view is searched, since the test never looks up the Work tab's fragment.
        waitFor("work order listed") { hasText(detail.window.decorView, "Inspect stop sign on 1st St") }
    }

    /** In a folder's list, an asset's menu renames it, then deletes it, on the server and in the list. */
    @Test
    fun renameAndDeleteAssetFromFolder() {
        // The cast fails the test at once if signing in as admin opens anything other than the
        // dashboard.
        val dashboard = Launcher.signIn("admin@demo.test", "Admin#Pass1234") as DashboardActivity
        // performIdentifierAction fires the drawer's inventory item without opening the drawer.
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_inventory, 0)
        // The nav host's first fragment is read again on every call, because opening a folder
        // replaces it.
        val folder = { dashboard.navHostFragment.childFragmentManager.fragments.firstOrNull() }
        val list = { folder()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        clickRow(list, "Signs")
        clickRow(list, "North district")
        // Passing R.id.menuButton clicks that button inside the matched row instead of the row
        // itself.
        clickRow(list, "Yield sign Oak Ave", R.id.menuButton)
        clickRow(sheetList { folder()?.childFragmentManager?.findFragmentByTag("bottomMenu") }, "Rename")
        val input = shown(folder()!!, "input")
        input.requireDialog().findViewById<EditText>(R.id.editTextView)!!.setText("Yield sign Oak Avenue")
        input.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        // The test waits on the server record before reopening the menu, because the row is then
        // found under its new name.
        waitFor("renamed on the server") { asset("as-yield-2")["name"] == "Yield sign Oak Avenue" }
        clickRow(list, "Yield sign Oak Avenue", R.id.menuButton)
        clickRow(sheetList { folder()?.childFragmentManager?.findFragmentByTag("bottomMenu") }, "Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // get returns null once the record is gone from the store's "assets" collection.
        waitFor("deleted on the server") { StubServer.start().store().get("assets", "as-yield-2") == null }
        // list() is read fresh on each poll, so a rebuilt RecyclerView is also checked.
        waitFor("gone from the list") { !hasText(list()!!, "Yield sign Oak Avenue") }
    }

    /** The folder's + opens Create inventory with its type and folder; naming it creates the asset and opens it. */
    @Test
    fun createAssetInFolder() {
        val dashboard = Launcher.signIn("admin@demo.test", "Admin#Pass1234") as DashboardActivity
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_inventory, 0)
        // Only Materials is clicked here. The asset list of that folder is the screen under test.
        clickRow({ dashboard.navHostFragment.childFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.recyclerView) }, "Materials")
        // single() throws if the nav host holds no fragment or more than one, so every later call
        // also asserts that exactly one folder screen is present.
        val folder = { dashboard.navHostFragment.childFragmentManager.fragments.single() }
        waitFor("materials listed") { folder().view?.let { hasText(it, "White paint") } == true }
        folder().requireView().findViewById<View>(R.id.floatingButton)!!.performClick()
        val create = shown(folder(), "createAsset")
        // Road paint is looked for anywhere in the dialog's window, which shows the type was
        // filled in from the folder.
        waitFor("type and folder filled") { hasText(create.requireDialog().window!!.decorView, "Road paint") }
        create.requireDialog().findViewById<View>(R.id.menu_create)!!.performClick()
        // The name prompt is a plain AlertDialog, so it is taken from ShadowDialog's latest dialog
        // rather than from a fragment tag.
        waitFor("name asked") { ShadowDialog.getLatestDialog() is AlertDialog }
        val name = ShadowDialog.getLatestDialog() as AlertDialog
        name.findViewById<TextInputLayout>(R.id.nameTextInput)!!.editText!!.setText("Yellow paint")
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // awaitNext hands back the activity started from the dashboard after Create, which is the
        // new asset's detail.
        val detail = Launcher.awaitNext(dashboard)
        waitFor("new asset shown") { hasText(detail.window.decorView, "Yellow paint") }
        val created = StubServer.start().store().where("assets") { it["name"] == "Yellow paint" }.single()
        // The record is found by its name, since its id is assigned on creation. Its category and
        // schema must match the Materials folder.
        assertEquals(listOf("c-materials", "s-paint"), listOf(created["categoryId"], created["schemaId"]))
    }

    /** Files tab: + → New folder adds a folder to the asset on the server and in the list. */
    @Test
    fun filesTabAddsFolder() {
        // The Files tab tests sign in as admin rather than field.
        val files = openFiles(openStopSign("admin@demo.test", "Admin#Pass1234"))
        files.requireView().findViewById<View>(R.id.menu_add)!!.performClick()
        // The add menu is the Files tab's child sheet tagged "addOption".
        clickRow(sheetList { files.childFragmentManager.findFragmentByTag("addOption") }, "New folder")
        val input = shown(files, "input")
        input.requireDialog().findViewById<EditText>(R.id.editTextView)!!.setText("Permits")
        input.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        waitFor("folder listed") { hasText(files.requireView(), "Permits") }
        // single() also asserts that exactly one media folder is named Permits, and subjectId ties
        // it to the stop sign.
        assertEquals("as-stop-1", StubServer.start().store().where("mediaFolders") { it["name"] == "Permits" }.single()["subjectId"])
    }

    /** Files tab: a photo's menu marks it as the asset's cover photo on the server. */
    @Test
    fun filesTabMarksCoverPhoto() {
        val files = openFiles(openStopSign("admin@demo.test", "Admin#Pass1234"))
        // The photo row is matched by its shown name, sign-back, and its menu button is clicked.
        clickRow({ files.view?.findViewById(R.id.recyclerView) }, "sign-back", R.id.menuButton)
        clickRow(sheetList { files.childFragmentManager.findFragmentByTag("fileItemMenu") }, "Mark cover photo")
        // Marking the cover writes the photo's media id into the asset's mainPhotoFileId field.
        waitFor("cover on the server") { asset("as-stop-1")["mainPhotoFileId"] == "m-3" }
    }

    /** Files tab: tapping a document downloads it from the server into its local path; its menu's Delete removes it. */
    @Test
    fun filesTabDownloadsAndDeletesFile() {
        val files = openFiles(openStopSign("admin@demo.test", "Admin#Pass1234"))
        val list = { files.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        clickRow(list, "permit")
        // The download is expected at filesDir/media/<media id>.txt, here for media m-4.
        val local = java.io.File(files.requireContext().filesDir, "media/m-4.txt")
        waitFor("downloaded") { local.exists() }
        // The file's whole content must match the seeded document text exactly.
        assertEquals("Permit 4411, valid to 2030.", local.readText())
        clickRow(list, "permit", R.id.menuButton)
        clickRow(sheetList { files.childFragmentManager.findFragmentByTag("fileItemMenu") }, "Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("deleted on the server") { StubServer.start().store().get("media", "m-4") == null }
        waitFor("gone from the list") { !hasText(list()!!, "permit") }
    }

    /** Files tab: a document that the server has lost is not opened; a "not found" error shows instead. */
    @Test
    fun filesTabOpensNothingForAFileTheServerLost() {
        val files = openFiles(openStopSign("admin@demo.test", "Admin#Pass1234"))
        // Clearing the store's files runs after the list has already loaded, so the permit row is
        // still offered but its content can no longer be served.
        StubServer.start().store().files.clear()
        clickRow({ files.view?.findViewById(R.id.recyclerView) }, "permit")
        val activity = shadowOf(files.requireActivity())
        val notFound = files.getString(R.string.error_title_not_found)
        // The wait ends on either result: a started activity (peek does not consume it) or a
        // showing dialog with the not-found title. A wrong branch therefore fails the assertion
        // below instead of timing out.
        waitFor("download answered") { activity.peekNextStartedActivity() != null || ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { hasText(it.window!!.decorView, notFound) } == true }
        // nextStartedActivity consumes the queued start and must be null, so no viewer was
        // launched.
        assertEquals(null, activity.nextStartedActivity)
    }

    /** Sub-items tab: + lists the schema's element types; saving one adds the sub-item on the server and in the list. */
    @Test
    fun subItemsTabAddsSubItem() {
        val detail = openStopSign("field@demo.test", "Field#Pass1234") as FragmentActivity
        detail.findViewById<View>(R.id.navigation_sub_items)!!.performClick()
        // The sub-items tab is taken as the second fragment of the activity's manager, so this
        // depends on the info tab being added first.
        val subItems = detail.supportFragmentManager.fragments[1]
        // The add button appears only once the tab has a view containing it.
        waitFor("add offered") { subItems.view?.findViewById<View>(R.id.menu_add) != null }
        subItems.requireView().findViewById<View>(R.id.menu_add)!!.performClick()
        val add = shown(subItems, "addSubItem")
        // The add dialog is itself the sheet, so its own RecyclerView lists the element types.
        clickRow(sheetList { add }, "Sign post")
        add.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        // Exactly one child is expected, so the stop sign starts with no sub-items and one save
        // creates a single record.
        waitFor("added on the server") { StubServer.start().store().where("assets") { it["parentAssetId"] == "as-stop-1" }.size == 1 }
        waitFor("sub-item listed") { hasText(subItems.requireView(), "Sign post") }
    }

    /** Cost tab of a material: stock remaining, usage (in all and per work order) from material entries, and the rate. */
    @Test
    fun costTabShowsMaterialUsage() {
        val detail = openAsset("field@demo.test", "Field#Pass1234", "Materials", "White paint")
        detail.findViewById<View>(R.id.navigation_cost)!!.performClick()
        // The remaining stock and the per-entry usage are both required before anything else is
        // checked.
        waitFor("usage shown") { hasText(detail.window.decorView, "118.5 GAL") && hasText(detail.window.decorView, "1.5 GAL") }
        // The cost tab writes the rate with spaces around the slash, unlike the info tab's
        // $12.50/GAL.
        assertTrue(hasText(detail.window.decorView, "$12.50 / GAL"))
        waitFor("usage per work order") { hasText(detail.window.decorView, "Inspect stop sign on 1st St") }
    }

    /** Info tab: a group's edit button opens its attributes; a saved value reaches the server and the info tab. */
    @Test
    fun editAttributeGroup() {
        val detail = openAsset("field@demo.test", "Field#Pass1234", "Materials", "White paint")
        val info = infoTab(detail)
        // R.id.editButton is the edit button inside the row titled Paint.
        clickRow({ info.view?.findViewById(R.id.recyclerView) }, "Paint", R.id.editButton)
        val edit = shown(info, "attributeGroup")
        // The current value, White, must load before it is replaced.
        waitFor("value shown") { hasText(edit.requireDialog().window!!.decorView, "White") }
        edit.requireDialog().findViewById<EditText>(R.id.editTextView)!!.apply { requestFocus(); setText("Yellow") }
        edit.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        // The attribute is accepted either as a plain value or as a map carrying a "value" entry,
        // so both stored shapes pass.
        waitFor("saved on the server") { (asset("as-paint-w")["attributes"] as Map<*, *>)["a-colour"].let { (it as? Map<*, *>)?.get("value") ?: it } == "Yellow" }
        clickRow({ info.view?.findViewById(R.id.recyclerView) }, "Paint") // groups start collapsed
        // The info tab must show Yellow after the group is expanded again.
        waitFor("info shows it") { hasText(info.requireView(), "Yellow") }
    }

    /** The inventory's search: a keyword lists matching assets; picking one opens its detail. */
    @Test
    fun searchOpensAsset() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as DashboardActivity
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_inventory, 0)
        // single() throws unless the nav host holds exactly one fragment, the inventory root.
        val inventory = { dashboard.navHostFragment.childFragmentManager.fragments.single() }
        waitFor("inventory listed") { inventory().view?.let { hasText(it, "Signs") } == true }
        inventory().requireView().findViewById<View>(R.id.menu_search)!!.performClick()
        val search = shown(inventory(), "assetSearch")
        // The search dialog hosts one child fragment. The test waits until that fragment has a
        // view before typing into it.
        waitFor("search shown") { search.childFragmentManager.fragments.singleOrNull()?.view != null }
        val select = search.childFragmentManager.fragments.single()
        select.requireView().findViewById<TextInputLayout>(R.id.topSearchTextLayout)!!.editText!!.setText("yield")
        clickRow({ select.view?.findViewById(R.id.recyclerView) }, "Yield sign Oak Ave")
        // Picking a search result starts the detail from the dashboard, and awaitNext returns it.
        val detail = Launcher.awaitNext(dashboard)
        waitFor("asset shown") { hasText(detail.window.decorView, "Yield sign Oak Ave") }
    }

    /** Info tab: a pending attribute change is approved and another rejected, on the server and in the group. */
    @Test
    fun approveAndRejectPendingChanges() {
        val detail = openAsset("field@demo.test", "Field#Pass1234", "Signs", "North district", "Yield sign Oak Ave")
        val list = { infoTab(detail).view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val toEnd = { list()!!.run { scrollToPosition(adapter!!.itemCount - 1) } } // below the map
        // Scrolling lays out the last rows, so the Main group header can be matched.
        toEnd()
        clickRow(list, "Main")
        // Expanding Main adds its rows below, so the list is scrolled to the end again.
        toEnd()
        clickRow(list, "Sign type", R.id.approveButton)
        // Approving copies the pending value Stop into the asset's attributes under a-type.
        waitFor("approved") { (asset("as-yield-2")["attributes"] as Map<*, *>)["a-type"] == "Stop" }
        clickRow(list, "Installed", R.id.rejectButton)
        // A rejection leaves pendingAttributes empty, and a-install must not have been copied into
        // attributes.
        waitFor("rejected") { (asset("as-yield-2")["pendingAttributes"] as Map<*, *>).isEmpty() }
        assertEquals(null, (asset("as-yield-2")["attributes"] as Map<*, *>)["a-install"])
        // isShown != true also covers a missing button (null), so the wait ends once no approve
        // control is visible.
        waitFor("no change left to review") { list()!!.findViewById<View>(R.id.approveButton)?.isShown != true }
    }

    /** Sub-items tab: a sub-item's Move picks another asset (found by the search box; "No search results" only while it matches nothing) and, confirmed, moves it on the server. */
    @Test
    fun moveSubItemToAnotherAsset() {
        val subItems = openSubItems()
        clickRow({ subItems.view?.findViewById(R.id.recyclerView) }, "Sign post", R.id.menuButton)
        clickRow(sheetList { subItems.childFragmentManager.findFragmentByTag("elementMenu") }, "Move sub-item")
        val move = shown(subItems, "moveElement")
        // The whole fragment tree under the move dialog is searched, because the picker sits below
        // it rather than directly in its child manager.
        val select = { descendants(move).firstOrNull { it is SelectSubItemFragment } }
        // view looks an id up in the picker's dialog and throws if the picker or the view is
        // missing.
        val view = { id: Int -> (select() as DialogFragment).requireDialog().findViewById<View>(id)!! }
        // The no-results state is shown by two views together: a message and a photo.
        val noResults = { listOf(R.id.messageView, R.id.photoView).map(view) }
        waitFor("folders listed") { sheetList(select)()?.let { hasText(it, "Signs") } == true }
        val search = (view(R.id.searchTextLayout) as TextInputLayout).editText!!
        // Before any search the no-results views must be hidden.
        assertFalse(noResults().any { it.isShown })
        search.setText("no such asset")
        // An empty list, both views shown and the exact message text must all hold at once.
        waitFor("no search results shown") { sheetList(select)()?.childCount == 0 && noResults().all { it.isShown } && hasText(view(R.id.messageView), "No search results") }
        search.setText("")
        // Clearing the search must bring the folder list back and hide the empty state again.
        waitFor("folders listed again") { sheetList(select)()?.let { hasText(it, "Signs") } == true }
        assertFalse(noResults().any { it.isShown })
        search.setText("stop")
        clickRow(sheetList(select), "Stop sign 1st St")
        var confirm: Fragment? = null
        // A confirm fragment counts only once it has a view, because one may be attached before it
        // is drawn.
        waitFor("confirm shown") { confirm = descendants(move).firstOrNull { it is SubItemMoveConfirmFragment && it.view != null }; confirm != null }
        confirm!!.requireView().findViewById<View>(R.id.bottomButton)!!.performClick()
        // The move shows up on the server as the post's parentAssetId set to the stop sign.
        waitFor("moved on the server") { asset("as-post-y")["parentAssetId"] == "as-stop-1" }
        waitFor("success shown") { descendants(move).any { it is SubItemMoveSuccessFragment && it.view != null } }
    }

    /** Sub-items tab: Replace picks a spare post of the same type, then where it goes; confirmed, it replaces the old one. */
    @Test
    fun replaceSubItemWithSparePost() {
        val subItems = openSubItems()
        clickRow({ subItems.view?.findViewById(R.id.recyclerView) }, "Sign post", R.id.menuButton)
        clickRow(sheetList { subItems.childFragmentManager.findFragmentByTag("elementMenu") }, "Replace sub-item")
        val move = shown(subItems, "moveElement")
        var select: Fragment? = null
        // Only a picker whose dialog is showing counts, so the second pass finds the new picker
        // and not the one just dismissed. The lambda also stores it in select for the wait below.
        val selectShown = { select = descendants(move).firstOrNull { it is SelectSubItemFragment && (it as DialogFragment).dialog?.isShowing == true }; select }
        // The first pass walks the folders to the spare post that will replace the old one.
        for (row in listOf("Signs", "North district", "Spare sign post")) clickRow(sheetList(selectShown), row)
        // The first picker leaving the fragment manager marks the spare as chosen.
        waitFor("spare chosen") { select?.isAdded != true }
        // The second pass picks where the spare goes, the yield sign.
        for (row in listOf("Signs", "North district", "Yield sign Oak Ave")) clickRow(sheetList(selectShown), row)
        var confirm: Fragment? = null
        waitFor("confirm shown") { confirm = descendants(move).firstOrNull { it is SubItemMoveConfirmFragment && it.view != null }; confirm != null }
        confirm!!.requireView().findViewById<View>(R.id.bottomButton)!!.performClick()
        waitFor("replaced on the server") { asset("as-post-spare")["parentAssetId"] == "as-yield-2" }
        // The replaced post ends up with no parent.
        assertEquals(null, asset("as-post-y")["parentAssetId"])
    }

    /** Sub-items tab: a sub-item's menu renames it, then deletes it, on the server and in the list. */
    @Test
    fun renameAndDeleteSubItem() {
        val subItems = openSubItems()
        val list = { subItems.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // The menu lambda is built once and reused, since it re-queries the "elementMenu" sheet on
        // every poll.
        val menu = sheetList { subItems.childFragmentManager.findFragmentByTag("elementMenu") }
        clickRow(list, "Sign post", R.id.menuButton)
        clickRow(menu, "Rename")
        val input = shown(subItems, "renameElement")
        input.requireDialog().findViewById<EditText>(R.id.editTextView)!!.setText("Steel post")
        input.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        waitFor("renamed on the server") { asset("as-post-y")["name"] == "Steel post" }
        // The row is matched by its new name, so the rename must already show in the list.
        clickRow(list, "Steel post", R.id.menuButton)
        clickRow(menu, "Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("deleted on the server") { StubServer.start().store().get("assets", "as-post-y") == null }
        waitFor("gone from the list") { !hasText(list()!!, "Steel post") }
    }

    /** Sub-items tab: left for the Files tab while an add is under way, then back, a rename still reaches the server. */
    @Test
    fun subItemsTabRenamesAfterLeavingDuringAdd() {
        val subItems = openSubItems()
        val detail = subItems.requireActivity()
        subItems.requireView().findViewById<View>(R.id.menu_add)!!.performClick()
        val add = shown(subItems, "addSubItem")
        clickRow(sheetList { add }, "Sign post")
        add.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        // Switching to Files and back happens right after Save, while the add request may still be
        // running.
        detail.findViewById<View>(R.id.navigation_files)!!.performClick()
        detail.findViewById<View>(R.id.navigation_sub_items)!!.performClick()
        // subItems is the fragment reference taken before the switch, so this expects the same tab
        // fragment to be shown again with a new view.
        clickRow({ subItems.view?.findViewById(R.id.recyclerView) }, "Sign post", R.id.menuButton)
        clickRow(sheetList { subItems.childFragmentManager.findFragmentByTag("elementMenu") }, "Rename")
        val input = shown(subItems, "renameElement")
        input.requireDialog().findViewById<EditText>(R.id.editTextView)!!.setText("Steel post")
        input.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        // The new record's id is not known, so it is found by its parent and name.
        waitFor("renamed on the server") { StubServer.start().store().where("assets") { it["parentAssetId"] == "as-yield-2" && it["name"] == "Steel post" }.isNotEmpty() }
    }

    /** Search → scan: an unknown barcode offers Link; the picked asset's detail links it (renames the asset) on the server. */
    @Test
    fun scannedBarcodeLinksToAsset() {
        val dashboard = Launcher.signIn("admin@demo.test", "Admin#Pass1234") as DashboardActivity
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_inventory, 0)
        val inventory = { dashboard.navHostFragment.childFragmentManager.fragments.single() }
        waitFor("inventory listed") { inventory().view?.let { hasText(it, "Signs") } == true }
        inventory().requireView().findViewById<View>(R.id.menu_search)!!.performClick()
        val search = shown(inventory(), "assetSearch")
        waitFor("search shown") { search.childFragmentManager.fragments.singleOrNull()?.view != null }
        val select = search.childFragmentManager.fragments.single()
        // The search field's end icon starts the barcode scanner.
        select.requireView().findViewById<TextInputLayout>(R.id.topSearchTextLayout)!!.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
        // The intent is consumed from the dashboard's queue of started-for-result activities, so
        // the result can be handed back to it.
        val scanner = shadowOf(dashboard).nextStartedActivityForResult.intent
        assertEquals(BarcodeScannerActivity::class.java.name, scanner.component?.className)
        // The scanned value is returned under the barcode_raw_value extra, as an unknown code.
        shadowOf(dashboard).receiveResult(scanner, Activity.RESULT_OK, android.content.Intent().putExtra("barcode_raw_value", "QR-777"))
        // The scanner result menu is a child sheet of the search fragment, tagged "scannerMenu".
        clickRow(sheetList { select.childFragmentManager.findFragmentByTag("scannerMenu") }, "Link inventory")
        val link = shown(select, "searchToLinkSubItem")
        waitFor("link search shown") { link.childFragmentManager.fragments.singleOrNull()?.view != null }
        val linkSelect = link.childFragmentManager.fragments.single()
        linkSelect.requireView().findViewById<TextInputLayout>(R.id.topSearchTextLayout)!!.editText!!.setText("yield")
        clickRow({ linkSelect.view?.findViewById(R.id.recyclerView) }, "Yield sign Oak Ave")
        // The returned detail activity is not needed. The call only waits until it has started.
        Launcher.awaitNext(dashboard)
        waitFor("link asked") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Linking shows on the server as the asset's name becoming the scanned code.
        waitFor("linked on the server") { asset("as-yield-2")["name"] == "QR-777" }
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The system picker's side: it answers with a content URI, served here from the cache dir. */
    class PickedFiles : android.content.ContentProvider() {
        /**
         * No setup is needed, so creation always succeeds.
         */
        override fun onCreate() = true
        /**
         * Every URI is reported as video/mp4, whatever its path.
         */
        override fun getType(uri: android.net.Uri) = "video/mp4"
        override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
            android.os.ParcelFileDescriptor.open(java.io.File(context!!.cacheDir, uri.lastPathSegment!!), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Queries return null and writes change nothing. Only reading the file is supported.
         */
        override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Signs in, opens the drawer's inventory and the stop sign in Signs / North district. */
    private fun openStopSign(email: String, password: String) = openAsset(email, password, "Signs", "North district", "Stop sign 1st St")

    /** Signs in, opens the drawer's inventory and follows [path] (folders, then an asset) to the asset's detail. */
    private fun openAsset(email: String, password: String, vararg path: String): Activity {
        // The cast fails fast if sign-in does not land on the dashboard.
        val dashboard = Launcher.signIn(email, password) as DashboardActivity
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_inventory, 0)
        for (title in path) {
            // Each title is looked for in the nav host's current first fragment, which changes as
            // every folder opens, so the lambda re-reads it on every poll.
            clickRow({ dashboard.navHostFragment.childFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.recyclerView) }, title)
        }
        // Clicking the last row starts the detail activity, and awaitNext returns it.
        val detail = Launcher.awaitNext(dashboard)
        // The asset's name (the last path entry) must be on screen before the detail is handed
        // back. An empty path would throw at last().
        waitFor("asset loaded") { hasText(detail.window.decorView, path.last()) }
        return detail
    }

    /** Signs in as admin and opens the sub-items tab of the yield sign (it has a sign post). */
    private fun openSubItems(): Fragment {
        // The yield sign is used because it has a sign post, which the sub-item tests rename, move
        // or replace.
        val detail = openAsset("admin@demo.test", "Admin#Pass1234", "Signs", "North district", "Yield sign Oak Ave") as FragmentActivity
        detail.findViewById<View>(R.id.navigation_sub_items)!!.performClick()
        // The sub-items tab is assumed to be the second fragment, after the info tab.
        val subItems = detail.supportFragmentManager.fragments[1]
        // Waiting for the seeded sign post proves the list has loaded.
        waitFor("sub-items listed") { subItems.view?.let { hasText(it, "Sign post") } == true }
        return subItems
    }

    /** Opens the detail's Files tab and returns its list (the first tab, All). */
    private fun openFiles(detail: Activity): Fragment {
        detail.findViewById<View>(R.id.navigation_files)!!.performClick()
        var files: Fragment? = null
        waitFor("files list") {
            // The Files tab nests its list inside a top-level fragment. The first child fragment
            // whose view holds an add button is taken as the All list.
            files = (detail as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it.view?.findViewById<View>(R.id.menu_add) != null }
            files != null
        }
        return files!!
    }

    /**
     * Walks the tree depth first, listing each fragment before its own children.
     */
    private fun descendants(f: Fragment): List<Fragment> = f.childFragmentManager.fragments.flatMap { listOf(it) + descendants(it) }

    /**
     * The info tab is assumed to be the first fragment added to the detail's manager.
     */
    private fun infoTab(detail: Activity): Fragment = (detail as FragmentActivity).supportFragmentManager.fragments.first()

    /**
     * The tag must name a child of host whose dialog exists. The fragment is read again after the
     * wait, so the instance returned is the one found then.
     */
    private fun shown(host: Fragment, tag: String): DialogFragment {
        waitFor("$tag shown") { (host.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null }
        return host.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /**
     * Returns a lambda, so each call finds the sheet and its list again. It yields null while the
     * sheet is missing or is not a DialogFragment with a dialog.
     */
    private fun sheetList(sheet: () -> Fragment?): () -> RecyclerView? = {
        // A bottom sheet's list is not laid out under Robolectric: measure it as a device would.
        (sheet() as? DialogFragment)?.dialog?.findViewById<RecyclerView>(R.id.recyclerView)?.also {
            // Layout is forced only when the list has no children or still wants a layout, so a
            // list already laid out is left alone.
            if (it.childCount == 0 || it.isLayoutRequested) {
                // The width is exactly 480 px and the height at most 2000 px, so rows are bound
                // and take their measured height.
                it.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST))
                it.layout(0, 0, 480, it.measuredHeight)
            }
        }
    }

    /** Clicks the row of the list that shows [title], once the list shows it settled. */
    private fun clickRow(list: () -> RecyclerView?, title: String, viewId: Int = View.NO_ID) {
        // The matched row is stored outside the polling lambda so it can be clicked after the
        // wait.
        var row: View? = null
        waitFor("row $title") {
            val rv = list()
            // A list with pending adapter updates is skipped. A matching child whose adapter
            // position is NO_POSITION, such as one being removed, is ignored, so only a settled
            // row is clicked.
            row = rv?.takeIf { !it.hasPendingAdapterUpdates() }?.let { r ->
                (0 until r.childCount).map { r.getChildAt(it) }
                    .firstOrNull { hasText(it, title) && r.getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            }
            // If the title never shows, waitFor times out with the message "row <title>".
            row != null
        }
        (if (viewId == View.NO_ID) row!! else row!!.findViewById<View>(viewId)!!).performClick()
    }

    /**
     * Matching is exact and recursive. A view that is not VISIBLE hides its whole subtree, so text
     * under a GONE parent never matches.
     */
    private fun hasText(view: View, text: String): Boolean = when {
        view.visibility != View.VISIBLE -> false
        view is TextView -> view.text.toString() == text
        view is android.view.ViewGroup -> (0 until view.childCount).any { hasText(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * Returns the stored record as a map of field names, straight from the server's "assets"
     * collection.
     */
    private fun asset(id: String): Map<String, Any?> = StubServer.start().store().get("assets", id)

    /** Runs the main looper with its clock (layout passes, posted work) and waits for real threads (network). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Each wait has a 30-second wall-clock limit.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // check throws IllegalStateException with "timed out: <what>", which names the step
            // that stalled.
            check(System.currentTimeMillis() < deadline) { "timed out: $what" }
            // Advancing the looper clock by 50 ms also runs delayed posts, not only work that is
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The short real sleep gives background threads, such as network calls, time to finish
            // between checks.
            Thread.sleep(20)
        }
    }

    /**
     * Runs after every test, whether it passed or failed, and logs the shared session out.
     */
    @After
    fun signOut() {
        SessionManager.shared.logout()
    }

    /** Files tab: + → Video; the picked video, named and saved, is uploaded to the asset on the server. */
    @Test
    fun filesTabUploadsPickedVideo() {
        val detail = openStopSign("admin@demo.test", "Admin#Pass1234")
        val files = openFiles(detail)
        files.requireView().findViewById<View>(R.id.menu_add)!!.performClick()
        clickRow(sheetList { files.childFragmentManager.findFragmentByTag("addOption") }, "Video")
        // The video is 2048 bytes of counting data. It is written before the picker result is
        // delivered, so the provider can serve it.
        java.io.File(detail.cacheDir, "clip.mp4").writeBytes(ByteArray(2048) { it.toByte() })
        // Registering the provider under the authority picker makes the content URI below resolve
        // to the cache file.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picker")
        // The picker intent is consumed, so its result can be delivered back to the detail
        // activity.
        val picker = shadowOf(detail).nextStartedActivityForResult.intent
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.parse("content://picker/clip.mp4")))
        shown(files, "videoUpload").requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        // Exactly one video must be stored for the stop sign.
        waitFor("uploaded to the asset") { StubServer.start().store().where("media") { it["subjectId"] == "as-stop-1" && it["type"] == "video" }.size == 1 }
    }

    /** Files tab: + → Photo → library; the picked image, previewed and saved, is uploaded to the asset on the server. */
    @Test
    fun filesTabUploadsPickedPhoto() {
        val detail = openStopSign("admin@demo.test", "Admin#Pass1234")
        val files = openFiles(detail)
        files.requireView().findViewById<View>(R.id.menu_add)!!.performClick()
        clickRow(sheetList { files.childFragmentManager.findFragmentByTag("addOption") }, "Photo")
        // The photo dialog tagged "addNewPhoto" offers the library through its gallery button.
        shown(files, "addNewPhoto").requireDialog().findViewById<View>(R.id.photoGalleryButton)!!.performClick()
        // A real 40 by 30 JPEG, compressed at quality 90, is written so the app gets a decodable
        // image from the file URI.
        val picked = java.io.File(detail.cacheDir, "picked.jpg").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val picker = shadowOf(detail).nextStartedActivityForResult.intent
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(picked)))
        // Choosing an image starts a preview for result. The wait lasts until it has been queued.
        waitFor("preview started") { shadowOf(detail).peekNextStartedActivityForResult() != null }
        // The preview's own result: its image view can't decode under Robolectric's legacy graphics.
        val preview = shadowOf(detail).nextStartedActivityForResult.intent
        // The preview is started with the picked image under the fileUri extra. That URI is read
        // back to build the result.
        val image = preview.getParcelableExtra<android.net.Uri>("fileUri")
        // The preview's result is faked: its own fileUri is returned in a CropImage.ActivityResult
        // under CROP_IMAGE_EXTRA_RESULT, as if the crop had finished.
        shadowOf(detail).receiveResult(preview, Activity.RESULT_OK, android.content.Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(image, image, null, floatArrayOf(), android.graphics.Rect(), 0, android.graphics.Rect(), 1)))
        // The upload dialog tagged "photoUpload" must appear once the preview result is handled.
        val upload = shown(files, "photoUpload")
        upload.requireDialog().findViewById<View>(R.id.menu_save)!!.performClick()
        waitFor("uploaded to the asset") { StubServer.start().store().where("media") { it["subjectId"] == "as-stop-1" && it["type"] == "image" }.size == 2 } // beside the seeded one
    }
}
