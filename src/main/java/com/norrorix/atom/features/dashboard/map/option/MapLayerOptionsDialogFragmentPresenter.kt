/*
 * Loads what a map layer options dialog shows and pushes it to an attached view. subscribe picks
 * one of three paths: map options only, which answers at once with no KML layers and no
 * inventories; a KML manager while not building an offline map, where each KML list emission
 * reloads the inventory schemas and ArcGIS layer streams also start; or a plain schema load with
 * no KML list. Every subscription goes into one CompositeDisposable. unsubscribe clears it and
 * drops the view, and callbacks go through view?, so late results are ignored.
 */
package com.norrorix.atom.features.dashboard.map.option

import com.norrorix.atom.features.dashboard.map.arcgis.ArcGisLayerManager
import com.norrorix.atom.features.dashboard.map.kml.KmlManager
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.foundation.network.NetworkStatusProvider
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.Triple

class MapLayerOptionsDialogFragmentPresenter(
    private val schemaManager: SchemaPresenter,
    val mapOptionsOnly: Boolean,
    val isForOfflineMap: Boolean,
    private val kmlManager: KmlManager?,
    private val arcGisLayerManager: ArcGisLayerManager? = null,
    private val networkStatusProvider: NetworkStatusProvider? = null
) : MapLayerOptionsDialogFragmentPresenterContract.Presenter {
    private var view: MapLayerOptionsDialogFragmentPresenterContract.View? = null
    /**
     * Holds every subscription made here, so unsubscribe can stop all of them with one call.
     */
    private val disposable = CompositeDisposable()

    override fun subscribe(view: MapLayerOptionsDialogFragmentPresenterContract.View, currentOptions: MapLayerOptions) {
        this.view = view
        if (mapOptionsOnly) {
            // Skips all loading, so the view gets null for both KML layers and inventories.
            view.onReady(currentOptions, null, null)
        } else if (kmlManager != null && !isForOfflineMap) {
            // Each emission starts a new schema load, so the view may get onProgress and onReady
            // more than once.
            val kmlListDisposable = kmlManager.kmlListPublisher.observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result is Resource.Success<*>) {
                        loadInventories(currentOptions, result.data as List<GetKmlLayerQuery.KmlLayer>)
                    } else {
                        // Any result other than Resource.Success still loads inventories, but with
                        // a null KML list.
                        loadInventories(currentOptions, null)
                    }
                }
            disposable.add(kmlListDisposable)
            // ArcGIS layer updates are only started on this KML path.
            subscribeArcGis()
        } else {
            loadInventories(currentOptions, null)
        }
    }

    override fun syncArcGisLayer(layerId: String) {
        arcGisLayerManager?.sync(layerId)
    }

    private fun subscribeArcGis() {
        // Without a layer manager no ArcGIS callbacks ever reach the view.
        val manager = arcGisLayerManager ?: return
        manager.loadIfNeeded()
        // startWith emits the current availability first, so combineLatest can fire before any
        // network change, and distinctUntilChanged drops repeated values. With no provider the
        // stream is a single true, so it counts as always online.
        val online = networkStatusProvider
            ?.let { provider ->
                provider.observable
                    .startWith(provider.isAvailable)
                    .distinctUntilChanged()
            }
            ?: Observable.just(true)
        // Emits once both streams have a value, then on every change of either. For example,
        // offline with three layers where one has never synced, two are listed but the second flag
        // is still true because it checks the unfiltered list.
        Observable.combineLatest(manager.statesPublisher, online) { layers, isOnline ->
            Triple(listedArcGisLayers(layers, isOnline), layers.isNotEmpty(), isOnline)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (layers, hasDownloadedLayers, isOnline) ->
                view?.onArcGisLayersUpdated(layers, hasDownloadedLayers, isOnline)
            }
            .also { disposable.add(it) }

        // Each sync result is forwarded to the view on the main thread.
        manager.syncResults
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                view?.onArcGisSyncResult(result)
            }
            .also { disposable.add(it) }
    }

    override fun unsubscribe() {
        // clear rather than dispose keeps the container usable, so the presenter can be subscribed
        // again.
        disposable.clear()
        view = null
    }

    private fun loadInventories(currentOptions: MapLayerOptions, layers: List<GetKmlLayerQuery.KmlLayer>?) {
        view?.onProgress()
        // Keeps only schemas that have a location type. A null availableSchemaIds keeps all of
        // them, and otherwise only listed ids remain. For example, ids [1, 2] against schemas 1, 3
        // leaves schema 1. A load error goes to onFailedLoadingInventory instead.
        schemaManager.getTopLevelSchemas(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ schemas ->
                schemas
                    .filter { it.locationType != null }
                    .let { if (currentOptions.availableSchemaIds == null) it else it.filter { x -> currentOptions.availableSchemaIds?.contains(x.id) == true } }
                    .let { view?.onReady(currentOptions, layers, it) }
            }, { view?.onFailedLoadingInventory() }).let { disposable.add(it) }
    }
}
