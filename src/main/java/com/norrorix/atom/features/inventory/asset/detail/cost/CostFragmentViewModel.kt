/*
 * Holds the data behind the asset cost screen: the asset, its usage summary and the list of
 * usages, plus the unit-conversion choices for the asset's budget. Change listeners registered in
 * init call load() when the work order, task or asset actions listed there occur. load() waits for
 * the detail presenter to deliver the asset, then requests the usage summary through the
 * repository and publishes Loading, then Success or Error, on dataObservable. The conversion state
 * is rebuilt from the stored asset whenever an asset is loaded or a unit is picked.
 */
package com.norrorix.atom.features.inventory.asset.detail.cost

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.UnitConversion
import com.norrorix.atom.models.inventory.UsageOfWork
import com.norrorix.atom.models.inventory.UsageSummary
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.TaskUpdateAction
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction

import io.reactivex.disposables.CompositeDisposable

class CostFragmentViewModel(private val detailPresenter: AssetDetailActivityPresenter) : ViewModel() {

    /**
    Reloads on updates from:
     - Work order changes
     - Task changes
     - Asset edits
     */

    private val disposable = CompositeDisposable()

    /**
     * Kept apart from disposable because load() clears that one, while these change listeners must
     * stay registered until onCleared.
     */
    private val disposableForListener = CompositeDisposable()

    /**
     * The last asset delivered by the detail presenter; it stays null until the first load
     * delivers one, and while null updateConversionUnits does nothing.
     */
    private var asset: InventoryAsset? = null

    val dataObservable by lazy {
        MutableLiveData<Resource<Triple<InventoryAsset, UsageSummary, List<UsageOfWork>>>>()
    }

    val conversionObservable by lazy {
        MutableLiveData<ConversionState>()
    }

    /**
     * May be set before any asset arrives; each conversion update replaces it with the id of the
     * unit actually resolved.
     */
    private var selectedUnitId: String? = null

    init {
        val statusUpdateListener = WorkOrderManager.shared.addOnWorkOrderChangeListener {
            val actions = setOf(
                WorkOrderUpdateAction.DeleteTask,
                WorkOrderUpdateAction.DeleteWorkOrder,
                WorkOrderUpdateAction.DuplicateTask
            )
            if (actions.contains(it.action)) {
                load()
            }
        }
        val itemUpdateListener = WorkOrderManager.shared.addOnTaskChangeListener {
            val actions = setOf(
                TaskUpdateAction.DeleteTeamMember,
                TaskUpdateAction.DeleteMaterialAsset,
                TaskUpdateAction.MaterialEntryRemoved,
                TaskUpdateAction.MaterialEntryUpdated,
                TaskUpdateAction.MaterialEntryAdded
            )
            if (actions.contains(it.action)) {
                load()
            }
        }
        val assetUpdateListener = InventoryManager.shared.addOnAssetChangeListener {
            val itemAsset = it.item as InventoryAsset
            // Only this screen's asset triggers a reload; it is matched by local id or server id,
            // with a missing server id passed as an empty string.
            if (itemAsset.isEqual(detailPresenter.localId, detailPresenter.id.orEmpty())) {
                when (it.action) {
                    Action.Edit -> {
                        load()
                    }
                    else -> Unit
                }
            }
        }
        disposableForListener.addAll(statusUpdateListener, itemUpdateListener, assetUpdateListener)
    }

    override fun onCleared() {
        super.onCleared()
        disposableForListener.clear()
        disposable.clear()
    }

    fun load() {
        dataObservable.value = Resource.Loading()
        disposable.add(
            detailPresenter.addOnInventoryDetailLoadListener {
                // Clearing disposes everything held so far, including this listener's own
                // registration and any summary request from an earlier load, before the new
                // request is added.
                disposable.clear()
                it.asset.apply {
                    asset = this
                    updateConversionUnits()
                    disposable.add(
                        detailPresenter.repository!!.inventoryUseCases
                            .getMaterialAssetUsageSummary(this) { error, _, result ->
                                if (error == null) {
                                    dataObservable.value = Resource.Success(
                                        Triple(
                                            this,
                                            result!!.first,
                                            result.second
                                        )
                                    )
                                } else {
                                    // A missing message falls back to the fixed text, and the
                                    // error code is passed along.
                                    dataObservable.value = Resource.Error(
                                        error.message ?: "Network Error",
                                        code = error.code
                                    )
                                }
                            }
                    )
                }
            }
        )
    }

    fun selectConversionUnit(unitId: String?) {
        selectedUnitId = unitId
        updateConversionUnits()
    }

    private fun updateConversionUnits() {
        val asset = asset ?: return
        val available = UnitConversion.availableUnits(asset.budget)
        // Example: if selectedUnitId is null or names a unit not in this budget's available list,
        // the budget's default unit is used instead.
        val selected = available
            .firstOrNull { it.id == selectedUnitId }
            ?: UnitConversion.defaultUnit(asset.budget)
        // Writing the resolved id back keeps the same choice across later reloads, as long as that
        // unit is still available.
        selectedUnitId = selected?.id
        val newState = ConversionState(
            units = available,
            selected = selected
        )
        // Posting only when the state differs keeps observers from being notified again when a
        // reload yields the same units and selection.
        if (conversionObservable.value != newState) {
            conversionObservable.value = newState
        }
    }

    class Factory(private val assetDetailPresenter: AssetDetailActivityPresenter) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds this view model whatever class is requested, so the factory fits only
            // CostFragmentViewModel.
            return CostFragmentViewModel(assetDetailPresenter) as T
        }
    }
}
