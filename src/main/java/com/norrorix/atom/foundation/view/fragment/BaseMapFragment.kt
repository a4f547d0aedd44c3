/*
 * Base fragment that hosts a map: it forwards the fragment lifecycle to a MapView supplied by the
 * subclass. When the map arrives asynchronously, it stores the map, turns off buildings and passes
 * the map to onMapInitialized. The optional layer and my-location buttons get click listeners only
 * after the map exists. As the layer options dialog callback, it reports the current map type and
 * traffic setting and applies the ones chosen. Every map operation is skipped while googleMap is
 * still null.
 */
package com.norrorix.atom.foundation.view.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragment
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptionsDialogFragmentCallback
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.extension.moveMap
import com.norrorix.atom.foundation.extension.toLatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.CompositeDisposable

abstract class BaseMapFragment<VB : ViewBinding> : BaseFragment<VB>(), MapLayerOptionsDialogFragmentCallback {
    /**
     * Null until getMapAsync delivers the map; this class never clears it.
     */
    var googleMap: GoogleMap? = null
    private val disposable = CompositeDisposable()
    /**
     * Shared instance whose last known location drives the my-location button.
     */
    private val userLocationPresenter = UserLocationPresenter.shared

    abstract fun getMapView(): MapView
    abstract fun onMapInitialized(map: GoogleMap)

    override fun onResume() {
        super.onResume()
        // The MapView resumes after the fragment does and pauses before it, mirroring the
        // fragment's order.
        getMapView().onResume()
    }

    override fun onPause() {
        getMapView().onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed before super runs, so getMapView must still return the view at this
        // point.
        getMapView().onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        getMapView().onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getMapView().getMapAsync { map ->
            this.googleMap = map
            googleMap?.isBuildingsEnabled = false
            onMapInitialized(map)

            getMapLayerButton()?.setOnClickListener {
                val dialog = MapLayerOptionsDialogFragment.newInstance(true)
                // Shown in the child fragment manager under the tag mapLayer, so getFragmentByTag
                // can find it.
                dialog.show(childFragmentManager, "mapLayer")
            }
            getMyLocationButton()?.setOnClickListener {
                val location = userLocationPresenter.location
                val latLng = location?.toLatLng()
                // With no known location, or one that does not convert, the tap does nothing.
                if (latLng != null) {
                    googleMap?.moveMap(latLng, animate = true)
                }
            }
        }
    }

    override fun onGetCurrentMapLayerOption(): MapLayerOptions? {
        val googleMap = this.googleMap
        return if (googleMap != null) {
            val option = MapLayerOptions(
                mapType = googleMap.mapType,
                showTraffic = googleMap.isTrafficEnabled
            )
            option
        } else {
            null
        }
    }

    override fun onMapLayerOptionUpdated(option: MapLayerOptions) {
        googleMap?.let {
            // Each property is written only when it differs from the map's current state.
            if (it.mapType != option.mapType) {
                googleMap?.mapType = option.mapType
            }
        }
        googleMap?.let {
            if (it.isTrafficEnabled != option.showTraffic) {
                googleMap?.isTrafficEnabled = option.showTraffic
            }
        }
    }

    open fun getMyLocationButton(): View? {
        return null
    }

    open fun getMapLayerButton(): View? {
        return null
    }

    fun moveMap(location: LatLng, zoomLevel: Float?) {
        googleMap?.let { googleMap ->
            val zoom = zoomLevel ?: googleMap.cameraPosition?.zoom ?: 15f
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom))
        }
    }
}
