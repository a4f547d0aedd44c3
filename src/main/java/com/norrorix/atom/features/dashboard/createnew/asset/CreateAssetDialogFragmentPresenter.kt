/*
 * Drives the create-asset dialog: it keeps one attached view, remembers the schema and budget the
 * user picked, and starts an asset add through InventoryManager. Success is not taken from the add
 * callback. It arrives through the asset-change listener registered in subscribe, which reports
 * the new item to the view. The isLoading flag spans that whole round trip, so subscribe must come
 * before save for a save ever to complete.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.addAsset
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetRequest
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CreateAssetDialogFragmentPresenter(val repository: Repository?) :
    CreateAssetDialogFragmentPresenterContract.Presenter {

    private var view: CreateAssetDialogFragmentPresenterContract.View? = null
    private var disposable: CompositeDisposable = CompositeDisposable()

    private var schema: Schema? = null
    private var budget: AssetBudget? = null

    var isLoading = false

    override fun subscribe(view: CreateAssetDialogFragmentPresenterContract.View) {
        this.view = view
        // Any Add event clears the flag and calls onSaved, including one not started by this
        // presenter, because the event is not matched to the pending request.
        disposable.add(InventoryManager.shared.addOnAssetChangeListener {
            if (it.action == Action.Add) {
                isLoading = false
                this.view?.onSaved(it.item)
            }
        })
    }

    override fun unsubscribe() {
        this.view = null
        isLoading = false
        // clear() disposes the listener but keeps the CompositeDisposable usable, so a later
        // subscribe can register again.
        disposable.clear()
    }

    override fun save(name: String, location: AtomLocation?, schema: Schema, categoryId: String, folderPath: String) {
        // Repeated taps are dropped until an Add event, an error or unsubscribe resets the flag.
        if (isLoading) return
        // Without a repository or user it returns before isLoading is set, so no progress is shown
        // and nothing is reported.
        val repository = this@CreateAssetDialogFragmentPresenter.repository ?: return
        val user = SessionManager.shared.currentSession.user ?: return

        isLoading = true
        view?.onProgress()

        // Only material assets carry a budget.
        val budget = if (schema.isMaterial) budget!! else null

        // The callback only handles errors; success is delivered through the listener from
        // subscribe.
        InventoryManager.shared.addAsset(repository, false, schema, folderPath,
            AddAssetRequest(
                user.id,
                name,
                name,
                schema.id,
                categoryId,
                location,
                schema.isMaterial,
                budget,
                null
            )) { _, error ->
            if (error != null) {
                isLoading = false
                this.view?.onNetworkError(error)
            }
        }

    }

    /**
     * This schema is used only to replay the selection in addOnBudgetLoadListener; save uses the
     * schema it is given.
     */
    override fun onBudgetSelected(schema: Schema, budget: AssetBudget) {
        this.schema = schema
        this.budget = budget
    }

    /**
     * Replays the stored selection synchronously once, if there is one, and keeps no reference to
     * the listener; it returns null, so there is nothing to dispose.
     */
    override fun addOnBudgetLoadListener(listener: (Schema, AssetBudget) -> Unit): Disposable? {
        budget?.let {
            listener.invoke(schema!!, it)
        }
        return null
    }

    /**
     * Mutates the stored budget in place, so a later material save sends the new rate and unit; it
     * does nothing before a budget is selected.
     */
    override fun onAssetBudgetUpdated(cost: Double, unit: String) {
        budget?.let {
            it.rate = cost
            it.unit = unit
            view?.onBudgetUpdated(it)
        }
    }
}
