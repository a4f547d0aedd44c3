/*
 * Checks a user's input for a new inventory asset, sends it through InventoryManager and reports
 * the outcome as loading, error or success on a LiveData. The Factory gives each ViewModel a
 * repository and user that may be null. save() does nothing unless both are present and no save is
 * in progress. isLoading is set before the request and cleared in its callback, so a second save()
 * made before the callback runs is ignored.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.addAsset
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetRequest
import com.norrorix.atom.repository.repo.Repository

import io.reactivex.disposables.CompositeDisposable

class CreateAssetNavDialogFragmentViewModel(
    val repository: Repository?,
    val user: AtomUser?,
) : ViewModel() {

    class Factory(
        private val repository: Repository?,
        private val user: AtomUser?,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CreateAssetNavDialogFragmentViewModel(repository, user) as T
        }
    }

    var isLoading = false

    private val disposable = CompositeDisposable()

    val saveObservable: MutableLiveData<LiveDataResult<InventoryAsset>> by lazy { MutableLiveData() }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

    fun save(input: CreateAssetInput) {
        val repository = this.repository

        if (isLoading || repository == null || user == null) {
            return
        }

        // Name, folder path and category are checked only when lrsRequired is not true, so false
        // and null both take this branch; a failed check returns without posting anything.
        if (input.schema.lrsRequired != true) {
            if (input.name.isNullOrEmpty()) {
                return
            }
            if (input.folderPath == null) {
                return
            }

            if (input.category == null) {
                return
            }
        }

        isLoading = true

        saveObservable.postValue(LiveDataResult.Loading())
        val attributes = input.attributes

        val isLRS = input.schema.lrsRequired == true
        // For material schemas the budget must be non-null here, or the !! throws before any
        // request is made.
        val budget = if (input.schema.isMaterial) input.budget!! else null
        var location = input.routeSnappedLocation
        // The route-snapped location is kept only for an LRS schema with a valid route
        // autocomplete. Otherwise, or when it is null, input.location is used, so a non-LRS schema
        // always sends input.location.
        if (isLRS && input.routeAutoCompleteIsValid == true) {
            location = location
        } else {
            location = null
        }

        location = location ?: input.location

        // LRS assets are added online only, and folder ids are joined with commas, so folders "a"
        // and "b" give "a,b".
        InventoryManager.shared.addAsset(
            repository = repository,
            onlineOnly = isLRS,
            schema = input.schema,
            folderPath = input.folderPath?.joinToString(",") { it.id },
            request = AddAssetRequest(
                createdBy = user.id,
                name = if (isLRS) null else input.name,
                externalId = "",
                schemaId = input.schema.id,
                categoryId = if (isLRS) null else input.category?.id,
                location = location,
                isMaterial = input.schema.isMaterial,

                budget = budget,
                attributes = attributes
            )
        ) { addAssetResponse: InventoryAsset?, addAssetError: Throwable? ->
            this.isLoading = false
            // isLoading is cleared on both outcomes so save() can run again; on success the
            // response is assumed to be non-null.
            if (addAssetError != null) {
                saveObservable.postValue(LiveDataResult.Error(addAssetError))
            } else {
                saveObservable.postValue(LiveDataResult.Success(addAssetResponse!!))
            }
        }
    }
}
