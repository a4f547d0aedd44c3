/*
 * Presenter for asset creation that keeps the chosen schema and budget, applies budget edits, and
 * turns the current location into an address. subscribe must come before any result can reach the
 * view; unsubscribe detaches it and clears both subscription containers. Each location update goes
 * to the view and then into lookupAddress, whose result arrives at onFoundAddress.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import com.norrorix.atom.features.settings.location.UserLocationPresenter
import com.norrorix.atom.foundation.extension.toLatLng
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.repo.Repository
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CreateAssetFragmentPresenter(
    val repository: Repository?
) : CreateAssetFragmentPresenterContract.Presenter {
    var isLoading = false
    private var view: CreateAssetFragmentPresenterContract.View? = null

    private val disposable1 = CompositeDisposable()
    private val disposable2 = CompositeDisposable()

    override fun subscribe(view: CreateAssetFragmentPresenterContract.View) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
        disposable1.clear()
        disposable2.clear()
    }

    private var schema: Schema? = null
    private var budget: AssetBudget? = null

    override fun onBudgetSelected(schema: Schema, budget: AssetBudget) {
        this.schema = schema
        this.budget = budget
    }

    override fun addOnBudgetLoadListener(listener: (Schema, AssetBudget) -> Unit): Disposable? {
        budget?.let {
            // Schema and budget are only set together in onBudgetSelected, so a non-null budget
            // means schema is set too.
            listener(schema!!, it)
        }

        // The listener runs at most once, synchronously, so there is no subscription to hand back.
        return null
    }

    override fun onAssetBudgetUpdated(cost: Double, unit: String) {
        budget?.let {
            // The budget is changed in place, so anyone holding the same instance sees the new
            // rate and unit.
            it.rate = cost
            it.unit = unit
            view?.onBudgetUpdated(it)
        }
    }

    override fun findCurrentLocation() {
        UserLocationPresenter.shared.addOnLocationChangeListener(true, true) {
            val latLng = it.toLatLng()

            view?.onFoundCurrentLocation(latLng)
            lookupAddress(latLng)
        }?.let {
            disposable1.add(it)
        }
    }

    override fun lookupAddress(location: LatLng) {
        // Without a repository, no lookup runs and the view never gets an address.
        if (repository == null) {
            return
        }
        // Clearing first keeps only the newest lookup, so an earlier location's address cannot
        // arrive after a later one.
        disposable2.clear()
        disposable2.add(repository.etcUseCases.lookupAddress(location) { _, _, address ->
            view?.onFoundAddress(address)
        })
    }


}
