package com.norrorix.atom.features.dashboard

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.norrorix.atom.Launcher
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.map.MapSearchFragment
import com.norrorix.atom.features.dashboard.map.StandInMap
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.info.InfoFragment
import com.norrorix.atom.features.workorder.detail.info.location.LocationEditDialogFragment
import com.norrorix.atom.features.workorder.detail.info.location.LocationViewDialogFragment
import com.norrorix.atom.features.workorder.detail.info.location.address.AddressSearchFragment
import com.norrorix.atom.features.workorder.openFromList
import com.norrorix.atom.foundation.view.recyclerview.viewholder.MapViewItemViewHolder
import com.norrorix.atom.features.workorder.detail.task.TaskFragment
import com.norrorix.atom.features.workorder.task.map.TaskMapContainerFragment
import com.norrorix.atom.features.workorder.task.map.TaskMapFragment
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.stubs.server.Store
import com.norrorix.atom.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The work search's map tab from the app's start, on the stand-in map (StandInMap) and server (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h800dp")
class MapTest {

    /** The map tab shows the user's open work orders as markers at their seeded positions. */
    @Test
    fun mapTabShowsWorkAsMarkers() {
        val map = openMap(Launcher.signIn("field@demo.test", "Field#Pass1234"))
        val markers = await { map.shapes("marker").filter { it.tag is WorkOrderMapSearchItem }.takeIf { it.size >= 3 } }
        assertEquals(mapOf("Inspect stop sign on 1st St" to LatLng(30.268, -97.7431), "Fill pothole on Oak Ave" to LatLng(30.2695, -97.746),
            "Survey hydrants on Elm St" to LatLng(30.2688, -97.7445)),
            markers.associate { (it.tag as WorkOrderMapSearchItem).name to it["position"] })
    }

    /** Layers → geospatial layers on (the KML layer with them) and the ArcGIS layer: the KML placemarks (the stand-in
     *  serves the seeded assets) and the ArcGIS features (fetched from the feature service its link names) are drawn,
     *  a tap on a feature shows its attributes; turning the KML layer off again removes its placemarks. */
    @Test
    fun layerOptionsDrawKmlAndArcgisLayers() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234")
        val map = openMap(dashboard)
        val fragment = mapFragment(dashboard)
        val kml = { map.shapes("marker").filter { it["title"] == "Stop sign 1st St" } }
        toggleLayers(fragment, dashboard.getString(R.string.geo_layers), "Hydrants")
        await { kml().takeIf { it.isNotEmpty() } }
        await { map.shapes("groundoverlay").takeIf { it.isNotEmpty() } }
        map.fire("OnMapClickListener", LatLng(30.2688, -97.7445))
        val sheet = await { fragment.childFragmentManager.findFragmentByTag("ArcgisProperties") as DialogFragment? }
        await { views(sheet.dialog!!.window!!.decorView).firstOrNull { it is TextView && it.text == "Hydrant 12" } }
        sheet.dismiss()
        toggleLayers(fragment, "Districts")
        await { kml().takeIf { it.isEmpty() } }
        assertEquals(1, map.shapes("groundoverlay").size)
    }

    /** Layers → inventory on: the seeded assets are drawn as markers; one's placard opens the asset, whose info tab's
     *  map marks it at its position. */
    @Test
    fun assetMarkerOpensAssetWhoseInfoMapMarksIt() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234")
        val map = openMap(dashboard)
        val fragment = mapFragment(dashboard)
        toggleLayers(fragment, dashboard.getString(R.string.inventory))
        val marker = await { map.shapes("marker").firstOrNull { (it.tag as? AssetMapSearchItem)?.name == "Stop sign 1st St" } }
        map.fire("OnMarkerClickListener", map.delegateOf(marker))
        tap(await { withText(fragment.requireView().findViewById(R.id.placardScrollView)!!, "Stop sign 1st St") })
        val detail = Launcher.awaitNext(dashboard) as AssetDetailActivity
        val info = await { views(detail.window.decorView).filterIsInstance<MapView>().firstNotNullOfOrNull { StandInMap.maps[it] }?.shapes("marker")?.takeIf { it.isNotEmpty() } }
        assertEquals(LatLng(30.268, -97.7431), info.single()["position"])
    }

    /** A work marker's placard → the work order → tasks → Survey → view on map: the task map marks the task's location
     *  and its asset (seed.json: wo-1004, task location tl-2); tapping the location shows its placard; its search box opens the
     *  address search. */
    @Test
    fun taskMapShowsTaskLocationAndAsset() {
        val (mapTab, taskMap) = openTaskMap()
        val markers = await { taskMap.shapes("marker").takeIf { it.size >= 2 } }
        assertEquals(mapOf("Hydrant 12" to LatLng(30.2688, -97.7445), "Yield sign Oak Ave" to LatLng(30.2695, -97.746)),
            markers.associate { ((it.tag as? WorkTaskLocation)?.name ?: (it.tag as TaskAsset).name) to it["position"] })
        assertNull(withText(mapTab.requireView(), "Hydrant 12"))
        taskMap.fire("OnMarkerClickListener", taskMap.delegateOf(markers.first { it.tag is WorkTaskLocation }))
        await { withText(mapTab.requireView(), "Hydrant 12") }
        mapTab.binding.searchTextLayout.editText!!.performClick()
        await { (mapTab.childFragmentManager.findFragmentByTag("search") as AddressSearchFragment?)?.view }
    }

    /** Task map → add → location: mileposts entered, the stand-in finds the geometry, save creates the location (Store),
     *  which the map marks; its placard's edit → a new end milepost → save updates it (Store). */
    @Test
    fun addAndEditTaskLocation() {
        val (mapTab, taskMap, container) = addOnTaskMap(R.id.button1)
        val input: Fragment = await { container.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "LocationInputFragment" } }
        milepost(input, "1", "2")
        val save: View = input.requireView().findViewById(R.id.closeTextButton)!!
        await { save.takeIf { it.isEnabled } }
        save.performClick()
        val store: Store = StubServer.start().store()
        val created: Map<String, Any?> = await { store.where("taskLocations") { l -> l["taskId"] == "t-1004-1" && l["id"] != "tl-2" }.singleOrNull() }
        val marker = await { taskMap.shapes("marker").firstOrNull { (it.tag as? WorkTaskLocation)?.id == created["id"] } }
        taskMap.fire("OnMarkerClickListener", taskMap.delegateOf(marker))
        val placard = await { withText(mapTab.requireView(), "Stop sign 1st St") }
        var row = placard
        while (row.findViewById<View>(R.id.editButton) == null) row = row.parent as View
        row.findViewById<View>(R.id.editButton)!!.performClick()
        await { withText(input.requireView(), mapTab.getString(R.string.edit_location)) }
        milepost(input, "1", "3")
        await { save.takeIf { it.isEnabled } }
        save.performClick()
        await { Store.list(store.get("taskLocations", created["id"])["data"]).takeIf { d -> d.any { it["title"] == "End Milepost" && it["value"] == 3.0 } } }
    }

    /** Task map → add → assets: panning to an asset, the cart searches the map's area; a tap on its marker puts it in the cart, save
     *  adds it to the task (Store) and the map marks it as the task's; its placard's menu → remove takes it off (Store). */
    @Test
    fun assetCartAddsAssetsToTask() {
        val (mapTab, taskMap, container) = addOnTaskMap(R.id.button2)
        shadowOf(Looper.getMainLooper()).idle()
        taskMap.googleMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(30.268, -97.7431)))
        val marker = await { taskMap.shapes("marker").firstOrNull { (it.tag as? AssetMapSearchItem)?.name == "Stop sign 1st St" } }
        taskMap.fire("OnMarkerClickListener", taskMap.delegateOf(marker))
        val cart: Fragment = container.childFragmentManager.fragments.first { it.javaClass.simpleName == "AssetInputFragment" }
        val save: View = cart.requireView().findViewById(R.id.closeTextButton)!!
        await { save.takeIf { it.isEnabled } }
        save.performClick()
        val store: Store = StubServer.start().store()
        await { Store.values(store.task("wo-1004", "t-1004-1")["assetIds"]).takeIf { "as-stop-1" in it } }
        val added = await { taskMap.shapes("marker").firstOrNull { (it.tag as? TaskAsset)?.name == "Stop sign 1st St" } }
        taskMap.fire("OnMarkerClickListener", taskMap.delegateOf(added))
        var row = await { withText(mapTab.requireView(), "Stop sign 1st St") }
        while (row.findViewById<View>(R.id.menuButton) == null) row = row.parent as View
        row.findViewById<View>(R.id.menuButton)!!.performClick()
        val menu = await { fragments(mapTab.childFragmentManager.fragments).firstOrNull { it.tag == "bottomMenu" } as DialogFragment? }
        tap(await { withText(menu.dialog!!.window!!.decorView, mapTab.getString(R.string.remove)) })
        (await { ShadowDialog.getLatestDialog() as? AlertDialog }).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { Store.values(store.task("wo-1004", "t-1004-1")["assetIds"]).takeIf { "as-stop-1" !in it } }
    }

    /** A manager's work order → info tab → its address: the location view marks the work order and its asset at the
     *  seeded point and shows the coordinates; directions start the maps app; edit (its search box opens the address search)
     *  → my location → save marks the new point; sync → copy to the asset moves the asset (Store); closing the view saves
     *  the work's new location (Store). */
    @Test
    fun infoAddressLocationEditAndCopyToAsset() {
        val (detail, view) = openLocation("Inspect stop sign on 1st St")
        val map = await { StandInMap.maps[view.binding.mapView] }
        val seeded = LatLng(30.268, -97.7431)
        assertEquals(listOf(seeded, seeded), await { map.shapes("marker").takeIf { it.size == 2 } }.map { it["position"] })
        assertEquals("30.268, -97.7431", view.binding.topLabelView2.text.toString())
        view.binding.buttonDirection.performClick()
        assertEquals("http://maps.google.com/maps?f=d&daddr=30.268,-97.7431", shadowOf(detail).nextStartedActivity.dataString)
        view.binding.toolbar.menu.performIdentifierAction(R.id.menu_edit, 0)
        pick(view, view.getString(R.string.edit_location))
        val edit = await { (view.childFragmentManager.findFragmentByTag("editMap") as LocationEditDialogFragment?)?.takeIf { it.view != null } }
        await { StandInMap.maps[edit.binding.mapView]?.takeIf { it.camera.target == seeded } }
        edit.binding.searchTextLayout.editText!!.performClick()
        await { (edit.childFragmentManager.findFragmentByTag("search") as AddressSearchFragment?)?.takeIf { it.view != null } }.dismiss()
        edit.binding.buttonMyLocation.performClick()
        val moved = LatLng(30.265, -97.74) // the manager's own location (seed.json), no device location being allowed
        edit.binding.appBarLayoutContainer.toolbar.menu.performIdentifierAction(R.id.menu_save, 0)
        await { map.shapes("marker").firstOrNull { it["position"] == moved } }
        view.binding.syncButton.performClick()
        pick(view, view.getString(R.string.sync_inventory_to_work))
        (await { ShadowDialog.getLatestDialog() as? AlertDialog }).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val store: Store = StubServer.start().store()
        val coordinates = { collection: String, id: String -> Store.values(Store.map(store.get(collection, id)["location"])["coordinates"]) }
        await { coordinates("assets", "as-stop-1").takeIf { it == listOf(moved.longitude, moved.latitude) } }
        view.dismiss()
        await { coordinates("workOrders", "wo-1001").takeIf { it == listOf(moved.longitude, moved.latitude) } }
    }

    /** The info tab's address of a work order with a line (seed.json: wo-1002): the location view draws the line; edit →
     *  draw (the old line deleted) → a new line drawn with a finger → save; closing the view saves the line (Store). */
    @Test
    fun infoAddressLocationDrawsAndRedrawsLine() {
        val view = openLocation("Fill pothole on Oak Ave").second
        val map = await { StandInMap.maps[view.binding.mapView] }
        val seeded = listOf(LatLng(30.2695, -97.7468), LatLng(30.2695, -97.7452))
        assertEquals(seeded, await { map.shapes("polyline").singleOrNull() }["points"])
        view.binding.toolbar.menu.performIdentifierAction(R.id.menu_edit, 0)
        val edit = await { (view.childFragmentManager.findFragmentByTag("editMap") as LocationEditDialogFragment?)?.takeIf { it.view != null } }
        val editMap = await { StandInMap.maps[edit.binding.mapView]?.takeIf { it.shapes("polyline").isNotEmpty() } }
        edit.binding.startPolylineButton.performClick()
        (await { ShadowDialog.getLatestDialog() as? AlertDialog }).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { edit.binding.dragView.takeIf { it.isEnabled } }
        val drawn = listOf(LatLng(30.2697, -97.7465), LatLng(30.2693, -97.7455))
        for ((i, p) in (listOf(drawn[0]) + drawn).withIndex()) editMap.toScreen(p).let { pt ->
            edit.binding.dragView.dispatchTouchEvent(MotionEvent.obtain(0, 0, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, pt.x.toFloat(), pt.y.toFloat(), 0))
        }
        edit.binding.appBarLayoutContainer.toolbar.menu.performIdentifierAction(R.id.menu_save, 0)
        await { map.shapes("polyline").singleOrNull()?.takeIf { it["points"] != seeded } }
        view.dismiss()
        val store: Store = StubServer.start().store()
        val location = { Store.map(store.get("workOrders", "wo-1002")["location"]) }
        val saved = await { Store.values(location()["coordinates"]).map { c -> Store.values(c).map { (it as Number).toDouble() } }.takeIf { it[0][0] != -97.7468 } }
        assertEquals("LineString", location()["type"])
        assertEquals(drawn.size, saved.size)
        saved.zip(drawn).forEach { (c, p) -> assertEquals(p.longitude, c[0], 1e-5); assertEquals(p.latitude, c[1], 1e-5) }
    }

    /** The search box's location tab lists a seeded place (stubs/server seed.json "places", through the Places stand-in)
     *  for part of its name; picking it closes the search and moves the map there. */
    @Test
    fun regionSearchMovesMapToPlace() {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234") as FragmentActivity
        val map = openMap(dashboard)
        val container = fragments(dashboard.supportFragmentManager.fragments).filterIsInstance<SearchContainerFragment>().single()
        container.requireView().findViewById<View>(R.id.searchTextView)!!.performClick()
        val search = await { container.childFragmentManager.findFragmentByTag("search")?.view }
        search.findViewById<TextView>(R.id.searchTextView)!!.text = "elm street"
        tap(await { withText(search, "Elm Street Park") })
        await { map.takeIf { it.camera.target == LatLng(30.2702, -97.7449) } }
    }

    /** A line work order's location → edit → the line's points → add more: the address search shows its empty result for
     *  text no place holds, then lists a seeded place, whose pick ends the line there; saved, the work order's line
     *  ends at the place (Store). */
    @Test
    fun addressSearchAddsPointToWorkLocation() {
        val view = openLocation("Fill pothole on Oak Ave").second
        view.binding.toolbar.menu.performIdentifierAction(R.id.menu_edit, 0)
        val edit = await { (view.childFragmentManager.findFragmentByTag("editMap") as LocationEditDialogFragment?)?.takeIf { it.view != null } }
        edit.binding.editPolylineButton.performClick()
        val points = await { edit.childFragmentManager.findFragmentByTag("editPolyline")?.takeIf { it.view != null } }
        points.requireView().findViewById<View>(R.id.addMoreButton)!!.performClick()
        val search = await { points.childFragmentManager.findFragmentByTag("addressSearch")?.view }
        val box: TextView = search.findViewById(R.id.searchTextView)!!
        box.text = "Nowhere Lane"
        await { search.findViewById<View>(R.id.emptyViewContainer)!!.takeIf { it.isShown && !search.findViewById<View>(R.id.progressView)!!.isShown } }
        box.text = "Elm Street"
        tap(await { withText(search, "Elm Street Park") })
        points.requireView().findViewById<View>(R.id.buttonSave)!!.performClick()
        edit.binding.appBarLayoutContainer.toolbar.menu.performIdentifierAction(R.id.menu_save, 0)
        shadowOf(Looper.getMainLooper()).idle()
        view.dismiss()
        val store: Store = StubServer.start().store()
        await { Store.values(Store.map(store.get("workOrders", "wo-1002")["location"])["coordinates"]).lastOrNull()?.takeIf { it == listOf(-97.7449, 30.2702) } }
    }

    /** The same address search, when the listed place's details can't be fetched (gone from the Places stand-in once
     *  listed): its pick ends the spinner. */
    @Test
    fun addressSearchPickThatFailsHidesTheSpinner() {
        val view = openLocation("Fill pothole on Oak Ave").second
        view.binding.toolbar.menu.performIdentifierAction(R.id.menu_edit, 0)
        val edit = await { (view.childFragmentManager.findFragmentByTag("editMap") as LocationEditDialogFragment?)?.takeIf { it.view != null } }
        edit.binding.editPolylineButton.performClick()
        val points = await { edit.childFragmentManager.findFragmentByTag("editPolyline")?.takeIf { it.view != null } }
        points.requireView().findViewById<View>(R.id.addMoreButton)!!.performClick()
        val search = await { points.childFragmentManager.findFragmentByTag("addressSearch")?.view }
        search.findViewById<TextView>(R.id.searchTextView)!!.text = "Elm Street"
        val place = await { withText(search, "Elm Street Park") }
        StubServer.start().store().delete("places", "pl-elm-park")
        tap(place)
        await { search.findViewById<View>(R.id.progressView)!!.takeIf { !it.isShown } }
    }

    /** Signed in as a manager, the work order [name] → info tab → a tap on its address row: the location view. */
    private fun openLocation(name: String): Pair<WorkOrderDetailActivity, LocationViewDialogFragment> {
        val detail = openFromList(Launcher.signIn("manager@demo.test", "Manager#Pass1234"), name)
        val list = await { detail.supportFragmentManager.fragments.firstOrNull { it is InfoFragment }?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        tap(await { (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { list.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle()
            (list.findViewHolderForAdapterPosition(it) as? MapViewItemViewHolder)?.itemView?.findViewById<View>(R.id.titleView) } })
        return detail to await { fragments(detail.supportFragmentManager.fragments).filterIsInstance<LocationViewDialogFragment>().firstOrNull()?.takeIf { it.view != null } }
    }

    /** Taps the row [text] in [parent]'s bottom menu. */
    private fun pick(parent: Fragment, text: String) {
        val menu = await { parent.childFragmentManager.findFragmentByTag("bottomMenu") as DialogFragment? }
        tap(await { menu.dialog?.window?.decorView?.let { withText(it, text) } })
    }

    /** Types [start] and [end] into the location input's milepost fields, as a user does. */
    private fun milepost(input: Fragment, start: String, end: String) {
        val list: RecyclerView = input.requireView().findViewById(R.id.recyclerView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val row: View = await { list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView?.takeIf { it.findViewById<View>(R.id.startValueInputView)!!.isEnabled } }
        row.findViewById<TextView>(R.id.startValueInputView)!!.apply { requestFocus(); setText(start) }
        row.findViewById<TextView>(R.id.endValueInputView)!!.apply { requestFocus(); setText(end) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The task map, once it marks the task's location and asset → add → the sheet's [button] (button1 a location, button2
     *  assets): the map tab, its map and their container. */
    private fun addOnTaskMap(button: Int): Triple<TaskMapFragment, StandInMap, TaskMapContainerFragment> {
        val (mapTab, taskMap) = openTaskMap()
        val container = mapTab.parentFragment as TaskMapContainerFragment
        await { taskMap.shapes("marker").takeIf { it.size >= 2 } }
        container.binding.toolbar.menu.performIdentifierAction(R.id.menu_add, 0)
        val sheet = await { container.childFragmentManager.findFragmentByTag("add") as DialogFragment? }
        await { sheet.view?.findViewById<View>(button) }.performClick()
        return Triple(mapTab, taskMap, container)
    }

    /** A work marker's placard → the work order → tasks → Survey → view on map: the task map tab and its map. */
    private fun openTaskMap(): Pair<TaskMapFragment, StandInMap> {
        val dashboard = Launcher.signIn("field@demo.test", "Field#Pass1234")
        val map = openMap(dashboard)
        val marker = await { map.shapes("marker").firstOrNull { (it.tag as? WorkOrderMapSearchItem)?.name == "Survey hydrants on Elm St" } }
        map.fire("OnMarkerClickListener", map.delegateOf(marker))
        tap(await { withText(mapFragment(dashboard).requireView().findViewById(R.id.placardScrollView)!!, "Survey hydrants on Elm St") })
        val detail = Launcher.awaitNext(dashboard) as WorkOrderDetailActivity
        detail.findViewById<View>(R.id.navigation_tasks)!!.performClick()
        tap(await { detail.supportFragmentManager.fragments.firstOrNull { it is TaskFragment }?.view?.let { withText(it, "Survey") } })
        val task = await { fragments(detail.supportFragmentManager.fragments).firstOrNull { it.tag == "taskDetail" }?.view }
        val list = await { views(task).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recyclerView && (it.adapter?.itemCount ?: 0) > 2 } }
        tap((0 until list.adapter!!.itemCount).firstNotNullOf { list.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); list.findViewHolderForAdapterPosition(it)?.itemView?.let { v -> withText(v, detail.getString(R.string.view_on_map)) } })
        val mapTab = await { fragments(detail.supportFragmentManager.fragments).filterIsInstance<TaskMapFragment>().firstOrNull()?.takeIf { it.view != null } }
        return mapTab to await { StandInMap.maps[mapTab.requireView().findViewById<MapView>(R.id.mapView)!!] }
    }

    private fun withText(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Clicks [view] as a finger does: the nearest view that takes clicks gets it. */
    private fun tap(view: View) {
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the layer options, taps the rows with [rows] and closes the sheet, which hands the options to the map. */
    private fun toggleLayers(fragment: MapSearchFragment, vararg rows: String) {
        fragment.requireView().findViewById<View>(R.id.buttonLayer)!!.performClick()
        val sheet = await { fragment.childFragmentManager.findFragmentByTag("mapLayer") as DialogFragment? }
        for (row in rows) {
            var view = await { views(sheet.dialog!!.window!!.decorView).firstOrNull { it is TextView && it.text == row } }
            while (view.parent !is RecyclerView) view = view.parent as View
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun mapFragment(dashboard: Activity) =
        await { fragments((dashboard as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<MapSearchFragment>().firstOrNull() }

    private fun openMap(dashboard: Activity): StandInMap {
        val fragment = mapFragment(dashboard)
        return await { StandInMap.maps[fragment.binding.mapView] }
    }

    private fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** Runs the main looper (network on real threads) until [get] gives a value. */
    private fun <T> await(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            Thread.sleep(50)
        }
    }

    @After
    fun signOut() {
        SessionManager.shared.logout()
    }
}
