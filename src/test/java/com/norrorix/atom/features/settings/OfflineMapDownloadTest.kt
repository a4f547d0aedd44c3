package com.norrorix.atom.features.settings

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.dashboard.downloaded.inventory.DownloadedInventoryFragmentAdapter
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.workorder.views
import com.norrorix.atom.features.workorder.withText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/**
 * The offline map download from the app's start. It has a test class of its own: the download runs in WorkManager's
 * worker, and under Robolectric a test class keeps its first test's WorkManager, which makes its workers with that
 * test's application (and so its databases); first in its own class, the worker and the screens share one.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineMapDownloadTest {

    /**
     * Offline maps: with the inventory layer on, draw an area on the map (four corners, then a tap by the first to close it), estimate it, download
     * it through the worker; downloads → inventory lists the assets inside it, not the one outside; its details count them, sync it again and delete it.
     */
    @Test
    fun offlineMapAreaDownloads() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as DashboardActivity
        // The device has free disk space (Robolectric's disk has none until told); the map screen's network callbacks hear it is online.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().filesDir, 1_000_000, 500_000, 500_000)
        Launcher.online()
        val map = openDownloadMap(dashboard)
        dashboard.findViewById<View>(R.id.buttonLayer)!!.performClick()
        idle()
        val layers = dashboard.navHostFragment.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("mapLayer") as DialogFragment
        var inventory: View? = null
        until { inventory = withText(layers.dialog!!.window!!.decorView, dashboard.getString(R.string.inventory)); inventory != null }
        generateSequence(inventory) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        idle()
        layers.dismiss()
        // Pans between the seeded signs on 1st St and Oak Ave: the area drawn around them leaves the one on Elm St outside.
        val c = Point.fromLngLat(-97.74455, 30.26875)
        map.mapboxMap.setCamera(CameraOptions.Builder().center(c).build())
        idle()
        val d = 0.002
        for ((dx, dy) in listOf(-d to d, d to d, d to -d, -d to -d, -d * 0.95 to d * 0.95)) {
            val at = map.mapboxMap.pixelForCoordinate(Point.fromLngLat(c.longitude() + dx, c.latitude() + dy))
            tap(map, at.x, at.y)
        }
        val download = dashboard.findViewById<View>(R.id.buttonDownload)!!
        until { download.isEnabled && download.isShown }
        download.performClick()
        val provider = OfflineMapDownloadInfoProvider.shared()
        until { provider.info?.isDownloaded == true }
        // Downloads → inventory: the signs inside the area (the yield sign's post goes under it), not the one outside.
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_downloads, 0)
        idle()
        dashboard.findViewById<TabLayout>(R.id.tabBar)!!.getTabAt(1)!!.select()
        var listed: List<String>? = null
        until {
            listed = views(dashboard.window.decorView).firstNotNullOfOrNull { ((it as? RecyclerView)?.adapter as? DownloadedInventoryFragmentAdapter)?.list }?.map { it.name }
            listed != null
        }
        assertEquals(listOf("Stop sign 1st St", "Yield sign Oak Ave"), listed)
        dashboard.binding.leftmenuView.menu.performIdentifierAction(R.id.menu_offline_map, 0)
        until { dashboard.findViewById<TextView>(R.id.lastSyncedTextView)?.text?.startsWith("Last synced") == true }
        // Its details (the toolbar item shows once the download work ends): sync again stamps a newer date; delete, confirmed, removes the area and goes back.
        val synced = provider.info!!.lastSyncedDate!!
        val toolbar = dashboard.navHostFragment.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        until { toolbar.menu.findItem(R.id.menu_info) != null }
        toolbar.menu.performIdentifierAction(R.id.menu_info, 0)
        idle()
        val assets = dashboard.findViewById<TextView>(R.id.assetsTitle)!!
        until { assets.text.toString() != "Assets" }
        assertEquals("3 assets", assets.text.toString())
        dashboard.findViewById<View>(R.id.btnSync)!!.performClick()
        until { provider.info!!.lastSyncedDate!!.after(synced) }
        dashboard.findViewById<View>(R.id.btnDelete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { provider.info == null && dashboard.findViewById<View>(R.id.btnSync) == null }
    }
}
