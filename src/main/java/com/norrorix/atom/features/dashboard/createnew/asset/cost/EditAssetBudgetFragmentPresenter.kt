/*
 * Bridges the edit dialog to the host's budget data source. subscribe stores the view and
 * registers a load listener whose Disposable is collected, unsubscribe drops the view and clears
 * those subscriptions, and saves pass straight through.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.cost

import io.reactivex.disposables.CompositeDisposable

class EditAssetBudgetFragmentPresenter(private val dataSource: AssetBudgetDataSource.Presenter) : EditAssetBudgetFragmentPresenterContract.Presenter {

    private var view: EditAssetBudgetFragmentPresenterContract.View? = null

    private val disposable = CompositeDisposable()

    override fun subscribe(view: EditAssetBudgetFragmentPresenterContract.View) {
        this.view = view
        dataSource.addOnBudgetLoadListener { assetSchema, budget ->
            this.view?.onBudgetLoaded(assetSchema, budget)
        }?.let { disposable.add(it) }
    }

    override fun unsubscribe() {
        view = null
        // clear rather than dispose leaves the container usable, so the same presenter can
        // subscribe again.
        disposable.clear()
    }

    override fun onAssetBudgetUpdated(cost: Double, unit: String) {
        dataSource.onAssetBudgetUpdated(cost, unit)
    }
}
