/*
 * Turns calls on the inventory, media, app-data and schema stores into callback-style operations
 * for the screens. Each public method builds an RxJava chain, subscribes it on the io scheduler,
 * observes on the Android main thread and calls its callback once with either an error or a
 * result. The caller must keep the returned Disposable to cancel work when the screen goes away.
 * Many methods choose between a local-database path and a server path by checking whether a local
 * id is above zero. Some chain several remote calls, such as a barcode rename, or fall back to
 * cached schemas when the server fails.
 */
package com.norrorix.atom.repo.domain.usecases

import android.net.Uri
import com.norrorix.atom.common.InventoryFolderTreeHelper
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.PagingResponse2
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.inventory.AssetWithElementTree
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.UsageOfWork
import com.norrorix.atom.models.inventory.UsageSummary
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.models.media.Folder
import com.norrorix.atom.repo.data.mappers.toAtomLocation
import com.norrorix.atom.repo.domain.models.AssetRouteAutocompleteResult
import com.norrorix.atom.repo.domain.repositories.AppDataRepo
import com.norrorix.atom.repo.domain.repositories.InventoryRepo
import com.norrorix.atom.repo.domain.repositories.MediaRepo
import com.norrorix.atom.repo.domain.repositories.WorkRepo
import com.norrorix.atom.repository.domain.inventory.usecase.model.AddAssetRequest
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.MediaUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.graphql.BasicSchemasQuery
import com.norrorix.atom.repository.graphql.type.AssetRouteSimpleInputItem
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds only the injected stores, so instances keep no mutable state of their own. gson is used
 * only to convert search-result locations. The schemaManager property is read only by
 * getInventoryAssetDetailOffline; methods that take a schemaManager parameter use that parameter
 * instead.
 */
