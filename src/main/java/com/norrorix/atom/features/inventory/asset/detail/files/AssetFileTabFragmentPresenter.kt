/*
 * Presenter for the files tab that forwards each asset detail load from the shared
 * AssetDetailActivityPresenter to its view. unsubscribe clears the subscription and drops the
 * view.
 */
package com.norrorix.atom.features.inventory.asset.detail.files

import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter

import io.reactivex.disposables.CompositeDisposable

class AssetFileTabFragmentPresenter(
    private val detailPresenter: AssetDetailActivityPresenter
) : AssetFileTabFragmentPresenterContract.Presenter {
    private var view: AssetFileTabFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    override fun subscribe(view: AssetFileTabFragmentPresenterContract.View) {
        this.view = view
        // The lambda reads this.view on each call, so loads that arrive after unsubscribe reach no
        // view.
        this.disposable.add(detailPresenter.addOnInventoryDetailLoadListener {
            this.view?.onInventoryDetailLoaded(it)
        })
    }

    override fun unsubscribe() {
        this.disposable.clear()
        this.view = null
    }

}
