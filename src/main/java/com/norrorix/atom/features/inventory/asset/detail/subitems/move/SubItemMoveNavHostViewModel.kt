/*
 * Collects the inputs for moving or replacing one sub item of an asset and checks up front that
 * the move is allowed. `load` waits for the detail presenter's asset and finds the sub item by
 * `subitemId`. It then fills the source's parent, element and path, and resolves the root asset,
 * either as the asset itself or by fetching its first ancestor. After that it runs a validate-only
 * move. `setTarget` and `clearReplacement` later fill the target and replacement slots from the
 * UI. Every change posts the single shared mutable `Input` with an `Action`, so observers always
 * read the latest state of that one object.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.AssetWithElementTree
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SubItemMoveNavHostViewModel(
    isReplace: Boolean,
    private val repository: Repository?,
    private val detailPresenter: AssetDetailActivityPresenter,
    private val subitemId: String
) : ViewModel() {
    /**
     * All fields are mutable and the same instance is posted on every update, so a value received
     * earlier changes along with later calls.
     */
    data class Input(
        var isReplace: Boolean,
        var source: Source,
        var target: Target?,
        var replace: Target?
    ) {
        data class Source(
            var rootAsset: InventoryAsset?,
            var parentAsset: InventoryAsset?,
            var element: InventoryAssetElement?,
            var elementPath: List<CategoryPath>?,
        ) {

            fun parentNameWithPath(): String {
                /**
                 * parent in this case is source's parent
                 * rootAsset in this case is source's root asset
                 */
                val elementPath = elementPath
                // Example: path [A, B, C, D] with root C gives "C / D". If the root is not on the
                // path, or the path is null, this falls back to the parent's name, or "" without a
                // parent.
                return if (elementPath != null) {
                    val startIndex = elementPath.indexOfFirst { asset ->
                        asset.id == rootAsset?.id
                    }
                    if (startIndex != -1) {
                        elementPath.drop(startIndex)
                            .joinToString(" / ") { asset ->
                                asset.name
                            }
                    } else
                        parentAsset?.name ?: ""
                } else {
                    parentAsset?.name ?: ""
                }

            }

        }

        data class Target(
            var isReplacement: Boolean,
            var rootAssetSchemaId: String?,
            var asset: AssetWithElementTree?,
            var path: List<CategoryPath>?,
        ) {

            /**
             * A replacement target never counts as root. Otherwise the target counts as root when
             * its schema id equals the root's, and two null ids also match.
             */
            fun isRootAsset(): Boolean {
                return if (isReplacement) {
                    false
                } else
                    asset?.schemaId == rootAssetSchemaId
            }

            /**
             * True only when exactly one path entry has localId 1. A null path gives false.
             */
            fun isReplacementFirstLevel(): Boolean {
                return if (path != null)
                    path?.filter { asset ->
                        asset.localId == 1L
                    }?.size == 1
                else
                    false

            }

            /**
             * Only path entries with localId 1 are joined, and an empty result is dropped. The
             * asset's own name is added only for non-replacement targets. Example: entries
             * X(localId 1) and Y(localId 0) with asset Z give "X / Z".
             */
            fun parentNameWithPath(): String {
                val path = path
                    ?.filter { asset ->
                        asset.localId == 1L
                    }
                    ?.joinToString(" / ") { asset -> asset.name }
                    ?.takeIf { it.isNotEmpty() }
                val parent = asset?.name
                return listOfNotNull(
                    path,
                    parent.takeIf { !isReplacement }
                ).joinToString(" / ")
            }

        }

        /**
         * Replace mode also needs a replacement asset. In both modes the source element and a
         * target asset must be set.
         */
        fun isValidInput(): Boolean {
            return if (isReplace) {
                this.source.element != null && target?.asset != null && replace?.asset != null
            } else {
                this.source.element != null && this.target?.asset != null
            }
        }

        /**
         * Replacement lists are filtered by the moved element's schema, and target lists by its
         * parent asset's schema.
         */
        fun schemaIdForAssetList(isReplacement: Boolean): String? {
            return if (isReplacement) {
                source.element?.schemaId
            } else
                source.parentAsset?.schemaId
        }

    }

    enum class Action {
        Source,
        Target,
        Replacement
    }

    /**
     * Starts with an empty source and no target or replacement. `load` fills the source and
     * `setTarget` fills the rest.
     */
    val input: Input = Input(isReplace, Input.Source(null, null, null, null), null, null)
    private val disposable: CompositeDisposable = CompositeDisposable()
    class Factory(
        private val isReplace: Boolean,
        private val repository: Repository?,
        private val detailPresenter: AssetDetailActivityPresenter,
        private val subitemId: String

    ) :
        ViewModelProvider.Factory {

        // `modelClass` is ignored. The unchecked cast holds only when this factory is asked for
        // this ViewModel type.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SubItemMoveNavHostViewModel(isReplace,
                repository,
                detailPresenter,
                subitemId
            ) as T
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the listener and any repository calls still running, so their callbacks stop
        // posting after the ViewModel is cleared.
        disposable.clear()
    }

    val inputObservable: MutableLiveData<LiveDataResult<Pair<Action, Input>>> by lazy {
        MutableLiveData<LiveDataResult<Pair<Action, Input>>>()
    }
    val validationResultObservable: MutableLiveData<LiveDataResult<Unit>> by lazy {
        MutableLiveData<LiveDataResult<Unit>>()
    }

    fun load() {
        inputObservable.postValue(LiveDataResult.Loading())

        // On its first call the listener clears the composite, which disposes the registration
        // added here before any repository call is added.
        disposable.add(
            detailPresenter.addOnInventoryDetailLoadListener { assetDetailResponse ->
                disposable.clear()
                // Searches the elements of every group, treating null lists as empty, and takes
                // the first element whose id matches.
                val element =
                    assetDetailResponse.asset.elementGroups?.flatMap { it.elements ?: listOf() }
                        ?.find { it.id == subitemId }

                if (element != null) {

                    input.source.parentAsset = assetDetailResponse.asset
                    input.source.element = element


                    // The asset's own ancestor path, with the asset appended as an entry with
                    // localId 0. This makes the parent the last element of the path that
                    // `parentNameWithPath` trims.
                    input.source.elementPath = (assetDetailResponse.asset.getPath() +
                            Triple(0L, assetDetailResponse.asset.id, assetDetailResponse.asset.name))
                        .map { CategoryPath(it.first, it.second, it.third) }
                    // A root asset is its own root, so validation can start at once. Otherwise its
                    // first ancestor is fetched as the root, and `ancestors` must be non-null
                    // here.
                    if (assetDetailResponse.asset.isRootAsset()) {
                        input.source.rootAsset = assetDetailResponse.asset
                        inputObservable.postValue(LiveDataResult.Success(Action.Source to input))
                        validateElement()
                    } else {
                        loadRoot(assetDetailResponse.asset.ancestors!!.first().id)
                    }

                } else {
                    // A missing sub item is reported as a 404, and validation is never started.
                    inputObservable.postValue(
                        LiveDataResult.Error(
                            ResponseException(404, "can't find sub item")
                        )
                    )
                }
            }
        )



    }

    fun setTarget(isReplacement: Boolean, path: List<CategoryPath>, asset: AssetWithElementTree) {
        Timber.d("setTarget: $path")
        // The schema id comes from the resolved root, so it is null if the root has not loaded
        // yet.
        val schemaId = input.source.rootAsset?.schemaId
        if (isReplacement) {
            input.replace =
                Input.Target(isReplacement = true, schemaId, asset, path)

            inputObservable.postValue(LiveDataResult.Success(Action.Replacement to input))

        } else {
            input.target =
                Input.Target(isReplacement = false, schemaId, asset, path)

            inputObservable.postValue(LiveDataResult.Success(Action.Target to input))
        }
    }

    fun clearReplacement() {
        input.replace = null
        // Posts the Replacement action with `replace` now null, so observers can reset that slot.
        inputObservable.postValue(LiveDataResult.Success(Action.Replacement to input))
    }

    fun loadRoot(id: String) {
        // Without a repository nothing is fetched, and the source stays without a root.
        if (repository == null)
            return

        disposable.add(
            repository.inventoryUseCases.getInventoryAssetDetail(
                id,
                localId = 0,
                isRefresh = false,
                callback = { exception: ResponseException?, assetDetailResponse: AssetDetailResponse? ->
                    if (exception != null) {

                        inputObservable.postValue(
                            LiveDataResult.Error(exception)
                        )
                    } else {

                        // When no exception is given, the response is assumed non-null.
                        input.source.rootAsset = assetDetailResponse!!.asset

                        inputObservable.postValue(
                            LiveDataResult.Success(Action.Source to input)
                        )
                        // Once the root asset is known, check whether the element can be moved

                        validateElement()
                    }

                }
            )
        )

    }

    fun validateElement() {
        // Without a repository no validation is posted, so `validationResultObservable` keeps
        // whatever it held before.
        if (repository == null)
            return


        validationResultObservable.postValue(LiveDataResult.Loading())

        // The move is requested with no destination and validateOnly set. Only its outcome is
        // posted: error or success.
        disposable.add(
            repository.inventoryUseCases
                .moveElement(
                    subitemId,
                    null,
                    validateOnly = true,
                    callback = { exception: Throwable?, _ ->
                        if (exception != null)
                            validationResultObservable.postValue(
                                LiveDataResult.Error(
                                    exception
                                )
                            )
                        else
                            validationResultObservable.postValue(
                                LiveDataResult.Success(
                                    Unit
                                )
                            )
                    }
                )
        )

    }
}
