/*
 * Relays map layer option changes to observers through one LiveData, each tagged with the class it
 * concerns. update uses postValue, so it can be called from any thread. If several values are
 * posted before the main thread runs, observers get only the last.
 */
package com.norrorix.atom.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import io.reactivex.disposables.CompositeDisposable

class MapLayerOptionsPublisherViewModel() : ViewModel() {
    private val disposable = CompositeDisposable()

    val publisher: MutableLiveData<Pair<Class<*>, MapLayerOptions>> by lazy {
        MutableLiveData()
    }

    fun update(
        cls: Class<*>,
        option: MapLayerOptions,
    ) {
        publisher.postValue(cls to option)
    }

    override fun onCleared() {
        super.onCleared()
        this.disposable.clear()
    }
}
