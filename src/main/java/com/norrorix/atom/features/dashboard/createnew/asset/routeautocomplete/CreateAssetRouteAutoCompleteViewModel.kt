/*
 * Runs the route autocomplete request and publishes its state through one LiveData: fetchFields
 * sets Loading, calls the repository's inventory use case, and the callback posts Success or
 * Error. The Loading check stops a second request while one is in flight, and onCleared clears the
 * held subscription. Factory passes the repository into the view model.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.routeautocomplete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.repo.domain.models.AssetRouteAutocompleteResult
import com.norrorix.atom.repository.graphql.type.AssetRouteSimpleInputItem
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable

class CreateAssetRouteAutoCompleteViewModel(val repository: Repository?) : ViewModel() {

    var isLoading = false
    private val disposable = CompositeDisposable()
    val autoCompleteObservable by
        lazy { MutableLiveData<LiveDataResult<AssetRouteAutocompleteResult>>() }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    fun fetchFields(
        location: AtomLocation,
        components: List<AssetRouteSimpleInputItem>?
    ) {
        // With no repository, or while a request is pending, the call is dropped; null components
        // are sent as an empty list.
        if (repository == null || autoCompleteObservable.value is LiveDataResult.Loading) return
        autoCompleteObservable.value = LiveDataResult.Loading()
        disposable.add(repository.inventoryUseCases.assetRouteAutocomplete(
            location,
            components.orEmpty()
        ) { error, result ->
            if (error == null) autoCompleteObservable.value = LiveDataResult.Success(result!!)
            else {
                autoCompleteObservable.value = LiveDataResult.Error(error)
            }
        })
    }

    class Factory(private val repository: Repository?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds this view model whatever modelClass is requested.
            return CreateAssetRouteAutoCompleteViewModel(repository) as T
        }
    }
}
