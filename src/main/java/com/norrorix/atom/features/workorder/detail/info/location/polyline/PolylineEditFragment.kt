/*
 * A full-screen dialog for building an ordered list of map points. Each point appears both as a
 * numbered marker on a line drawn on a Google map and as a row in the list adapter. Points come
 * from a parent implementing PolylineEditDataSource. The user adds points by tapping the map or
 * picking a searched place, moves them by dragging a marker or re-searching a row, and deletes
 * them from the list. The markers list, the polyline's points and the adapter's points stay
 * aligned by index, so every add, move and remove updates all three. Save hands the adapter's
 * points back to the parent and closes the dialog.
 */
package com.norrorix.atom.features.workorder.detail.info.location.polyline

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets

import com.norrorix.atom.R
import com.norrorix.atom.common.MapLayerOptionsPublisherViewModel
import com.norrorix.atom.databinding.ViewEditPolylineBinding
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragment
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragmentCallback
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.features.workorder.detail.info.location.LocationEditDialogFragment
import com.norrorix.atom.features.workorder.detail.info.location.address.AddressSearchFragment
import com.norrorix.atom.foundation.extension.addPolyline
import com.norrorix.atom.foundation.extension.addTextMarker
import com.norrorix.atom.foundation.extension.adjustBounds
import com.norrorix.atom.foundation.extension.getCustomTextIcon
import com.norrorix.atom.foundation.extension.moveMap
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.toLatLng
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.libraries.places.api.model.Place

class PolylineEditFragment : BaseDialogFragment<ViewEditPolylineBinding>(), HasRecyclerView, OnSelectListener<Place>, PolylineEditFragmentPresenterContract.View, MapLayerOptionsDialogFragmentCallback {

  /**
   * Built in onViewCreated from the parent's presenter, subscribed there and unsubscribed in
   * onDestroyView.
   */
  private var presenter: PolylineEditFragmentPresenter? = null

  /**
   * One marker per point, in point order, so a marker's index is its point's index and its label
   * is that index plus one.
   */
  private val markers: MutableList<Marker> = mutableListOf()
  private var polyline: Polyline? = null
  /**
   * The highlighted marker, drawn with the solid background and the highest z-index.
   */
  private var selectedMarker: Marker? = null

  /**
   * Row whose address is being searched; null means the place picked next is appended as a new
   * point. Set by searchAddressForPosition and cleared in onItemSelected.
   */
  private var indexForAddressSearch: Int? = null
  /**
   * The setter touches the binding, so it is only assigned while the view exists; Save is enabled
   * only when at least one point exists.
   */
  private var hasData = false
    set(value) {
      field = value
      binding.buttonSave.isEnabled = hasData
    }

  private val defaultZoom = 15f
  private var googleMap: GoogleMap? = null
  /**
   * Resolved once, on first use; it is null when the parent is not a LocationEditDialogFragment.
   */
  val mapOptionsPublisher: MapLayerOptionsPublisherViewModel? by lazy {
    (parentFragment as? LocationEditDialogFragment)?.mapOptionsPublisher
  }

  companion object {
    fun newInstance(): PolylineEditFragment {
      return PolylineEditFragment()
    }
  }

  override fun inflateLayout(layoutInflater: LayoutInflater): ViewEditPolylineBinding {
    return ViewEditPolylineBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setFullScreenWindowStyle()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val rootView = super.onCreateView(inflater, container, savedInstanceState)
    (rootView?.findViewById<MapView>(R.id.mapView) as MapView).onCreate(savedInstanceState)
    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Unchecked cast: this fragment must be hosted by a LocationEditDialogFragment, otherwise it
    // throws here.
    val detailPresenter = (parentFragment as LocationEditDialogFragment).presenter
    presenter = PolylineEditFragmentPresenter(detailPresenter)
    presenter?.subscribe(this)

    initButtons()
    initMap()
    initDataSource()
  }

