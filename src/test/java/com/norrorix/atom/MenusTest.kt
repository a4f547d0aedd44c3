/*
 * Signs a seeded user in to the dashboard and checks three menus there: the drawer's navigation
 * items, the bottom navigation's two items, and the toolbar menu of the calendar that the drawer's
 * schedule item opens. Texts come only from views that are visible along with all their ancestors,
 * gathered by the recursive visible helper. The session is cleared after the test so that the next
 * one starts signed out.
 */
package com.norrorix.atom

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.norrorix.atom.features.auth.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's menus show their items on the signed-in shell: the drawer, a bottom navigation, a toolbar's menu. */
@RunWith(RobolectricTestRunner::class)
class MenusTest {

    @Test
    fun drawerBottomNavigationAndToolbarMenuShowTheirItems() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234")
        val drawer = dashboard.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        // Opening without animation lets one looper idle lay out the drawer's items.
        drawer.openDrawer(Gravity.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        val leftMenu = dashboard.findViewById<NavigationView>(R.id.leftmenuView)!!
        val drawerTexts = texts(leftMenu)
        for (title in listOf(R.string.work, R.string.inventory, R.string.title_schedule)) {
            assertTrue(drawerTexts.toString(), dashboard.getString(title) in drawerTexts)
        }

        val bottom = dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!
        // Checks the menu model's exact items in order; the next line checks that both titles are
        // actually drawn as visible text.
        assertEquals(listOf("My work", "All work"), (0 until bottom.menu.size()).map { bottom.menu.getItem(it).title.toString() })
        assertTrue(texts(bottom).toString(), texts(bottom).containsAll(listOf("My work", "All work")))

        // The drawer's schedule item opens the calendar, whose toolbar shows its "today" item.
        leftMenu.menu.performIdentifierAction(R.id.menu_schedule, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // More than one toolbar may sit under the drawer; the calendar's is the one whose menu
        // holds the today item.
        val toolbar = visible(drawer).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.menu_today) != null }
        assertTrue(visible(toolbar).any { it.id == R.id.menu_today && it.isShown })
    }

    /**
     * A view that is not VISIBLE prunes its whole subtree, so a child of a hidden group is never
     * returned even when it is VISIBLE itself.
     */
    private fun visible(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visible(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = visible(view).mapNotNull { (it as? TextView)?.text?.toString() }.filter { it.isNotEmpty() }

    @After
    fun signOut() {
        SessionManager.shared.logout()
    }
}
