/*
 * Backs a dialog that shows a work order's location. It shares the edit presenter's user-location
 * tracking, debounced reverse geocoding and map-setting relay, and adds copying of locations
 * between a work order and its linked inventory asset. Subscribing also listens for location
 * updates from InventoryManager and WorkOrderManager and forwards them to the view, so the view
 * hears of such updates through these listeners rather than from the sync calls themselves. Local
 * database writes run on the io scheduler and report back on the main thread.
 */
package com.norrorix.atom.features.workorder.detail.info.location

import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.toLatLng
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.updateLocation
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.models.LocationUpdateRequest
import com.norrorix.atom.repository.domain.workorder.usecase.updateLocation
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import timber.log.Timber

class LocationViewDialogFragmentPresenter: LocationViewDialogFragmentContract.Presenter {
    private var view: LocationViewDialogFragmentContract.View? = null
    private val listenerDisposable = CompositeDisposable()
    private val loadingDisposable = CompositeDisposable()
    private val delay: Long = 650
    override var currentLocation: LatLng? = null
        /**
         * Unlike the edit presenter, setting this does not notify the view; callers read it when
         * they need it.
         */
        private set

    /**
     * Holds the most recent position and zoom; this class only publishes to it.
     */
    private val mapSettingPublisher = BehaviorSubject.create<Pair<LatLng, Float>>()

    override fun subscribe(view: LocationViewDialogFragmentContract.View) {
        this.view = view

        val disposable = UserLocationPresenter.shared.addOnLocationChangeListener(
            useDefaultLocation = true,
            forCreation = true) {
            currentLocation = it.toLatLng()
        }
        disposable?.let { listenerDisposable.add(it) }

        listenerDisposable.addAll(
            InventoryManager.shared.addOnAssetChangeListener { event ->
                if (event.action != Action.UpdateLocation) return@addOnAssetChangeListener

                this.view?.onInventoryLocationChanged((event.item as InventoryAsset).location!!, (event.item as InventoryAsset).address)
            },

            WorkOrderManager.shared.addOnWorkOrderChangeListener { event ->
                if (event.action != WorkOrderUpdateAction.UpdateLocation) return@addOnWorkOrderChangeListener

                this.view?.onLocationSynced(event.workOrder.location!!)
            }
        )
    }

    override fun unsubscribe() {
        view = null
        listenerDisposable.clear()
        loadingDisposable.clear()
    }

    override fun lookupAddress(location: LatLng) {
        loadingDisposable.apply {
            // Same debounce as the edit presenter: a lookup still waiting on its 650 ms timer is
            // dropped in favour of the new point.
            clear()

            val disposable = Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe {
                // The result is posted back to the main looper; an empty or null list or an
                // IOException produces no callback.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    try {
                        val addresses = Geocoder(AtomApplication.context(), Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
                        Handler(Looper.getMainLooper()).post {
                            if (addresses != null && addresses.size > 0) {
                                view?.onFoundAddress(addresses[0])
                                Timber.d("found Address")
                            }
                        }
                    } catch(e: IOException) { }
                }
            }
            add(disposable)
        }
    }

    override fun updateMapSetting(latLng: LatLng, zoom: Float) {
        mapSettingPublisher.onNext(Pair(latLng, zoom))
    }

    override fun syncWorkToInventoryLocation(workOrder: WorkOrder?) {
        // Pushes the linked asset's location onto the work order; nothing happens if the order or
        // its inventoryAssetLocation is null.
        workOrder?.let { order ->
            order.inventoryAssetLocation?.let { assetLocation ->
                WorkOrderManager.shared.updateLocation(order, assetLocation.copy()) {
                    view?.onNetworkError(null)
                }
            }
        }
    }

    override fun syncInventoryToWorkLocation(workOrder: WorkOrder?) {
        workOrder?.let { order ->
            if (order.inventoryAssetId.isNullOrEmpty()) {
                return@let
            }

            // A null work location also ends the call without any view callback; otherwise a
            // copy() of it is handed on.
            order.location?.apply { updateInventoryLocation(order, this.copy()) }
        }
    }

    override fun updateInventoryLocation(
        workOrder: WorkOrder?,
        location: AtomLocation
    ) {
        // Without a signed-in user the method returns before onProgress, so the view sees neither
        // progress nor an error.
        val user = SessionManager.shared.currentSession.user ?: return

        workOrder?.let {
            view?.onProgress()
            // Writes the asset location to the local database first. Only after that succeeds is
            // the in-memory order updated and the server update requested. Failures of the server
            // update and of the local write both go to the view as network errors.
            AppDatabase.getInstance(AtomApplication.context())
                .appDataDao()
                .updateWorkInventoryAssetLocation(it.localId, location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    workOrder.inventoryAssetLocation = location
                    // inventoryAssetId must be non-null here; syncInventoryToWorkLocation checks
                    // it, and direct callers must do the same.
                    InventoryManager.shared.updateLocation(workOrder.inventoryAssetId!!,
                        LocationUpdateRequest(location, user.id)) { error ->
                        view?.onNetworkError(error)
                    }
                }, { error ->
                    view?.onNetworkError(ResponseException(error))
                })
        }
    }
}