  override fun onCreateRecyclerView(): RecyclerViewBuilder {
    return RecyclerViewBuilder.Builder(requireContext())
      .withItemDecoration(DottedLineItemDecoration(requireContext()))
      .withAdapter(PolylineEditFragmentAdapter { view, position, _ ->
        val adapter = binding.recyclerView.adapter as PolylineEditFragmentAdapter
        // The delete button removes the point and refits the camera. The number only selects the
        // row. Any other tap on an existing row reopens the address search for that row, and a
        // position past the rows starts a search that appends a point.
        if (view?.id == R.id.deleteButton) {
          removePoint(position)
          adjustMapBounds()
        } else if (view?.id == R.id.numberView) {
          // Guards against a position that no longer has a point behind it.
          if (adapter.points?.isNotEmpty() == true && (adapter.points?.size ?: 0) > position) {
            adapter.selectedIndex = position
            setMarkerSelected(position)
          }
        } else if ((adapter.addresses?.size ?: 0) > position) {
          setMarkerSelected(position)
          searchAddressForPosition(position)
        } else searchAddressForPosition(null)
      })
      .build()
  }

  override fun onResume() {
    super.onResume()
    binding.mapView.onResume()
  }

  override fun onPause() {
    binding.mapView.onPause()
    super.onPause()
  }

  /**
   * The line and markers are dropped before the map is cleared and the MapView destroyed, so no
   * map objects stay referenced past the view.
   */
  override fun onDestroyView() {
    presenter?.unsubscribe()
    polyline?.remove()
    polyline = null
    selectedMarker = null
    markers.clear()
    googleMap?.clear()
    googleMap = null
    binding.mapView.onDestroy()
    super.onDestroyView()
  }

  override fun onLowMemory() {
    super.onLowMemory()
    binding.mapView.onLowMemory()
  }

  override fun onWindowInsetsChanged(
    statusBarInsets: Insets,
    navigationBarsInsets: Insets,
    imeInsets: Insets
  ) {
    super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
    with (binding.root) {
      setTopPadding(statusBarInsets.top)
      // The bottom padding uses the larger inset, e.g. a navigation bar of 48 and a keyboard of
      // 300 give 300, keeping the list and buttons above the keyboard.
      setBottomPadding(maxOf(navigationBarsInsets.bottom, imeInsets.bottom))
    }
  }