class InventoryUseCases constructor(
    private val gson: Gson,
    private val inventoryRepo: InventoryRepo,
    private val workRepo: WorkRepo,
    private val mediaRepo: MediaRepo,
    private val appDataRepo: AppDataRepo,
    private val schemaManager: SchemaPresenter
) {
    /**
     * Passes the paging and filter arguments straight to the repository and hands its Pair on
     * unchanged. On success the error argument is null; on failure the result is null.
     */
    fun getInventoryAssets(
        folderId: String,
        page: Int,
        pageSize: Int,
        materialOnly: Boolean?,
        includeInactive: Boolean?,
        includeArchived: Boolean?,
        callback: (Throwable?, Pair<Int, List<InventoryTreeAsset>>?) -> Unit
    ): Disposable {
        return inventoryRepo.getInventoryAssets(
            folderId,
            page,
            pageSize,
            materialOnly,
            includeInactive,
            includeArchived,
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(null, it) }, {
                // The raw Throwable goes to the callback unwrapped. Methods whose callback expects
                // ResponseException wrap it first.
                Timber.e(it)
                callback(it, null)
            })
    }

    /**
     * Lists either sub-folders or assets of a folder, depending on isFolderSearch. isMaterial,
     * includeInactive and includeArchived affect only the asset branch, because folderList
     * receives just the id and paging.
     */
    fun getInventoryFolderItems(
        parentFolderId: String?,
        isFolderSearch: Boolean,
        isMaterial: Boolean?,
        includeInactive: Boolean?,
        includeArchived: Boolean?,
        page: Int,
        pageSize: Int,
        callback: (Throwable?, Pair<Int, List<Any>>?) -> Unit
    ): Disposable {
        // A null parent means the top level, which is addressed by the literal id "inventory". For
        // example, null becomes "inventory" and "f1" stays "f1".
        val id = if (parentFolderId == null) "inventory" else parentFolderId
        // Both branches must yield the same stream type, because one shared subscribe chain
        // follows the if expression.
        return if (isFolderSearch) {
            inventoryRepo.folderList(
                id,
                page,
                pageSize
            )
        } else {
            inventoryRepo.getAssetsInFolder(
                id,
                page,
                pageSize,
                isMaterial,
                includeInactive,
                includeArchived,
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(null, it) }, {
                Timber.e(it)
                callback(it, null)
            })

    }

    /**
     * Loads the full locally stored asset list with no paging. Failures are wrapped in
     * ResponseException before they reach the callback.
     */
    fun getInventoryListOffline(callback: (ResponseException?, List<InventoryAsset>?) -> Unit): Disposable {
        return inventoryRepo.getInventoryAssetListOffline().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(ResponseException(it), null)
            })
    }

    /**
     * Paged form of the offline list. The repository's Pair goes to the callback unchanged, and
     * errors go on unwrapped.
     */
    fun getInventoryListOfflinePaginated(
        page: Int,
        pageSize: Int,
        callback: (Throwable?, Pair<Int, List<InventoryAsset>>?) -> Unit
    ): Disposable {
        return inventoryRepo.getInventoryAssetListOfflinePaginated(page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(it, null)
            })
    }

    /**
     * Runs three local queries one after another: first the id map, then the root-asset count,
     * then getOfflineAssetAndSubItemCount. The Triple is ordered as (value from
     * getOfflineAssetAndSubItemCount, root count, id map). For example, counts 7 and 3 with map m
     * give Triple(7, 3, m).
     */
    fun getOfflineAssetAndSubItemIdMap(callback: (ResponseException?, Triple<Int, Int, Map<String, Long>>?) -> Unit): Disposable =
        inventoryRepo.getOfflineAssetAndSubItemIdMap().flatMap { map ->
            inventoryRepo.getOfflineRootAssetCount().map {
                // Carries the map forward with the root count so the last step can build the
                // Triple from both.
                Pair(it, map)
            }.flatMap { pair ->
                inventoryRepo.getOfflineAssetAndSubItemCount().map {
                    Triple(it, pair.first, pair.second)
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(ResponseException(it), null)
            })

    /**
     * A positive localId selects the local copy, so id is ignored. Otherwise id must be non-null:
     * id!! throws here, before any subscription, and the callback is never called.
     */
    fun getInventoryAssetDetail(
        id: String?,
        localId: Long,
        isRefresh: Boolean,
        callback: (ResponseException?, AssetDetailResponse?) -> Unit
    ): Disposable {
        return if (localId > 0) {
            getInventoryAssetDetailOffline(localId, isRefresh, callback)
        } else {
            getInventoryAssetDetailOnline(id!!, isRefresh, callback)
        }
    }

    /**
     * Fetches task assets for the given ids from the server. The callback runs before the error is
     * logged.
     */
    fun getTaskAssetDetailOnline(
        items: List<String>,
        callback: (Throwable?, List<TaskAsset>?) -> Unit
    ): Disposable {
        return inventoryRepo.getTaskAssetDetailOnline(items).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                callback(ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * Loads the asset first and then its media, because the media query needs to know whether the
     * asset is a root. For a root asset its id goes in the third argument; for a sub-item it goes
     * in the fourth. isRefresh is only copied into the response. The media list is copied into a
     * mutable list.
     */
    private fun getInventoryAssetDetailOnline(
        id: String,
        isRefresh: Boolean,
        callback: (ResponseException?, AssetDetailResponse?) -> Unit
    ): Disposable {
        return inventoryRepo.getInventoryAssetDetailOnlineObservable(id).flatMap { asset ->
            mediaRepo.getMediaListOnline(
                MediaSubjectType.inventoryAsset,
                null,
                if (asset.isRootAsset()) asset.id else null,
                if (!asset.isRootAsset()) asset.id else null,
                null
            ).map { media ->
                AssetDetailResponse(isRefresh, asset, media.toMutableList())
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                callback(ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * Reads the local asset, then replaces its budget's conversionUnits with the value from the
     * cached schema for asset.schemaId. If that schema or its budget is missing, conversionUnits
     * becomes null. The asset's media are then looked up by the single (localId, inventoryAsset)
     * pair.
     */
    fun getInventoryAssetDetailOffline(
        localId: Long,
        isRefresh: Boolean,
        callback: (ResponseException?, AssetDetailResponse?) -> Unit
    ): Disposable {
        return inventoryRepo.getInventoryAssetDetailOfflineObservable(localId)
            .flatMap { asset ->
                asset.budget?.apply {
                    // Runs only when the asset has a budget; with a null budget, nothing is set.
                    conversionUnits = schemaManager.get(asset.schemaId)?.budget?.conversionUnits
                }
                mediaRepo.getMediaListOffline(listOf(Pair(localId, MediaSubjectType.inventoryAsset)))
                    .map { AssetDetailResponse(isRefresh, asset, it.toMutableList()) }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                callback(ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * Tries the server first. On any server error, unless onlineOnly is set, the asset is created
     * locally instead. The Triple is read as (flag, error, asset). A null error means success: the
     * asset is delivered. Otherwise the asset is dropped and the error is delivered.
     */
    fun createInventoryAsset(
        onlineOnly: Boolean,
        request: AddAssetRequest,
        schema: Schema,
        folderPath: String?,
        callback: (Boolean?, ResponseException?, InventoryAsset?) -> Unit
    ): Disposable {
        return inventoryRepo.createInventoryAssetOnlineObservable(request)
            .onErrorResumeNext { error: Throwable ->
                //in onlineOnly mode, pass the error on. In other modes fall back to creating the asset offline.
                if (!onlineOnly) {
                    // folderPath must be non-null on this fallback path. A null here fails inside
                    // the resume function, and that failure reaches the error callback rather than
                    // the caller.
                    inventoryRepo.createInventoryAssetOfflineObservable(
                        request,
                        schema,
                        folderPath!!
                    )
                } else {
                    // In online-only mode the original server error is passed on unchanged.
                    Observable.error(error)
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ triple ->
                if (triple.second == null) {
                    callback(triple.first, null, triple.third)
                } else {
                    callback(triple.first, triple.second, null)
                }
            }, {
                callback(false, ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * A positive localId deletes the local copy using userId. Otherwise the asset is deleted on
     * the server by id. The repository's Triple is handed to the callback as is.
     */
    fun deleteInventoryAsset(
        localId: Long,
        id: String,
        userId: String,
        callback: (Boolean?, ResponseException?, String?) -> Unit
    ): Disposable {
        return if (localId > 0) {
            inventoryRepo.deleteInventoryAssetOffline(localId, userId)
        } else {
            inventoryRepo.deleteInventoryAssetOnline(id)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, error, message) ->
                callback(status, error, message)
            }, {
                callback(false, ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * Always uses the local delete path. Only the error part of the result matters: the status and
     * message are discarded, and success is reported as a null error.
     */
    fun deleteDownloadedInventoryAsset(
        localId: Long,
        userId: String,
        callback: (ResponseException?) -> Unit
    ): Disposable {
        return inventoryRepo.deleteInventoryAssetOffline(localId, userId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (_, error) ->
                if (error == null) {
                    callback(null)
                } else {
                    callback(error)
                }
            }, {
                callback(ResponseException(it))
                Timber.e(it)
            })
    }

    /**
     * A positive asset.localId updates the local copy; otherwise the server copy is updated by id.
     * When the returned flag is false and a non-empty name was given, renameLocalInventoryAssets
     * is called with the asset's id and the name already on the passed asset object.
     */
    fun updateInventoryAsset(
        asset: InventoryAsset,
        name: String?,
        budget: AssetBudget?,
        callback: (Boolean?, ResponseException?, InventoryAsset?) -> Unit
    ): Disposable {
        return if (asset.localId > 0) {
            inventoryRepo.updateInventoryAssetOffline(asset, name, budget)
        } else {
            inventoryRepo.updateInventoryAssetOnline(asset.id, name, budget)
        }.flatMap { triple ->
            if (triple.first == false) {
                if (!name.isNullOrEmpty()) {
                    appDataRepo.renameLocalInventoryAssets(asset.id, asset.name)
                }
            }
            // The repository Triple is re-emitted unchanged, so the side step does not alter the
            // result.
            Observable.just(triple)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, error, result) ->
                if (error == null) {
                    callback(status, null, result)
                } else {
                    callback(status, error, null)
                }
            }, {
                callback(false, ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * Server-only, in two stages. With rename permission, the asset is renamed to the barcode on
     * the server, then the local copy and local references are renamed, and the server's asset is
     * emitted; without it, the passed asset goes on unchanged. With attribute permission, the
     * asset's barcode attribute is then set to the barcode on the server and locally.
     */
    fun renameWithBarcodeOnline(
        asset: InventoryAsset, barcode: String, hasRenamePermission: Boolean,
        hasEditAttributePermission: Boolean,
        callback: (Throwable?, Pair<InventoryAsset, AssetAttribute?>?) -> Unit
    ): Disposable {
        // The parenthesised if expression chooses the first stage's stream, and the second stage
        // is chained onto whichever stream was chosen.
        return (if (hasRenamePermission)
            inventoryRepo.updateInventoryAssetOnline2(asset.id, barcode, null)
                .flatMap { (_, responseAsset) ->
                    inventoryRepo.renameByIdOffline(
                        responseAsset!!.id, barcode
                    ).andThen(
                        appDataRepo.renameLocalInventoryAssets(
                            asset.id, barcode
                        ).toSingleDefault(responseAsset).toObservable()
                    )
                } else Observable.just(asset))
            .flatMap { result ->
                if (hasEditAttributePermission) {
                    // Only the first entry is used. A null attribute map or no match leads to a
                    // Pair with a null attribute.
                    val barcodeAttribute = result.attributes?.entries?.find {
                        // Matching ignores case, because lowercase() uses the root locale. For
                        // example, "Barcode" and "BARCODE" both match.
                        it.value.name.lowercase() == "barcode"
                    }
                    if (barcodeAttribute != null) {
                        // copy keeps every other attribute field and changes only the value.
                        val editedBarcode = barcodeAttribute.value.copy(value = barcode)
                        // The server update runs first. Its returned map is emitted after the
                        // local update finishes, and the local result is discarded. The Pair
                        // carries the server's entry for the same key, which may be null if the
                        // server map lacks it.
                        inventoryRepo.updateInventoryAssetAttributeOnline2(
                            result.id, mapOf(barcodeAttribute.key to editedBarcode)
                        ).flatMap { attributeMap ->
                            inventoryRepo.updateInventoryAssetAttributeWithIdOffline(
                                result.id, mapOf(barcodeAttribute.key to editedBarcode)
                            ).map { attributeMap }
                        }.map { Pair(result, it[barcodeAttribute.key]) }
                    } else {
                        // An asset without a barcode attribute still succeeds, with a null
                        // attribute.
                        Observable.just(Pair(result, null))
                    }
                } else
                    Observable.just(Pair(result, null))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(it, null)
            })
    }

    /**
     * Picks the local or server update by asset.localId. userId is passed only on the server path.
     * When an error is present, the result asset is dropped.
     */
    fun updateInventoryAssetLocation(
        asset: InventoryAsset,
        location: AtomLocation,
        userId: String,
        callback: (Boolean?, ResponseException?, InventoryAsset?) -> Unit
    ): Disposable {
        return if (asset.localId > 0) {
            inventoryRepo.updateInventoryAssetLocationOffline(asset, location)
        } else {
            inventoryRepo.updateInventoryAssetLocationOnline(asset, location, userId)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, error, result) ->
                if (error == null) {
                    callback(status, null, result)
                } else {
                    callback(status, error, null)
                }
            }, {
                callback(false, ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * The local path is addressed by assetLocalId and the server path by assetId, so the caller
     * must supply the id that matches the path taken.
     */
    fun updateInventoryAssetAttributes(
        assetLocalId: Long,
        assetId: String, attributes: Map<String, AssetAttribute>,
        callback: (Boolean?, ResponseException?, Map<String, AssetAttribute>?) -> Unit
    ): Disposable {
        return (if (assetLocalId > 0) {
            inventoryRepo.updateInventoryAssetAttributeOffline(assetLocalId, attributes)
        } else {
            inventoryRepo.updateInventoryAssetAttributeOnline(
                assetId,
                attributes,
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, error, result) ->
                if (error == null) {
                    callback(status, null, result)
                } else {
                    callback(status, error, null)
                }
            }, {
                callback(false, ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * With a positive localId, the media is stored locally against the asset and its root parent's
     * local and server ids. folderId is used only on the server path. Each path returns a (status,
     * error, media) Triple.
     */
    fun addMedia(
        asset: InventoryAsset,
        folderId: String?,
        mediaType: MediaType,
        uri: Uri,
        name: String,
        desc: String?,
        capturedDate: Date?,
        user: AtomUser,
        callback: (Boolean?, ResponseException?, AtomMedia?) -> Unit
    ): Disposable {
        return (if (asset.localId > 0) {
            mediaRepo.addMediaOffline(
                mediaType,
                asset.localId,
                asset.rootParentLocalId(),
                MediaSubjectType.inventoryAsset,
                asset.id,
                asset.rootParentId(),
                uri,
                name, desc, capturedDate, user
            ).doOnComplete {
                // Waits for the asset's local update date to be written before the completion
                // continues, so the asset is marked as changed after a local media add.
                inventoryRepo.updateInventoryLocalUpdateDate(asset.localId)
                    .ignoreElement()
                    .blockingAwait()
            }
        } else {
            // Server upload addressed by asset id and root parent id, placed in folderId.
            mediaRepo.addMediaOnline(
                MediaSubjectType.inventoryAsset,
                asset.id,
                asset.rootParentId(),
                folderId,
                uri,
                name, desc, capturedDate,
                user
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, error, result) ->
                if (error == null) {
                    callback(status, null, result)
                } else {
                    callback(status, error, null)
                }
            }, {
                callback(false, ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * Passes the repository Pair's second value, the folder, to the callback. The first callback
     * argument is false on both success and failure here, so only a null error indicates success.
     */
    fun addMediaFolderOnline(
        subjectId: String,
        parent: Folder,
        name: String,
        callback: (Boolean?, ResponseException?, Folder?) -> Unit
    ): Disposable {
        return mediaRepo.addMediaFolderOnline(subjectId, parent, name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(false, null, it.second)
            }, {
                callback(false, ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * The status argument is false on both success and failure; a null error is the success
     * signal.
     */
    fun deleteMediaFolderOnline(
        folder: Folder,
        callback: (Boolean?, ResponseException?) -> Unit
    ): Disposable {
        return mediaRepo.deleteMediaFolderOnline(folder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(false, null)
            }, {
                callback(false, ResponseException(it))
                Timber.e(it)
            })
    }

    /**
     * As with folder creation, the renamed folder comes from the Pair's second value, and the
     * status argument is always false.
     */
    fun renameMediaFolderOnline(
        folder: Folder,
        name: String,
        callback: (Boolean?, ResponseException?, Folder?) -> Unit
    ): Disposable {
        return mediaRepo.renameMediaFolderOnline(folder, name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(false, null, it.second)
            }, {
                callback(false, ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * A positive localId reads from the local store by localId and folderId; keyword is used only
     * on the server path. On the server path the asset id is passed first, then repeated in the
     * second argument for a sub-item or in the third for a root asset. Only the Pair's second
     * value reaches the callback.
     */
    fun getFoldersAndMediaList(
        asset: InventoryAsset,
        subjectType: MediaSubjectType,
        folderId: String?,
        keyword: String?,
        callback: (ResponseException?, Pair<List<Folder>, List<AtomMedia>>?) -> Unit
    ): Disposable {
        return (if (asset.localId > 0) {
            mediaRepo.getFoldersAndMediaListOffline(asset.localId, subjectType, folderId)
        } else {
            mediaRepo.getFoldersAndMediaListOnline(
                asset.id,
                if (!asset.isRootAsset()) asset.id else null,
                if (asset.isRootAsset()) asset.id else null,
                subjectType,
                folderId, keyword
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it.second)
            }, {
                callback(ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * Local-only listing addressed directly by the parent's local id.
     */
    fun getFoldersAndMediaListOffline(
        parentLocalId: Long,
        subjectType: MediaSubjectType,
        folderId: String,
        callback: (ResponseException?, Pair<List<Folder>, List<AtomMedia>>?) -> Unit
    ): Disposable {
        return mediaRepo.getFoldersAndMediaListOffline(parentLocalId, subjectType, folderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Only the folders-and-media Pair, the repository result's second value, is
                // delivered.
                callback(null, it.second)
            }, {
                callback(ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * The path is chosen by the asset's local id, not by anything on the media. After a local
     * edit, the update date is written for media.rootParentLocalId.
     */
    fun updateMedia(
        assetLocalId: Long,
        media: AtomMediaBase,
        name: String,
        desc: String?,
        callback: (Boolean?, ResponseException?, AtomMediaBase?) -> Unit
    ): Disposable {

        return (if (assetLocalId > 0) {
            mediaRepo.updateMediaOffline(media, name, desc)
                .doOnComplete {
                    inventoryRepo.updateInventoryLocalUpdateDate(media.rootParentLocalId)
                        .ignoreElement()
                        .blockingAwait()
                }
        } else {
            // The request carries the media id, the new name and description, and null as its last
            // field.
            mediaRepo.updateMediaOnline(
                media,
                MediaUpdateRequest(media.id, name, desc, null)
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, error, result) ->
                if (error == null) {
                    callback(status, null, result)
                } else {
                    callback(status, error, null)
                }
            }, {
                callback(false, ResponseException(it), null)
                Timber.e(it)
            })
    }

    /**
     * Chooses local or server deletion by assetLocalId. The Boolean the repository emits becomes
     * the status argument.
     */
    fun deleteMedia(
        assetLocalId: Long,
        media: AtomMediaBase,
        callback: (Boolean?, ResponseException?) -> Unit
    ): Disposable {
        return (if (assetLocalId > 0) {
            mediaRepo.deleteMediaOffline(media).doOnComplete {
                // Marks the owning root asset as changed after a local media delete, waiting for
                // the write to finish.
                inventoryRepo.updateInventoryLocalUpdateDate(media.rootParentLocalId)
                    .ignoreElement()
                    .blockingAwait()
            }
        } else {
            mediaRepo.deleteMediaOnline(media)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(it, null)
            }, {
                callback(false, ResponseException(it))
                Timber.e(it)
            })
    }

    /**
     * Marking sets the photo by the media's local id on the local path or by its fileId on the
     * server path. Unmarking sends null locally and an empty string to the server.
     */
    fun updateInventoryAssetMainPhoto(
        asset: InventoryAsset,
        media: AtomMedia,
        isMarked: Boolean,
        callback: (ResponseException?, Boolean?) -> Unit
    ): Disposable {
        return (if (asset.localId > 0) {
            inventoryRepo.updateMainPhotoOffline(asset.localId, if (isMarked) media.localId else null)
        } else {
            inventoryRepo.updateMainPhotoOnline(asset.id, if (isMarked) media.fileId else "")
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                callback(ResponseException(it), false)
                Timber.e(it)
            })
    }

    /**
     * Local additions need the schemaManager parameter; server additions need userId instead. The
     * (status, error, items) Triple is reordered to (error, status, items) for the callback.
     */
    fun addSubElements(
        schemaManager: SchemaPresenter,
        asset: InventoryAsset,
        list: List<Element>, userId: String,
        callback: (ResponseException?, Boolean?, List<Pair<Element, Long>>?) -> Unit
    ): Disposable {
        return (if (asset.localId > 0) {
            inventoryRepo.addSubElementsOffline(
                schemaManager,
                asset,
                list,
            )
        } else {
            inventoryRepo.addSubElementsOnline(
                asset,
                list,
                userId
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, error, sub) ->
                callback(error, status, sub)
            }, {
                callback(ResponseException(it), false, null)
                Timber.e(it)
            })
    }

    /**
     * Server-only, run in order: create the element under the parent, rename the new sub-item to
     * name, then set its barcode attribute if it has one. The server must return the created
     * asset, because the !! fails the chain otherwise.
     */
    fun addSubElementWithBarcode(
        parentAssetId: String,
        element: Element, barcode: String,
        name: String,
        callback: (Throwable?, InventoryAsset?) -> Unit
    ): Disposable {
        return inventoryRepo.addSubElementOnline(parentAssetId, element)
            .flatMap { (_, inventoryAsset) ->
                inventoryRepo.updateInventoryAssetOnline(
                    inventoryAsset!!.id, name, null
                ).map { it.third }
            }.flatMap { subItem ->
                val barcodeAttribute = subItem.attributes?.entries?.find {
                    // The same case-insensitive "barcode" name match used by
                    // renameWithBarcodeOnline.
                    it.value.name.lowercase() == "barcode"
                }
                if (barcodeAttribute != null) {
                    val editedAttribute = barcodeAttribute.value.copy(value = barcode)
                    // The attribute update's response is discarded. The emitted sub-item is the
                    // object from the rename step, so its attribute map is not replaced with the
                    // server's result.
                    inventoryRepo.updateInventoryAssetAttributeOnline(
                        subItem.id, mapOf(barcodeAttribute.key to editedAttribute)
                    ).map { subItem }
                } else {
                    Observable.just(subItem)
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(it, null)
            })
    }

    /**
     * The path is chosen by the element's own localId. parentAssetLocalId is used only for a local
     * rename.
     */
    fun renameSubElement(
        parentAssetLocalId: Long, inventoryAssetElement: InventoryAssetElement, name: String,
        callback: (ResponseException?, Boolean?, InventoryAsset?) -> Unit
    ): Disposable {
        return (if (inventoryAssetElement.localId > 0) {
            inventoryRepo.renameInventoryAssetElementOffline(
                parentAssetLocalId, inventoryAssetElement, name
            )
        } else {
            inventoryRepo.renameInventoryAssetElementOnline(inventoryAssetElement, name)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, error, sub) ->
                callback(error, status, sub)
            }, {
                callback(ResponseException(it), false, null)
                Timber.e(it)
            })
    }

    /**
     * Removal follows the element's localId. A local removal also needs the parent's local id and
     * sessionUserId; a server removal needs only the element id.
     */
    fun deleteSubElement(
        parentAssetLocalId: Long,
        inventoryAssetElement: InventoryAssetElement, sessionUserId: String,
        callback: (ResponseException?, Boolean?, InventoryAssetElement?) -> Unit
    ): Disposable {
        return (if (inventoryAssetElement.localId > 0) {
            inventoryRepo.removeInventoryAssetElementOffline(
                parentAssetLocalId,
                inventoryAssetElement, sessionUserId
            )
        } else {
            inventoryRepo.removeInventoryAssetElementOnline(inventoryAssetElement.id)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, error, sub) ->
                callback(error, status, sub)
            }, {
                callback(ResponseException(it), false, null)
                Timber.e(it)
            })
    }

    /**
     * Repository Triple (status, summary, works) is reshaped so the summary and the list of works
     * travel together as one Pair.
     */
    fun getMaterialAssetUsageSummary(
        asset: InventoryAsset,
        callback: (ResponseException?, Boolean?, Pair<UsageSummary, List<UsageOfWork>>?) -> Unit
    ): Disposable {
        return (if (asset.localId > 0) {
            inventoryRepo.getMaterialAssetUsageSummaryOffline(asset)
        } else {
            inventoryRepo.getMaterialAssetUsageSummaryOnline(asset.id)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, summary, workList) ->
                callback(null, status, Pair(summary, workList))
            }, {
                callback(ResponseException(it), false, null)
                Timber.e(it)
            })
    }

    /**
     * When name is non-empty, the server request waits 750 ms, so disposing during typing cancels
     * it before it is sent. On any server error, the cached top-level schemas are used instead,
     * with status true. They are filtered by a case-insensitive substring match, so "pump" matches
     * "Water Pump". The fallback source is created when this method runs, even if the server call
     * succeeds.
     */
    fun getAssetTypes(
        schemaManager: SchemaPresenter,
        name: String?,
        callback: (ResponseException?, Boolean?, List<Schema>?) -> Unit
    ): Disposable {
        return inventoryRepo.getAssetTypesOnline(name)
            .delaySubscription(if (!name.isNullOrEmpty()) 750L else 0, TimeUnit.MILLISECONDS)
            .onErrorResumeNext(
                schemaManager.getTopLevelSchemas(true).map {
                    if (!name.isNullOrEmpty()) {
                        Pair(
                            true,
                            it.filter { schema -> schema.name.contains(name, true) })
                    } else {
                        Pair(true, it)
                    }
                }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ (status, list) ->
                callback(null, status, list)
            }, {
                callback(ResponseException(it), false, null)
                Timber.e(it)
            })
    }

    /**
     * Uses the same 750 ms delay and cached-schema fallback as getAssetTypes. Fallback schemas are
     * converted to BasicSchema with colorId defaulting to 0 and isPublished forced true. On
     * failure the count argument is 0.
     */
    fun getAssetTypesWithBasicInfo(
        schemaManager: SchemaPresenter,
        page: Int,
        limit: Int,
        name: String?,
        callback: (Throwable?, Int?, List<BasicSchemasQuery.BasicSchema>?) -> Unit
    ): Disposable {
        return inventoryRepo.getAssetTypesWithBasicInfoOnline(
            true,
            page,
            limit,
            name
        )
            .delaySubscription(
                if (!name.isNullOrEmpty()) 750L else 0,
                TimeUnit.MILLISECONDS
            )
            .onErrorResumeNext(
                schemaManager.getTopLevelSchemas(true).map {
                    if (!name.isNullOrEmpty()) {
                        it.filter { schema -> schema.name.contains(name, true) }
                    } else {
                        it
                    }
                }.map { list ->
                    Pair(list.size, list.map {
                        BasicSchemasQuery.BasicSchema(
                            id = it.id,
                            name = it.name,
                            assetType = it.assetType,
                            colorId = it.colorId ?: 0,
                            markerId = it.marker.value,
                            locationType = it.locationType?.text,
                            isMaterial = it.isMaterial,
                            isPublished = true
                        )
                    })
                }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (count, list) ->
                callback(null, count, list)
            }, {
                callback(it, 0, null)
                Timber.e(it)
            })
    }


    /**
     * Asks the server first. schemaManager.get(id) is evaluated at once, so the cached schema, or
     * the "Schema Not Found" ResponseException when none exists, is fixed before the server call
     * is made.
     */
    fun getSchemaDetail(
        schemaManager: SchemaPresenter,
        id: String,
        callback: (Throwable?, Schema?) -> Unit
    ): Disposable {
        return inventoryRepo.getSchemaDetail(id).onErrorResumeNext(
            schemaManager.get(id)?.let { Observable.just(it) }
                ?: Observable.error<Schema>(ResponseException(true, 500, Throwable("Schema Not Found")))
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null, it)
            }, {
                callback(it, null)
                Timber.e(it)
            })
    }

    /**
     * The rename is a completion-only operation, so success is reported as a null error with no
     * result.
     */
    fun renameInventoryFolder(
        item: InventoryFolderSearchResponseItem,
        newName: String,
        userId: String,
        callback: (ResponseException?) -> Unit
    ): Disposable {
        return inventoryRepo.renameInventoryFolder(item, newName, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null)
            }, {
                Timber.e(it)
                callback(ResponseException(it))
            })
    }


    /**
     * The rest of the asset's date-stamped approval is done by the repository. Unlike most methods
     * here, failures are wrapped but not logged.
     */
    fun approveAllAssetChanges(asset: InventoryAsset, date: Date, callback: (ResponseException?) -> Unit): Disposable {
        return inventoryRepo.approveAllAssetChanges(asset, date)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null)
            }, {
                callback(ResponseException(it))
            })
    }

    /**
     * The offline flag selects the data source in the repository. The fifth argument is null; that
     * is the slot searchFolderObservable fills with onlyPublished.
     */
    fun getInventoryFolderTree(
        offline: Boolean,
        materialOnly: Boolean?,
        locationBasedOnly: Boolean?,
        schemaId: String?,
        hideEmptyCategories: Boolean = false,
        callback: (Throwable?, InventoryTreeFolder?) -> Unit
    ): Disposable {
        return inventoryRepo.getInventoryFolderTree(offline, materialOnly, locationBasedOnly, schemaId, null, hideEmptyCategories).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback(null, it)
        }, {
            Timber.e(it)
            callback(it, null)
        })
    }

    /**
     * Server-only tree, with the same null fifth argument as getInventoryFolderTree.
     */
    fun getInventoryFolderTreeOnline(
        materialOnly: Boolean?,
        locationBasedOnly: Boolean?,
        schemaId: String?,
        hideEmptyCategories: Boolean = false,
        callback: (Throwable?, InventoryTreeFolder?) -> Unit
    ): Disposable {
        return inventoryRepo.getInventoryFolderTreeOnline(
            materialOnly,
            locationBasedOnly,
            schemaId,
            null,
            hideEmptyCategories
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback(null, it)
        }, {
            Timber.e(it)
            callback(it, null)
        })
    }

    /**
     * The repository returns (count, assets), which is wrapped into a Triple with a null folder so
     * it matches the search callbacks' shape.
     */
    fun getAssets(
        offlineOnly: Boolean, folderId: String?, folderLocalId: Long,
        materialOnly: Boolean?, includeInactive: Boolean?,
        includeArchived: Boolean?,
        page: Int, pageSize: Int,
        callback: (Throwable?, Triple<InventoryTreeFolder?, Int, List<InventoryTreeAsset>>?) -> Unit
    ): Disposable {
        return inventoryRepo.getAssets(
            offlineOnly,
            folderId,
            folderLocalId,
            materialOnly, includeInactive, includeArchived, page, pageSize
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback(null, Triple(null, it.first, it.second))
        }, {
            Timber.e(it)
            callback(it, null)
        })
    }

    /**
     * After delay, the root tree is taken from rootFolder or loaded, then the search runs. The
     * root and the found assets are passed to assignAssetCategories before the Triple (root,
     * count, assets) is emitted. schemaId and parentCategoryId filter only the search; the tree
     * load passes null for schemaId.
     */
    fun searchAsset(
        delay: Long,
        isOffline: Boolean,
        rootFolder: InventoryTreeFolder?,
        schemaId: String?, parentCategoryId: String?,
        materialOnly: Boolean?, locationBasedOnly: Boolean?, includeInactive: Boolean?, keyword: String,
        page: Int, pageSize: Int,
        callback: (Throwable?, Triple<InventoryTreeFolder?, Int, List<InventoryTreeAsset>>?) -> Unit
    ): Disposable {
        return Single.fromCallable {
            // A null rootFolder forces a blocking tree load inside the callable. A given root
            // skips that load but still waits for the delay.
            rootFolder ?: inventoryRepo.getInventoryFolderTree(isOffline, materialOnly, locationBasedOnly, null, null).blockingGet()
        }.delaySubscription(delay, TimeUnit.MILLISECONDS).flatMap { root ->
            inventoryRepo.searchAsset(
                isOffline, schemaId, parentCategoryId, materialOnly, locationBasedOnly, includeInactive, keyword, page, pageSize
            ).map {
                InventoryFolderTreeHelper.assignAssetCategories(root, it.second)
                Triple(root, it.first, it.second)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback(null, it)
        }, {
            Timber.e(it)
            callback(it, null)
        })
    }

    /**
     * Server-only search with element and attribute options passed through. The delay is applied
     * before the request is sent, so a quick dispose cancels it.
     */
    fun assetsWithElementsSearchOnline(
        delay: Long, schemaId: String?, parentCategoryId: String?, materialOnly: Boolean?, locationBasedOnly: Boolean?,
        includeInactive: Boolean?, includeAttributesProperty: Boolean?,
        isVisibleAsSubtextAttributesOnly: Boolean?, includeElements: Boolean?, keyword: String, page: Int, pageSize: Int,
        callback: (Throwable?, Pair<Int, List<InventoryTreeAsset>>?) -> Unit
    ): Disposable {
        return inventoryRepo.assetsWithElementsSearchOnline(
            schemaId,
            parentCategoryId,
            materialOnly,
            locationBasedOnly,
            includeInactive,
            includeAttributesProperty,
            isVisibleAsSubtextAttributesOnly,
            includeElements,
            keyword,
            page,
            pageSize
        )
            .delaySubscription(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(it, null)
            })
    }

    // Uses the given root folder, or loads the folder tree when none is given.
    private fun searchFolderObservable(
        delay: Long,
        isOffline: Boolean,
        rootFolder: InventoryTreeFolder?,
        materialOnly: Boolean?, locationBasedOnly: Boolean?, schemaId: String?, onlyPublished: Boolean?
    ): Single<InventoryTreeFolder> = Single.fromCallable {
        // Unlike searchAsset, schemaId and onlyPublished are passed to the tree load here. The
        // delay applies even when a root is given.
        rootFolder ?: inventoryRepo.getInventoryFolderTree(isOffline, materialOnly, locationBasedOnly, schemaId, onlyPublished).blockingGet()
    }.delaySubscription(delay, TimeUnit.MILLISECONDS)

    /**
     * Searches the resolved tree and sorts the matches by path length, so shallower folders come
     * first. For example, a match with a 1-entry path precedes one with 3 entries, and ties keep
     * search order.
     */
    fun searchFolder(
        delay: Long,
        isOffline: Boolean,
        rootFolder: InventoryTreeFolder?,
        materialOnly: Boolean?, locationBasedOnly: Boolean?, schemaId: String?,
        keyword: String, leafOnly: Boolean,
        onlyPublished: Boolean?,
        callback: (Throwable?, List<Pair<List<CategoryPath>, InventoryTreeFolder>>?) -> Unit
    ): Disposable {
        return searchFolderObservable(
            delay, isOffline, rootFolder, materialOnly, locationBasedOnly,
            schemaId, onlyPublished
        ).map { root ->
            InventoryFolderTreeHelper.searchInventoryFolder(root, keyword, leafOnly).sortedBy { it.first.size }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback(null, it)
        }, {
            Timber.e(it)
            callback(it, null)
        })
    }

    /**
     * Searches every level (leafOnly false) and groups matches by the id of the last entry in each
     * path. Groups are sorted by size, smallest first. For example, ends A, A, B give [[B], [A,
     * A]]. An empty path makes last() throw, and that error reaches the callback.
     */
    fun searchFolderAndGrouped(
        delay: Long,
        isOffline: Boolean,
        rootFolder: InventoryTreeFolder?,
        materialOnly: Boolean?, locationBasedOnly: Boolean?, schemaId: String?,
        keyword: String,
        onlyPublished: Boolean?,
        callback: (Throwable?, InventoryTreeFolder?, List<List<Pair<List<CategoryPath>, InventoryTreeFolder>>>?) -> Unit
    ): Disposable {
        return searchFolderObservable(
            delay, isOffline, rootFolder, materialOnly, locationBasedOnly,
            schemaId, onlyPublished
        ).map { root ->
            Pair(
                root,
                InventoryFolderTreeHelper.searchInventoryFolder(root, keyword, false).groupBy { it.first.last().id }.values.toList()
                    .sortedBy { it.size }
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback(null, it.first, it.second)
        }, {
            Timber.e(it)
            callback(it, null, null)
        })
    }

    /**
     * Looks up the highest end reading for the material on this work order task and delivers the
     * Double as is.
     */
    fun getMaterialEntryHighestEndReading(
        workOrderId: String,
        taskId: String,
        materialAsset: MaterialAsset,
        callback: (Throwable?, Double?) -> Unit
    ): Disposable {
        return inventoryRepo.getMaterialEntryHighestEndReading(workOrderId, taskId, materialAsset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(it, null)
            })
    }

    /**
     * Waits a fixed 750 ms, then searches with true as the second argument. Each result becomes an
     * InventoryTreeAsset with both local ids set to 0, its location converted through gson and its
     * ancestors copied as IdName pairs afterwards.
     */
    fun searchInventoryAndSubItems(
        keyword: String,
        includeMaterialAsset: Boolean?,
        callback: (Throwable?, List<InventoryTreeAsset>?) -> Unit
    ): Disposable {
        return inventoryRepo.searchInventoryAndSubItems(keyword, true)
            .delaySubscription(750L, TimeUnit.MILLISECONDS)
            .map { list ->
                list.map { result ->
                    InventoryTreeAsset(
                        0L,
                        0L,
                        result.id,
                        result.name,
                        result.schemaId,
                        result.colorId,
                        result.markerId,
                        result.assetType,
                        result.isMaterial,
                        result.location?.toAtomLocation(gson),
                        null,
                        null,
                        null
                    ).also { asset ->
                        asset.ancestors = result.ancestors?.map { IdName(it.id, it.name) }
                    }
                }.filter {
                    // Only an explicit false removes material assets; null or true keeps every
                    // result.
                    if (includeMaterialAsset == false) {
                        // An asset whose isMaterial is null is also dropped, since null == false
                        // is false.
                        it.isMaterial == false
                    } else true
                }
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(it, null)
            })
    }

    /**
     * Server paging by page and limit, within the given schema and optional category.
     */
    fun assetsWithElements(
        page: Int,
        limit: Int,
        categoryId: String?,
        schemaId: String,
        callback: (Throwable?, PagingResponse2<AssetWithElementTree>?) -> Unit
    ): Disposable {
        return inventoryRepo.assetsWithElements(page, limit, categoryId, schemaId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(it, null)
            })
    }

    /**
     * With validateOnly set, the repository is asked only to check the move. Any failure is
     * reported together with a false result.
     */
    fun moveElement(
        elementId: String,
        destinationParentAssetId: String?,
        validateOnly: Boolean,
        callback: (Throwable?, Boolean?) -> Unit
    ): Disposable {
        return inventoryRepo.moveElement(elementId, destinationParentAssetId, validateOnly)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(it, false)
            })
    }

    /**
     * Replaces one element with another under the destination parent. Failures report false
     * together with the error.
     */
    fun replaceElement(
        elementId: String,
        destinationParentAssetId: String,
        replacementElementId: String,
        callback: (Throwable?, Boolean?) -> Unit
    ): Disposable {
        return inventoryRepo.replaceElement(elementId, destinationParentAssetId, replacementElementId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                Timber.e(it)
                callback(it, false)
            })
    }

    /**
     * A completion-only delete of locally stored map assets, so success is reported as a null
     * error.
     */
    fun removeOfflineMapAssets(callback: (Throwable?) -> Unit): Disposable {
        return inventoryRepo.deleteOfflineMapAssets()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null)
            }, {
                Timber.e(it)
                callback(it)
            })
    }

    /**
     * Passes the location and route components to the repository. Failures go to the callback
     * without being logged.
     */
    fun assetRouteAutocomplete(
        location: AtomLocation,
        components: List<AssetRouteSimpleInputItem>,
        callback: (Throwable?, AssetRouteAutocompleteResult?) -> Unit
    ): Disposable {
        return inventoryRepo.assetRouteAutocomplete(location, components)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(null, it)
            }, {
                callback(it, null)
            })
    }
}
