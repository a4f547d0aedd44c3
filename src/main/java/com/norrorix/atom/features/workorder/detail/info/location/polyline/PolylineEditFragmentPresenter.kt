/*
 * Presenter for the polyline editor. On subscribe it stores the view and, if no location is known
 * yet, listens for device location updates and saves them in currentLocation. loadMapSetting
 * forwards the parent presenter's map coordinate and zoom to the view. All subscriptions share one
 * CompositeDisposable.
 */
package com.norrorix.atom.features.workorder.detail.info.location.polyline

import android.location.Location
import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.features.workorder.detail.info.location.LocationEditDialogFragmentPresenter
import io.reactivex.disposables.CompositeDisposable

class PolylineEditFragmentPresenter(
    private val parentPresenter: LocationEditDialogFragmentPresenter
) : PolylineEditFragmentPresenterContract.Presenter {

    private var view: PolylineEditFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    var currentLocation: Location? = null

    override fun subscribe(view: PolylineEditFragmentPresenterContract.View) {
        this.view = view

        if (currentLocation == null)
            findCurrentLocation()
    }

    private fun findCurrentLocation() {
        UserLocationPresenter.shared.addOnLocationChangeListener(true, true) {
            currentLocation = it
        }?.let {
            disposable.add(it)
        }
    }

    override fun unsubscribe() {
        this.view = null
        // clear() disposes the current subscriptions but keeps the container usable, so a later
        // subscribe or loadMapSetting can add new ones.
        this.disposable.clear()
    }

    override fun loadMapSetting() {
        disposable.add(parentPresenter.addOnMapInfoListener {
            // The second value is converted to Float to match the view's zoom parameter.
            view?.onMapSettingLoaded(it.first, it.second.toFloat())
        })
    }
}
