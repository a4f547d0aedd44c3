/*
 * Checks every navigation graph the app ships and walks the navigation paths that screens fire,
 * with no fragment ever created. controller() builds a NavHostController whose "fragment" and
 * "dialog" navigators only record back stack entries; start() inflates a graph, optionally moves
 * its start destination and hands it the start arguments, and go() fires one action and asserts
 * where the controller ended up. Each test makes a fresh controller for every path, so back stacks
 * never leak from one path into the next.
 */
package com.norrorix.atom.navigation

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.norrorix.atom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.xmlpull.v1.XmlPullParser
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's navigation graphs inflate, and each action the code fires reaches its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationGraphsTest {

    // Navigators that only keep the back stack, so that no fragment is created.
    @Navigator.Name("fragment")
    class StackFragmentNavigator : Navigator<FragmentNavigator.Destination>() {
        /**
         * Lets the inflater turn each fragment element into a node that belongs to this navigator;
         * the fragment class named in the XML is never loaded.
         */
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    /**
     * The name must match the XML tag so that dialog elements resolve to this navigator rather
     * than failing to inflate.
     */
    @Navigator.Name("dialog")
    class StackDialogNavigator : Navigator<DialogFragmentNavigator.Destination>() {
        override fun createDestination() = DialogFragmentNavigator.Destination(this)
    }

    /**
     * NavHostController by itself has no navigator for the fragment or dialog tags, so both are
     * registered here before any graph is inflated.
     */
    private fun controller() = NavHostController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(StackFragmentNavigator())
        navigatorProvider.addNavigator(StackDialogNavigator())
    }

    /**
     * When startId is given, it replaces the XML start destination before setGraph, so args reach
     * that node's entry instead of the declared start.
     */
    private fun NavHostController.start(graphRes: Int, args: Bundle? = null, startId: Int? = null): NavHostController {
        val graph = navInflater.inflate(graphRes)
        startId?.let { graph.setStartDestination(it) }
        setGraph(graph, args)
        return this
    }

    /**
     * The failure message is the action's resource name, so a wrong target names the action that
     * caused it.
     */
    private fun NavHostController.go(actionId: Int, args: Bundle? = null, expected: Int): NavHostController {
        navigate(actionId, args)
        // Compares against the top of the back stack; an action whose target is the current
        // destination, such as a child list, still pushes a new entry with the same id.
        assertEquals(RuntimeEnvironment.getApplication().resources.getResourceName(actionId), expected, currentDestination?.id)
        return this
    }

    @Test
    fun everyGraphInflatesAndEveryActionHasItsDestination() {
        val res = RuntimeEnvironment.getApplication().resources
        val fields = R.navigation::class.java.fields
        // Counts the generated R.navigation fields, so adding or removing a graph file means
        // changing this number.
        assertEquals(19, fields.size)
        for (field in fields) {
            val graph = controller().navInflater.inflate(field.getInt(null))
            // DashboardActivity saves and restores the section by graph id.
            assertEquals(field.name, res.getResourceEntryName(graph.id))
            // Inflation accepts a start destination id that matches no node, so the check is made
            // here.
            assertNotNull(field.name, graph.findNode(graph.startDestinationId))
            // Each <action> in the XML, looked up on the node that declares it.
            val parser = res.getXml(field.getInt(null))
            // Mirrors the XML nesting: graph and destination elements push their node, and any
            // closing tag other than action or argument pops it, so the last entry is the element
            // an action sits inside.
            val owners = ArrayDeque<NavDestination>()
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.END_TAG && parser.name != "action" && parser.name != "argument") owners.removeLast()
                if (parser.eventType != XmlPullParser.START_TAG) continue
                // Non-resource attributes read as 0; only resource ids such as id and destination
                // are used below.
                val attrs = (0 until parser.attributeCount).associate { parser.getAttributeName(it) to parser.getAttributeResourceValue(it, 0) }
                when (parser.name) {
                    "navigation" -> owners.addLast(graph)
                    "fragment", "dialog" -> owners.addLast(graph.findNode(attrs.getValue("id"))!!)
                    "action" -> {
                        // getAction falls back to the parent graph, so an action declared on the
                        // navigation element also resolves from there.
                        val action = owners.last().getAction(attrs.getValue("id"))
                        val where = "${field.name}: ${res.getResourceEntryName(attrs.getValue("id"))}"
                        assertEquals(where, attrs.getValue("destination"), action?.destinationId)
                        // Catches an action whose destination id parses but names no node in this
                        // graph.
                        assertNotNull(where, graph.findNode(action!!.destinationId))
                    }
                }
            }
        }
    }

    @Test
    fun dashboardSections() {
        // Settings has two entry paths that both end at data sync, so each runs from a fresh
        // start.
        controller().start(R.navigation.nav_home_settings)
            .go(R.id.actionToLocationSetting, expected = R.id.locationSettingFragment)
            .go(R.id.actionToDataSync, expected = R.id.dataSyncFragment)
        controller().start(R.navigation.nav_home_settings)
            .go(R.id.actionToNotification, expected = R.id.notificationSettingFragment)
            .go(R.id.actionToDataSync, expected = R.id.dataSyncFragment)
        controller().start(R.navigation.nav_home_offlinemap).apply {
            assertEquals(R.id.offlineMapFragment, currentDestination?.id)
            go(R.id.actionToDownloadOfflineMap, expected = R.id.downloadOfflineMapFragment)
            // Non-inclusive pop returns to the offline map list while keeping it, so the second
            // action starts from the same screen as the first.
            popBackStack(R.id.offlineMapFragment, false)
            go(R.id.actionToMapDetail, expected = R.id.offlineMapDetailFragment)
        }
        controller().start(R.navigation.nav_home_inventory).apply {
            val start = currentDestination!!.id
            // The child action targets the start destination itself; the assert after it proves
            // the new entry got its own parentId.
            go(R.id.actionNavigateToChild, bundleOf("parentId" to "f1"), expected = start)
            assertEquals("f1", currentBackStackEntry!!.arguments!!.getString("parentId"))
        }
        controller().start(R.navigation.nav_home_search).apply {
            // Passing true as the fallback means the assertion only holds if the graph supplies
            // false for showList.
            assertEquals(false, currentBackStackEntry!!.arguments!!.getBoolean("showList", true))
        }
        // Start args are attached to the start destination's entry, which is what a dashboard tab
        // opening on a given page relies on.
        controller().start(R.navigation.nav_home_uploads, bundleOf("initialTab" to 1)).apply {
            assertEquals(1, currentBackStackEntry!!.arguments!!.getInt("initialTab"))
        }
        for (graph in listOf(R.navigation.nav_home_downloaded, R.navigation.nav_home_schedule, R.navigation.nav_home_timesheet)) {
            assertNotNull(controller().start(graph).currentDestination)
        }
    }

    @Test
    fun dialogHostedFlows() {
        controller().start(R.navigation.nav_create_asset)
            .go(R.id.actionEditAttribute, expected = R.id.createAssetAttributeEditFragment)
        controller().start(R.navigation.nav_create_asset)
            .go(R.id.actionAutoCompleteAttrEdit, expected = R.id.createAssetRouteAutoCompleteFragment)

        controller().start(R.navigation.nav_search_filter_select_user_and_group).apply {
            go(R.id.userGroupSubList, bundleOf("parentGroupId" to "g1"), expected = R.id.userGroupSelectFragment)
            // Only proves the action is reachable from the sub-list; the navigation to it happens
            // two steps later, after search.
            assertNotNull(currentDestination!!.getAction(R.id.selected))
            go(R.id.search, expected = R.id.userAndGroupSearchFragment)
            go(R.id.selected, expected = R.id.selectedUserAndGroupFragment)
        }

        val move = bundleOf("subitemId" to "s1", "isReplace" to false)
        controller().start(R.navigation.nav_asset_subitem_move, move).apply {
            assertEquals(R.id.subItemMoveHomeFragment, currentDestination?.id)
            // Selection is reached and popped back before confirm, so confirm is fired from the
            // move home screen, not from the selection list.
            go(R.id.selectSubItemAction, bundleOf("subitemId" to "s1", "isReplace" to false, "isSelectingReplacement" to false), expected = R.id.selectSubItemFragment)
            popBackStack()
            go(R.id.showConfirmAction, bundleOf("isReplace" to false), expected = R.id.subItemMoveConfirmFragment)
            go(R.id.showSuccessAction, bundleOf("isReplace" to false), expected = R.id.subitemMoveSuccessFragment)
        }
        // The error screen is never reached by an action here; it is checked only as a start
        // destination with the replace flag.
        controller().start(R.navigation.nav_asset_subitem_move, bundleOf("isReplace" to true), R.id.subitemMoveErrorFragment).apply {
            assertEquals(R.id.subitemMoveErrorFragment, currentDestination?.id)
        }

        controller().start(R.navigation.nav_material_select, startId = R.id.selectMaterialTabDialogFragment)
            .go(R.id.favoriteList, bundleOf("folderId" to "f"), expected = R.id.favoriteListFragment)
            .go(R.id.materialList, bundleOf("isSearch" to true), expected = R.id.materialListFragment)
            .go(R.id.selectedList, expected = R.id.selectedMaterialFragment)
        // Opening the picker straight on the material list for a shortcut, then drilling into a
        // group, stays on the same destination.
        controller().start(R.navigation.nav_material_select, bundleOf("isAddShortcut" to true), R.id.materialListFragment)
            .go(R.id.materialList, bundleOf("groupIdPath" to arrayOf("a")), expected = R.id.materialListFragment)

        controller().start(R.navigation.nav_task_add_inventory)
            .go(R.id.actionAddWorkAsset, bundleOf("parentId" to "p", "parentName" to "n"), expected = R.id.addWorkAssetFragment)
            .go(R.id.actionNavigateToChild, bundleOf("parentId" to "c", "parentName" to "n"), expected = R.id.addWorkAssetFragment)
            .go(R.id.actionConfirmAdd, expected = R.id.addWorkAssetConfirmFragment)

        // taskId is passed as null, which navigate accepts only if the argument is declared
        // nullable.
        controller().start(R.navigation.nav_task_add_shortcut, bundleOf("taskLocalId" to 1L))
            .go(R.id.actionAdd, bundleOf("taskId" to null, "taskLocalId" to 1L), expected = R.id.shortcutAddFragment)
        controller().start(R.navigation.nav_task_add_usergroup)
            .go(R.id.actionEditSelectedUserGroups, bundleOf("needCallback" to true), expected = R.id.editSelectedUserGroupsFragment)
        // The user list is pushed twice with different flags, one for groups and one for search,
        // before switching to favourites.
        controller().start(R.navigation.nav_user_select)
            .go(R.id.userList, bundleOf("showGroup" to true), expected = R.id.userListFragment)
            .go(R.id.userList, bundleOf("isSearch" to true), expected = R.id.userListFragment)
            .go(R.id.favoriteList, bundleOf("folderId" to "f"), expected = R.id.favoriteListFragment)
    }

    @Test
    fun formPages() {
        // Shared start arguments for every form graph below; each graph gets its own controller,
        // so the bundle is read but never changed.
        val page = bundleOf("pageId" to "p1", "markMissing" to false)
        controller().start(R.navigation.nav_form, page).apply {
            go(R.id.actionNavigateToPage, bundleOf("pageId" to "p2", "markMissing" to true), expected = R.id.formPageFragment)
            // The start page is replaced, not stacked under the new one.
            assertEquals(false, popBackStack())
        }
        controller().start(R.navigation.nav_form, page)
            .go(R.id.actionEditAsset, bundleOf("pageId" to "p1", "fieldId" to "f", "assetId" to "a"), expected = R.id.formAssetEditFragment)
        controller().start(R.navigation.nav_form_ci, page)
            .go(R.id.actionNavigateToPage, bundleOf("pageId" to "p2"), expected = R.id.ciFormPageFragment)
            .go(R.id.selectDescAction, bundleOf("inspectionIndex" to 0, "name" to "n", "selected" to null, "items" to null), expected = R.id.ciFormDescSelectFragment)
        // Reused for the phone and the landscape add-element actions, which must both reach the
        // same addElementFragment.
        val element = bundleOf("pageId" to "p", "inventoryAssetId" to "a", "assetName" to "n", "schemaId" to "s", "markerId" to 1, "landscapeMode" to false)
        controller().start(R.navigation.nav_form_fhwa, page)
            .go(R.id.actionNavigateToPage, bundleOf("pageId" to "p2"), expected = R.id.fhwaPageFragment)
            .go(R.id.actionEditElement, bundleOf("pageId" to "p", "fieldId" to "f", "elementId" to "e"), expected = R.id.fhwaElementFragment)
        // Fresh start so add element is fired from the first form page, not from an element
        // editor.
        controller().start(R.navigation.nav_form_fhwa, page)
            .go(R.id.actionAddElement, element, expected = R.id.addElementFragment)
        // Landscape mode is entered first, and the tablet add action is then fired from that
        // screen.
        controller().start(R.navigation.nav_form_fhwa, page)
            .go(R.id.actionOpenLandscapeMode, bundleOf("formId" to "f", "pageId" to "p", "readOnly" to false), expected = R.id.fhwaFormTabletFragment)
            .go(R.id.actionAddElementTablet, element, expected = R.id.addElementFragment)
    }
}
