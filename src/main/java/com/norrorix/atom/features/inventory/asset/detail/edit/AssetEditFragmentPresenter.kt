/*
 * Presenter for the asset edit screen that reuses the data loaded by AssetDetailActivityPresenter
 * instead of loading its own. subscribe caches each loaded asset and shows it. save sends the
 * cached asset through InventoryManager.updateAsset and reports the result to the view. A second
 * listener gives the budget editor its Schema and AssetBudget. unsubscribe drops the view and
 * clears both disposable sets.
 */
package com.norrorix.atom.features.inventory.asset.detail.edit

import com.norrorix.atom.features.dashboard.createnew.asset.cost.AssetBudgetDataSource
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.updateAsset
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AssetEditFragmentPresenter(
    private val inventoryUseCases: InventoryUseCases?,
    private val schemaManager: SchemaPresenter,
    val detailPresenter: AssetDetailActivityPresenter,
) : AssetEditFragmentPresenterContract.Presenter,
    AssetBudgetDataSource.Presenter {

    /**
     * Holds the detail-load subscription from subscribe and every in-flight save request, so
     * unsubscribe cancels both.
     */
    private val disposable1 = CompositeDisposable()
    private val disposable2 = CompositeDisposable()
    private var view: AssetEditFragmentPresenterContract.View? = null
    /**
     * Last asset delivered by the detail presenter; it is null until the first load, and while it
     * is null save does nothing.
     */
    private var asset: InventoryAsset? = null

    override fun subscribe(view: AssetEditFragmentPresenterContract.View) {
        this.view = view
        this.view?.onProgress()
        this.disposable1.add(
            this.detailPresenter.addOnInventoryDetailLoadListener {
                this.asset = it.asset
                this.view?.onLoaded(it.asset)
            })
    }

    override fun unsubscribe() {
        this.view = null
        this.disposable1.clear()
        this.disposable2.clear()
    }

    override fun addOnBudgetLoadListener(listener: (Schema, AssetBudget) -> Unit): Disposable {
        val disposable = this.detailPresenter.addOnInventoryDetailLoadListener {
            // Clears every subscription registered through this method, this one included, before
            // the schema and budget are delivered.
            disposable2.clear()
            val asset = it.asset
            val schema = this.schemaManager.get(asset.schemaId)
            // If no schema is known for asset.schemaId, the listener is not called for that load.
            if (schema != null) {
                listener.invoke(schema, asset.budget!!)
            }
        }
        disposable2.add(disposable)

        return disposable
    }

    override fun onAssetBudgetUpdated(cost: Double, unit: String) {
        view?.onBudgetUpdated(cost, unit)
    }

    override fun save(canRename: Boolean, canEdit: Boolean, name: String, budget: AssetBudget?) {
        val inventoryUseCases = this.inventoryUseCases
        val asset = this.asset

        // Without use cases or a loaded asset the call returns silently, and no progress is shown.
        if (inventoryUseCases != null && asset != null) {
            this.view?.onProgress()
            // A name is sent only when canRename is true and a budget only when canEdit is true;
            // otherwise null is passed for that field.
            val disposable = InventoryManager.shared.updateAsset(

                inventoryUseCases = inventoryUseCases,
                asset = asset,
                name = if (canRename) name else null,
                budget = if (canEdit) budget else null,

                ) { exception, isSucceeded ->

                if (isSucceeded) {
                    // On success the quantity on hand becomes the remaining quantity, and the
                    // cached asset keeps the saved budget for later saves.
                    budget?.quantityOnHand = budget?.quantityRemaining
                    if (budget != null) {
                        this.asset?.budget = budget
                    }
                    this.view?.onSaved()

                } else {
                    this.view?.onNetworkError(exception)
                }
            }

            if (disposable != null) {
                this.disposable1.add(disposable)
            }
        }
    }
}
