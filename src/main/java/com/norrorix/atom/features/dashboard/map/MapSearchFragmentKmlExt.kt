/*
 * Keeps the map's KML overlays in step with the map options. updateKmlWithMapOptions works out
 * which selected layer ids to load or drop and hands them to kmlManager. populateKml parses a
 * layer's files into KmlLayer objects off the main thread and stores them in kmlLayers by id.
 * showHideGeospatial drops deselected entries from kmlLayers, then adds or removes the remaining
 * layers one by one on a timer. All three read or write kmlLayers, and clearing
 * disposableKmlLayerInitiate or disposableKmlLayerDisplay stops pending parsing or display steps.
 */
package com.norrorix.atom.features.dashboard.map

import com.norrorix.atom.features.dashboard.map.kml.KmlPropertiesBottomSheetFragment
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery
import com.google.maps.android.data.kml.KmlLayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit

fun MapSearchFragment.updateKmlWithMapOptions(option: MapLayerOptions) {
    kmlManager.isEnabled(option.showGeo)
    if (option.showGeo) {
        // Only add files via loadKmLayerFiles that have not already been added
        val kmlFilesToAdd = option.selectedKmlLayers?.filterNot { kmlLayers.containsKey(it) }
        // Remove loaded KML layers that are no longer selected
        val kmlFilesToRemove = kmlLayers.filterNot {
            // With a null selection, every loaded id counts as one to remove.
            option.selectedKmlLayers?.contains(it.key) == true
        }.map { it.key }
        // The loader is called only when something changes. For example, selecting A and B with A
        // already loaded passes [B] to add and [] to remove.
        if (!kmlFilesToAdd.isNullOrEmpty() || kmlFilesToRemove.isNotEmpty()) {
            kmlManager.loadKmlLayerFiles(kmlFilesToAdd, kmlFilesToRemove)
        }
    } else {
        // Pending loads and staggered adds stop here, and the layers already shown are removed by
        // showHideGeospatial.
        kmlManager.cancelLoading()
        disposableKmlLayerDisplay.clear()
        disposableKmlLayerInitiate.clear()
    }
    // Runs on both branches, so the shown layers follow the options even when no load was started.
    showHideGeospatial(option)
}

fun MapSearchFragment.populateKml(
    layerInfo: GetKmlLayerQuery.KmlLayer,
    files: List<File>,
    suppressInfoWindow: Boolean,
) {
    // Without a map, nothing is parsed and the old layers of this id stay on the map.
    val map = googleMap ?: return
    // Remove the previously loaded layers of this id from the map
    kmlLayers[layerInfo.id]?.forEach { if (it.isLayerOnMap) it.removeLayerFromMap() }
    disposableKmlLayerInitiate.add(
        Observable.just(files)
            .map { listFile ->
                listFile.mapNotNull { file ->
                    try {
                        // Each file is parsed on its own. A file that throws is logged and
                        // dropped, so one bad file doesn't stop the others, and the result may be
                        // shorter than files.
                        KmlLayer(
                            map,
                            file.inputStream(),
                            context,
                            markerManager,
                            polygonManager,
                            polylineManager,
                            null,
                            kmlImageCache,
                        )
                    } catch (e: Exception) {
                        Timber.e("kml file error: ${file.name}")
                        Timber.e(e)
                        null
                    }
                }
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Parsed layers are stored here but not added; showHideGeospatial adds them on its
                // timer.
                kmlLayers[layerInfo.id] = it
                if (!suppressInfoWindow) {
                    // display info window
                    it.forEach {
                        it.setOnFeatureClickListener {
                            this.isNeedRefreshWhenDrag = false
                            val properties =
                                kmlManager.getNameAndProperties(it)
                            val dialog = KmlPropertiesBottomSheetFragment()
                            // showNow attaches the sheet at once, so it already exists when
                            // setProperties hands it the tapped feature's name and properties.
                            dialog.showNow(
                                childFragmentManager,
                                "KmlProperties",
                            )
                            dialog.setProperties(
                                properties,
                            )
                        }
                    }
                }
                // Uses the presenter's current options rather than the ones from when loading
                // began, since the selection may have changed during parsing.
                showHideGeospatial(presenter.mapLayerOption)
            },
    )
}

fun MapSearchFragment.showHideGeospatial(option: MapLayerOptions) {
    // Cancels staggered adds or removes still pending from an earlier call before new ones are
    // scheduled.
    disposableKmlLayerDisplay.clear()

    // Remove deselected layers
    kmlLayers
        .filterNot {
            option.selectedKmlLayers?.contains(it.key) == true
        }
        .toList()
        .forEach {
            it.second.forEach {
                if (it.isLayerOnMap) {
                    it.removeLayerFromMap()
                }
            }
            kmlLayers.remove(it.first)
        }

    // Removing deselected layers needs no map, but the display steps below do.
    googleMap ?: return

    kmlLayers.values.forEach {
        // With showGeo on, an id with 3 layers steps every 2500 ms and one with 2 layers every 200
        // ms; with showGeo off, every id uses 200 ms.
        val delay = if (option.showGeo && it.size > 2) 2500L else 200L
        disposableKmlLayerDisplay.add(
            Observable.fromIterable(it)
                .zipWith(Observable.interval(delay, TimeUnit.MILLISECONDS)) { data, _ -> data }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Layers already in the wanted state are left alone.
                    if (option.showGeo) {
                        if (!it.isLayerOnMap) {
                            it.addLayerToMap()
                        }
                    } else {
                        if (it.isLayerOnMap) {
                            it.removeLayerFromMap()
                        }
                    }
                },
        )
    }
}
