/*
 * Backs the screen that adds or edits one material entry. load waits for the shared
 * StockUsageFragmentViewModel to deliver its data, picks the entry matching id and localId, and
 * posts the data, that entry and an optional starting reading to dataObservable. save needs the
 * data that load stored: it chooses add or update on WorkOrderManager.shared and reports through
 * saveObservable. Every subscription goes into one CompositeDisposable, which onCleared clears.
 */
package com.norrorix.atom.features.workorder.task.material

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.usecase.addMaterialEntry
import com.norrorix.atom.repository.domain.workorder.usecase.updateMaterialEntry
import io.reactivex.disposables.CompositeDisposable
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class StockUsageEditFragmentViewModel(
    private val sessionManager: SessionManager,
    private val inventoryUseCases: InventoryUseCases?,
    private val dataSourceViewModel: StockUsageFragmentViewModel,
    val assetId: String,
    val localId: Long?,
    val id: String?,
) : ViewModel() {

    /**
     * Set by the load listener; save does nothing while this is still null.
     */
    var data: StockUsageFragmentViewModel.Data? = null

    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Clearing drops the load listener and any pending reading or save call, so their
        // callbacks stop posting once the screen is gone.
        disposable.clear()
    }

    /**
     * Holds the loaded data, the matching entry (null for a new entry) and the highest end reading
     * (null unless it was fetched).
     */
    val dataObservable: MutableLiveData<LiveDataResult<Triple<StockUsageFragmentViewModel.Data, MaterialAssetEntry?, Double?>>> by lazy {
        MutableLiveData()
    }

    fun load() {
        // Without use cases nothing is posted, so observers never leave their initial state.
        inventoryUseCases ?: return
        dataObservable.postValue(LiveDataResult.Loading())
        val listener =
            dataSourceViewModel.addOnLoadListener { result ->
                data = result
                // A null localId is matched as 0L.
                val entry = result.entries.find { it.isEqual(id, localId ?: 0L) }
                val session = sessionManager.currentSession
                // New start/end reading entries for these organizations start from the highest recorded end reading
                if (entry == null &&
                    (session.isAldot || session.isARDOT || session.isMdot || session.isOcp) &&
                    result.materialAsset.isStartEndReading == true
                ) {
                    // This branch posts later, from the reading callback, with a null entry.
                    getHighestEndReading(data = result)
                } else {
                    dataObservable.postValue(LiveDataResult.Success(Triple(result, entry, null)))
                }
            }

        disposable.add(listener)
    }

    private fun getHighestEndReading(data: StockUsageFragmentViewModel.Data) {
        inventoryUseCases ?: return
        val workId = data.work.id!!
        val taskId = data.task.id!!

        disposable.add(inventoryUseCases
            .getMaterialEntryHighestEndReading(workId, taskId, data.materialAsset) { e, value ->
                if (e == null) {
                    // The entry slot is null because this path runs only when no entry matched.
                    dataObservable.postValue(LiveDataResult.Success(Triple(data, null, value)))
                } else {
                    dataObservable.postValue(LiveDataResult.Error(e))
                }
            }
        )
    }

    val saveObservable: MutableLiveData<LiveDataResult<Boolean>> by lazy {
        MutableLiveData()
    }

    fun save(
        currentEntry: MaterialAssetEntry?,
        newEntry: MaterialAssetEntry,
    ) {
        data ?: return
        // Blocks a second save while one is in flight. The value is set with value rather than
        // postValue, so the guard takes effect at once, before any further tap.
        if (saveObservable.value is LiveDataResult.Loading<*>) return
        saveObservable.value = LiveDataResult.Loading()
        // An entry is new only when its id is null or empty and its localId is 0L. For example, id
        // "" with localId 0 is added, while id "" with localId 5 is updated.
        disposable
            .add(if (newEntry.id.isNullOrEmpty() && newEntry.localId == 0L)
                WorkOrderManager.shared.addMaterialEntry(workOrder = data!!.work,
                    task = data!!.task,
                    asset = data!!.materialAsset,
                    currentEntries = data!!.entries,
                    entry = newEntry
                ) { e, value ->
                    saveObservable.value = if (value) {
                        LiveDataResult.Success(true)
                    } else {
                        LiveDataResult.Error(e!!)
                    }
                }
            else WorkOrderManager.shared.updateMaterialEntry(workOrder = data!!.work,
                task = data!!.task,
                asset = data!!.materialAsset,
                currentEntry = currentEntry,
                entry = newEntry
            ) { e, value ->
                saveObservable.value = if (value) {
                    LiveDataResult.Success(true)
                } else {
                    LiveDataResult.Error(e!!)
                }
            })
    }

    /**
     * Returns the earliest and latest selectable dates. The latest is always today. The earliest
     * is null when there are no preferences or fiscal dates.
     */
    fun getSelectableDateRange(currentUserSession: UserSession): Pair<LocalDate?, LocalDate> {
        val to = LocalDate.now()
        val preferences = currentUserSession.user?.preferences ?: return null to to
        val startDate = preferences.fiscalStartDate
        val endDate = preferences.fiscalCutoffDate
        if (startDate != null && endDate != null) {
            val year = to.year
            // The fiscal dates are month and day strings, and the current year is put in front of
            // them to parse them as yyyyMMdd.
            val parsedStartDate =
                LocalDate.parse(year.toString() + startDate, DateTimeFormatter.ofPattern("yyyyMMdd"))
            var parsedEndDate =
                LocalDate.parse(year.toString() + endDate, DateTimeFormatter.ofPattern("yyyyMMdd"))
            // A fiscal year that crosses New Year has an end before its start. For example, with
            // start 0701 and end 0630, the end moves one year later.
            if (parsedEndDate.isBefore(parsedStartDate))
                parsedEndDate = parsedEndDate.plusYears(1)
            val from = parsedStartDate.plusYears(-1)
            // If today is on or before the fiscal end, the range opens at the fiscal start one
            // year earlier. Otherwise it opens at this year's fiscal start.
            if (to <= parsedEndDate) {
                return from to to
            }
            return parsedStartDate to to
        } else {
            return null to to
        }
    }

    /**
     * Needed because the ViewModel takes constructor arguments that the default provider cannot
     * supply.
     */
    class Factory(
        private val sessionManager: SessionManager,
        private val inventoryUseCases: InventoryUseCases?,
        private val dataSourceViewModel: StockUsageFragmentViewModel,
        private val assetId: String,
        private val localId: Long?,
        private val id: String?,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast assumes the requested class is StockUsageEditFragmentViewModel.
            @Suppress("UNCHECKED_CAST")
            return StockUsageEditFragmentViewModel(
                sessionManager = sessionManager,
                inventoryUseCases = inventoryUseCases,
                dataSourceViewModel = dataSourceViewModel,
                assetId = assetId,
                localId = localId,
                id = id,
            ) as T
        }
    }
}
