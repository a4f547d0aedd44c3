/*
 * Exposes SyncManager state to the sync settings screen and forwards the screen's actions to it.
 * load registers a listener that writes each result into dataObservable. The subscription it
 * returns is released in onCleared. Factory builds the model around a given SyncManager.
 */
package com.norrorix.atom.features.settings.sync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable

@Suppress("UNCHECKED_CAST")
class DataSyncFragmentViewModel (private val syncManager: SyncManager) : ViewModel() {
    var disposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    val dataObservable: MutableLiveData<SyncManager.Data> by lazy {
        MutableLiveData()
    }

    fun load() {
        // Each call registers one more listener, and the Disposable it returns is kept so
        // onCleared can release it.
        disposable.add(syncManager.addOnLoadListener {
            dataObservable.value = it
        })
    }

    fun updateMode(isAutomatic: Boolean) {
        syncManager.setUpdateMode(isAutomatic)
    }

    fun updateReminder(enable: Boolean) {
        syncManager.updateReminderSetting(enable)
    }

    fun syncNow() {
        syncManager.syncNow(true)
    }


    class Factory(private val syncManager: SyncManager) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DataSyncFragmentViewModel(syncManager) as T
        }
    }
}