  private fun initButtons() {
    binding.apply {
      buttonCancel.setOnClickListener { dismiss() }
      buttonSave.setOnClickListener { save() }
      addMoreButton.setOnClickListener { searchAddressForPosition(null) }
      buttonMyLocation.setOnClickListener {
        presenter?.currentLocation?.let {
          // Keeps the current zoom when the map has a camera, so the button only recenters.
          val zoom = googleMap?.cameraPosition?.zoom ?: defaultZoom
          googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(it.toLatLng(), zoom))
        }
      }
      buttonLayer.setOnClickListener {
        // The layer dialog is shown only once the map exists, because it reads the current options
        // through onGetCurrentMapLayerOption.
        if (googleMap != null) {
          val fragment = MapLayerOptionsDialogFragment.newInstance(true)
          fragment.show(childFragmentManager, "mapLayer")
        }
      }
    }
  }

  private fun initMap() {
    binding.mapView.getMapAsync { map ->
      googleMap = map
      map.apply {
        uiSettings?.isMapToolbarEnabled = false
        isBuildingsEnabled = false
        initPolylineAndMarker()?.let {
          // With no points, the presenter loads a stored camera position, which returns through
          // onMapSettingLoaded; otherwise the camera is fitted to the line.
          if (it.points.isEmpty()) presenter?.loadMapSetting()
          else binding.mapView.adjustBounds(map, it)
          polyline = it
        }

        setOnMarkerClickListener {
          val position = markers.indexOf(it)
          if (position >= 0) setSelected(position)
          // Returning true consumes the click, so the map's default marker behaviour does not run.
          true
        }

        setOnMarkerDragListener(object: GoogleMap.OnMarkerDragListener {
          // Index of the marker being dragged; it is set only when the drag starts on a tracked
          // marker, so drags of other markers are ignored.
          var selected: Int? = null

          override fun onMarkerDragStart(marker: Marker) {
            val position = markers.indexOf(marker)
            if (position >= 0) {
              setSelected(position)
              selected = position
            }
          }

          override fun onMarkerDragEnd(marker: Marker) {
            selected = null
          }

          override fun onMarkerDrag(marker: Marker) {
            // Each drag step rewrites the point at its index in the marker list, the line and the
            // adapter, passing no address.
            selected?.let { movePoint(it, marker.position, null) }
          }

        })

        // A map tap appends a point without an address.
        setOnMapClickListener { addPoint(PolylineAddress(null, it)) }

        // Registered inside the map callback so the map exists when options arrive, and tied to
        // the view lifecycle so it stops with the view.
        mapOptionsPublisher?.publisher?.observe(viewLifecycleOwner) {
          val (type, options) = it
          val typeName = type.name
          if (typeName != this@PolylineEditFragment::class.simpleName) updateMapOptions(options)
        }

      }
    }
  }

  override fun onMapSettingLoaded(latLng: LatLng, zoom: Float) {
    googleMap?.moveMap(latLng, zoom, false)
  }

  private fun initDataSource() {
    val adapter = binding.recyclerView.adapter as PolylineEditFragmentAdapter
    val dataSource = parentFragment as? PolylineEditDataSource
    dataSource?.let {
      // Both lists are built from the same source points, the addresses with no text, so they
      // start at the same length.
      adapter.points = it.onGetPoints().toMutableList()
      adapter.addresses = it.onGetPoints().map { p -> PolylineAddress(null, p) }.toMutableList()

      hasData = (adapter.addresses?.size ?: 0) > 0
    }
  }

  private fun initPolylineAndMarker(): Polyline? {
    val adapter = binding.recyclerView.adapter as PolylineEditFragmentAdapter
    val latLng = adapter.points
    return latLng?.let { points ->
      val line = googleMap?.let {
        it.addPolyline(points, ContextCompat.getColor(requireContext(), R.color.colorAccent))
      }

      // A single drawable is shared by all the initial markers, which are numbered from 1 and
      // drawn as inactive.
      val background = ContextCompat.getDrawable(requireContext(), getMarkerBackground(false))!!
      points.forEachIndexed { index, item ->
        addTextMarker(background, index + 1, item, false)
      }
      line
    }
  }

  private fun addTextMarker(number: Int, latLng: LatLng, isActive: Boolean) {
    val background = ContextCompat.getDrawable(requireContext(), getMarkerBackground(isActive))!!
    addTextMarker(background, number, latLng, isActive)
  }

  private fun addTextMarker(background: Drawable, number: Int, latLng: LatLng, isActive: Boolean) {
    googleMap?.let {
      val marker = it.addTextMarker(
        requireContext(),
        background,
        getMarkerTextStyle(isActive),
        number.toString(),
        latLng,
        0.5f,
        0.5f,
        true
      )
      if (marker != null) markers.add(marker)
    }
  }

  override fun onItemSelected(item: Place) {
    item.location?.let { latLng ->
      indexForAddressSearch?.let {
        // A re-searched row moves that point and selects it; otherwise the place is appended as a
        // new point.
        movePoint(it, latLng, item.formattedAddress).apply { setSelected(it) }
      } ?: addPoint(PolylineAddress(item.formattedAddress, latLng))

      indexForAddressSearch = null
      // Refits the camera so the new or moved point is in view.
      adjustMapBounds()
    }
  }

  private fun getMarkerBackground(active: Boolean) = if (active) R.drawable.polyline_marker_solid else R.drawable.polyline_marker_outline

  private fun getMarkerTextStyle(active: Boolean) = if (active) R.style.TextMarkerTextAppearanceSolid else R.style.TextMarkerTextAppearanceOutline

  private fun setSelected(position: Int) {
    setMarkerSelected(position)
    (binding.recyclerView.adapter as PolylineEditFragmentAdapter).selectedIndex = position
    binding.recyclerView.scrollToPosition(position)
  }

  private fun setMarkerSelected(position: Int) {
    if (markers.size > position) setMarkerSelected(markers[position])
  }

  private fun setMarkerSelected(marker: Marker?) {
    // The previous marker goes back to the outline style and the lowest z-index, and the new one
    // is drawn solid on top of any overlapping markers.
    selectedMarker.apply {
      updateMarker(this, false)
      this?.zIndex = Float.MIN_VALUE
    }
    updateMarker(marker, true)
    marker?.zIndex = Float.MAX_VALUE
    selectedMarker = marker
  }

  private fun updateMarker(marker: Marker?, active: Boolean) {
    googleMap?.let { map ->
      marker?.let {
        val position = markers.indexOf(it)
        if (position >= 0) {
          // The icon is rebuilt with the marker's current index plus one as its label.
          val icon = map.getCustomTextIcon(requireContext(), getMarkerBackground(active), getMarkerTextStyle(active), (position + 1).toString())
          it.setIcon(icon)
        }
      }
    }
  }

  private fun addPoint(item: PolylineAddress) {
    // Skips a point at the same coordinates as the last one, e.g. two taps on the same spot.
    if (markers.size > 0 && markers.last().position == item.latLng) return // Avoid adding duplicate point
    with(binding.recyclerView.adapter as PolylineEditFragmentAdapter) {
      addPoint(item)

      // After the adapter appends, count is the new size. With two existing points, count is 3:
      // the new marker is labelled 3 and index 2 is selected.
      val count = addresses!!.size
      binding.recyclerView.scrollToPosition(addresses!!.size - 1)
      count.minus(1).let {
        selectedIndex = it

        addTextMarker(count, item.latLng, true)
        // The old selection is drawn as inactive before selectedMarker moves to the marker just
        // added.
        updateMarker(selectedMarker, false)
        selectedMarker = markers[it]
      }

      // The line's points are edited as a list and then assigned back, so the line redraws with
      // the new point.
      polyline?.let {
        val points = it.points
        points.add(item.latLng)
        it.points = points
      } ?: run {
        polyline = googleMap?.let { map ->
          map.addPolyline(listOf(item.latLng), ContextCompat.getColor(requireContext(), R.color.colorAccent))
        }
      }
    }
    hasData = markers.size > 0
  }

  private fun removePoint(position: Int) {
    polyline?.points?.let {
      it.removeAt(position)
      polyline?.points = it
    }
    // Deleting the selected marker clears the selection.
    if (selectedMarker == markers[position]) selectedMarker = null

    val size = markers.size - 1 // Update marker contents
    // Each later marker takes its successor's position, and then the last marker is removed, so
    // labels 1..n keep matching the indices. For example, removing index 1 of four markers shifts
    // markers 2 and 3 down one place and removes the marker labelled 4.
    for (i in position  until size) markers[i].position = markers[i + 1].position
    markers.removeAt(markers.size - 1).remove()

    (binding.recyclerView.adapter as PolylineEditFragmentAdapter).removePoint(position)
    hasData = markers.size > 0
  }

  private fun movePoint(position: Int, latLng: LatLng, address: String?) {
    // Updates the same index in the markers, the line and the adapter.
    markers[position].position = latLng // Update selected point content in polyline & map
    polyline?.points?.let {
      it[position] = latLng
      polyline?.points = it
    }
    (binding.recyclerView.adapter as PolylineEditFragmentAdapter).movePoint(position, latLng, address)
  }

  private fun adjustMapBounds() {
    binding.mapView.adjustBounds(googleMap, polyline)
  }

  private fun searchAddressForPosition(position: Int?) {
    indexForAddressSearch = position
    // onItemSelected reads the index stored here to decide whether to move a point or append one.
    AddressSearchFragment().show(childFragmentManager, "addressSearch")
  }

  private fun save() {
    (parentFragment as? PolylineEditDataSource)?.apply {
      val adapter = binding.recyclerView.adapter as PolylineEditFragmentAdapter
      // The points go back only when the parent implements the data source; the dialog closes
      // either way.
      onPointsChanged(adapter.points)
    }
    dismiss()
  }

  override fun onGetCurrentMapLayerOption(): MapLayerOptions? {
    return googleMap?.let {
      // Only the map type and traffic are read from the map; the other three flags are always
      // false.
      MapLayerOptions(it.mapType, it.isTrafficEnabled, false, false, false)
    }
  }

  override fun onMapLayerOptionUpdated(option: MapLayerOptions) {
    updateMapOptions(option)
    // Applies the options here, then publishes them under this class for others that observe the
    // shared publisher.
    mapOptionsPublisher?.update(this::class.java, option)
  }

  private fun updateMapOptions(option: MapLayerOptions) {
    if (googleMap?.mapType != option.mapType) googleMap?.mapType = option.mapType
    // Only properties that differ are written to the map.
    if (googleMap?.isTrafficEnabled == option.showTraffic) return else googleMap?.isTrafficEnabled = option.showTraffic
  }
}
