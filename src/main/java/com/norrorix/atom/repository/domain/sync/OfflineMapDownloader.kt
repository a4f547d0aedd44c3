/*
 * Downloads an offline map region in two parallel parts: map tiles through the Mapbox tile store,
 * and inventory assets fetched as a line-per-asset JSON file and written into the local database
 * in batches. download() takes a lock shared by every instance and starts both parts on the io
 * scheduler. It waits on a latch until both report, then marks the stored map info as downloaded
 * only if both succeeded and no cancellation was seen. The asset part keeps a cache file and a
 * line bookmark in shared preferences so that a retried worker run can skip lines it already
 * stored. Every failure or cancellation ends in a retry result rather than an error.
 */
package com.norrorix.atom.repository.domain.sync

import android.content.Context

import androidx.work.ListenableWorker

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.offlinemap.download.MapboxTileEstimator
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.foundation.extension.remove
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.foundation.parser.AtomJson
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.OfflineMapDownloadInfo
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repo.domain.models.OfflineMapAssetsRequest
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.Repository
import com.mapbox.bindgen.Expected
import com.mapbox.common.Cancelable
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileRegionLoadProgress
import com.mapbox.common.TileStore
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.OfflineManager
import com.squareup.moshi.JsonDataException

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.IOException
import java.util.Date

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import timber.log.Timber

/**
 * Runs one download attempt for the map info held by OfflineMapDownloadInfoProvider;
 * runAttemptCount drives resume and cleanup rules, and isCancelled is polled between steps and
 * while streaming, so cancellation only takes effect at those checks.
 */
class OfflineMapDownloader(
    private val repository: Repository,
    private val runAttemptCount: Int = 0,
    private val isCancelled: () -> Boolean = { false }
) {
    // Set only while downloadAssets is running and cleared in its finally block; volatile so that
    // cancel(), called from the emitter's cancellable, sees the call started on the io thread.
    @Volatile
    private var currentCall: Call<ResponseBody>? = null
    // Holds the tile load handle from the moment loadTileRegion returns until the load finishes or
    // is cancelled; cancel() and the outer cancellable both cancel through it.
    private var currentCancelable: Cancelable? = null

    companion object {
        /**
         * Held in the companion, so every downloader instance shares one lock and only one
         * download body runs at a time in the process.
         */
        private val downloadLock = java.util.concurrent.locks.ReentrantLock()

        /**
         * Deletes the cached asset file and both bookmark keys for the region currently held by
         * the info provider, so the next asset run downloads fresh; any exception is only logged.
         */
        fun clearResumeData(context: Context) {
            try {
                OfflineMapDownloadInfoProvider.shared().info?.let { info ->
                    val regionId = (info.polygonPoints.hashCode() xor (info.selectedAssetTypeIds?.hashCode() ?: 0)).toString()
                    val tempFile = java.io.File(context.cacheDir, "offline_assets_$regionId.json")
                    // Only the finished json file is removed here; the .tmp download file is
                    // deleted by the finally block of the asset download.
                    if (tempFile.exists()) tempFile.delete()
                    val lineKey = "offline_assets_last_line_$regionId"
                    val countKey = "offline_assets_total_count_$regionId"
                    com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(context).remove(lineKey)
                    com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(context).remove(countKey)
                    Timber.d("Resume data cleared successfully on user cancellation")
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to clear resume data on cancellation")
            }
        }
    }

    private var jsonParser = AtomJson.shared
    // Number of parsed assets saved to the database per batch, with one progress update and one
    // bookmark write per batch.
    private val chunkSize = 30
    private val offlineMapInfoProvider = OfflineMapDownloadInfoProvider.shared()
    // Created per instance; the tile loads and the cancel handle come from this store.
    private val tileStore = TileStore.create()
    private val offlineManager = OfflineManager()

    // A copy of the provider's info taken when download() is called; both download parts read and
    // update this copy, and only the final save writes it back.
    private var info: OfflineMapDownloadInfo? = null

    // The returned Single emits success when there is nothing to do or both parts succeeded, and
    // retry otherwise; onError is used only when the orchestration itself throws.
    fun download(): Single<ListenableWorker.Result> {
        // Taking the copy outside Single.create means the snapshot is fixed when download() is
        // called, not when the Single is subscribed.
        info = offlineMapInfoProvider.info?.copy()
        offlineMapInfoProvider.infoChangePublisher.onNext(Unit)

        return Single.create { emitter: SingleEmitter<ListenableWorker.Result> ->
            var acquired = false
            try {
                // lockInterruptibly waits for a running download to release the lock; acquired
                // stays false only when the waiting thread is interrupted.
                downloadLock.lockInterruptibly()
                acquired = true
            } catch (e: InterruptedException) {
                Timber.d("Download lock acquisition interrupted")
            }

            // Without the lock the Single still ends with success, so the worker is not asked to
            // retry.
            if (!acquired) {
                Timber.d("Download skipped - already in progress")
                if (!emitter.isDisposed) emitter.onSuccess(ListenableWorker.Result.success())
                return@create
            }

            // The lock is already held at this point, so this early return must unlock it itself;
            // the finally block below covers only the later try.
            if (info == null) {
                Timber.d("Download cancelled - no info")
                if (!emitter.isDisposed) emitter.onSuccess(ListenableWorker.Result.success())
                downloadLock.unlock()
                return@create
            }

            try {
                // Counts one per part; each part's success or error callback counts down exactly
                // once, so await returns after both have reported.
                val latch = java.util.concurrent.CountDownLatch(2)
                var tileResult: ListenableWorker.Result = ListenableWorker.Result.success()
                var assetResult: ListenableWorker.Result = ListenableWorker.Result.success()

                // Tiles and assets download in parallel; the latch waits for both.
                val tileDisposable = downloadTiles()
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        tileResult = it
                        latch.countDown()
                    }, {
                        Timber.e(it, "Tile download failed")
                        tileResult = ListenableWorker.Result.retry()
                        latch.countDown()
                    })

                val assetDisposable = downloadOfflineMapAssets()
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        assetResult = it
                        latch.countDown()
                    }, {
                        Timber.e(it, "Asset download failed")
                        assetResult = ListenableWorker.Result.retry()
                        latch.countDown()
                    })

                // Disposing the outer Single disposes both inner subscriptions, cancels the tile
                // load and HTTP call, and drains the latch so the waiting thread is not left
                // blocked.
                emitter.setCancellable {
                    tileDisposable.dispose()
                    assetDisposable.dispose()
                    currentCancelable?.cancel()
                    cancel()
                    // countDown on a latch already at zero does nothing, so draining is harmless
                    // if the parts already reported.
                    while (latch.count > 0) latch.countDown()
                }

                try {
                    // An interrupt ends the wait early with whatever results were set so far; both
                    // results start as success.
                    latch.await()
                } catch (ie: InterruptedException) {
                    Timber.d("Download latch await interrupted")
                }

                // Results are compared by equality with a fresh success(); a retry from either
                // part, or isCancelled() returning true, leads to retry.
                if (!emitter.isDisposed) {
                    val finalResult = if (!isCancelled()
                        && tileResult == ListenableWorker.Result.success()
                        && assetResult == ListenableWorker.Result.success()
                    ) {
                        // Only this path sets isDownloaded and the sync date; the persisted flag
                        // then enables resume and turns off the global transaction on later runs.
                        info?.let {
                            it.isDownloaded = true
                            it.lastSyncedDate = Date()
                            offlineMapInfoProvider.save(it)
                        }
                        ListenableWorker.Result.success()
                    } else {
                        ListenableWorker.Result.retry()
                    }
                    emitter.onSuccess(finalResult)
                }
            } catch (e: Exception) {
                Timber.e(e, "Download orchestration failed")
                if (!emitter.isDisposed) emitter.onError(e)
            } finally {
                // Release the download lock on every exit path
                downloadLock.unlock()
            }
        }
    }

    // The Preparing progress is published when the Single is built, before it is subscribed.
    private fun downloadTiles(): Single<ListenableWorker.Result> {
        offlineMapInfoProvider.updateTileProgress(
            0,
            OfflineMapDownloadInfoProvider.DownloadStep.Preparing,
        )
        return Single.create { emitter: SingleEmitter<ListenableWorker.Result> ->
            try {
                // Missing info counts as a completed tile step.
                val localInfo = info ?: run {
                    if (!emitter.isDisposed) emitter.onSuccess(ListenableWorker.Result.success())
                    return@create
                }

                val points: MutableList<Point> =
                    localInfo.polygonPoints.map { Point.fromLngLat(it[0], it[1]) }.toMutableList()
                // Each polygon point is [lng, lat]; a polygon ring must be closed, so for four
                // corners A,B,C,D the list becomes A,B,C,D,A, and an already closed or empty list
                // is left as is.
                if (points.isNotEmpty() && points.first() != points.last()) {
                    points.add(points.first())
                }
                val polygon = Polygon.fromLngLats(listOf(points))

                val descriptors = MapboxTileEstimator.getTileDescriptors(
                    offlineManager,
                    localInfo.downloadSatellite
                )

                val options = TileRegionLoadOptions.Builder()
                    .geometry(polygon)
                    .descriptors(descriptors)
                    .build()

                // One fixed region id is used for every map, so each run loads into the same tile
                // region of the store; progress percent uses Long math to avoid Int overflow, e.g.
                // 250 of 1000 resources gives 25, and 0 required resources gives 0.
                val cancelable = tileStore.loadTileRegion(
                    "offlineMapRegionId",
                    options,
                    { progress: TileRegionLoadProgress ->
                        val percent = if (progress.requiredResourceCount > 0)
                            (progress.completedResourceCount.toLong() * 100 / progress.requiredResourceCount).toInt()
                        else 0

                        offlineMapInfoProvider.updateTileProgress(
                            percent,
                            OfflineMapDownloadInfoProvider.DownloadStep.Downloading,
                            progress.requiredResourceCount,
                            progress.completedResourceCount
                        )
                    },
                    { result: Expected<TileRegionError, TileRegion> ->
                        if (!emitter.isDisposed) {
                            // The load has finished, so the handle is dropped and a later cancel()
                            // no longer reaches it.
                            currentCancelable = null
                            if (result.isValue) {
                                val tileRegion: TileRegion? = result.value
                                localInfo.downloadedTileCount = tileRegion?.completedResourceCount
                                localInfo.downloadedTileSize = tileRegion?.completedResourceSize

                                // Writes the tile counts into the shared info copy without
                                // publishing; the publishing save happens once at the end of
                                // download().
                                offlineMapInfoProvider.saveWithoutPublishing(localInfo)

                                offlineMapInfoProvider.updateTileProgress(
                                    100,
                                    OfflineMapDownloadInfoProvider.DownloadStep.Completed,
                                    processedTileCount = tileRegion?.completedResourceCount
                                )
                                emitter.onSuccess(ListenableWorker.Result.success())
                            } else {
                                // A tile error does not fail the Single; it turns into a retry
                                // result.
                                Timber.e("Download tiles failed: ${result.error!!.message}")
                                emitter.onSuccess(ListenableWorker.Result.retry())
                            }
                        }
                    }
                )

                // Assigned after loadTileRegion returns, while the completion callback above sets
                // it to null; a callback that ran before this line would be followed by this
                // assignment.
                currentCancelable = cancelable
                // Disposal through download()'s cancellable cancels the tile load directly, in
                // addition to the cancel through currentCancelable.
                emitter.setCancellable {
                    cancelable.cancel()
                    currentCancelable = null
                }
            } catch (e: java.lang.Exception) {
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }
    }

    // The asset part reads a line-delimited JSON file, saves assets in batches of chunkSize, then
    // deletes assets no longer on the server, resolves parent links and saves element groups.
    private fun downloadOfflineMapAssets(): Single<ListenableWorker.Result> {
        Timber.d("runAttemptCount: $runAttemptCount")

        return Single.create { emitter: SingleEmitter<ListenableWorker.Result> ->
            val localInfo = info ?: run {
                // Missing info is treated as a completed asset step.
                emitter.onSuccess(ListenableWorker.Result.success())
                return@create
            }

            // With assets turned off, all offline map assets are removed from the database and the
            // step reports Completed without any download.
            if (!localInfo.includeAsset) {
                repository.inventoryRepo.deleteOfflineMapAssets().blockingAwait()
                offlineMapInfoProvider.updateAssetProgress(
                    100,
                    OfflineMapDownloadInfoProvider.DownloadStep.Completed,
                )
                emitter.onSuccess(ListenableWorker.Result.success())
                return@create
            }

            offlineMapInfoProvider.updateAssetProgress(
                0,
                OfflineMapDownloadInfoProvider.DownloadStep.Preparing,
            )

            var reader: BufferedReader? = null

            try {
                // These maps are loaded before parsing: known offline asset ids to local ids,
                // element ids to local ids, and asset ids to their local update dates.
                val assetIdMap = repository.inventoryRepo.getOfflineAssetAndSubItemIdMap().blockingGet()
                val elementLocalIdMap = repository.inventoryRepo.getElementLocalIdMap().blockingGet()
                val assetLocalUpdatedDateMap =
                    repository.inventoryRepo.getOfflineAssetLocalUpdatedDateMap().blockingGet()

                val dao = repository.inventoryDatabase.dao()
                val isResumeEnabled = localInfo.isDownloaded && runAttemptCount > 0 && runAttemptCount <= 30

                // Same region id formula as clearResumeData, so both act on the same file and
                // preference keys.
                val polygonHash = localInfo.polygonPoints.hashCode() xor (localInfo.selectedAssetTypeIds?.hashCode() ?: 0)
                val regionId = polygonHash.toString()
                val tempFile = java.io.File(AtomApplication.context().cacheDir, "offline_assets_$regionId.json")
                val partialTempFile = java.io.File(AtomApplication.context().cacheDir, "offline_assets_$regionId.json.tmp")
                val prefsKeyLastLine = "offline_assets_last_line_$regionId"
                val prefsKeyTotalCount = "offline_assets_total_count_$regionId"

                // Attempt 0 is a fresh worker run, so leftover resume data for this region is
                // discarded before anything else.
                if (runAttemptCount == 0) {
                    try {
                        if (tempFile.exists()) tempFile.delete()
                        com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(prefsKeyLastLine)
                        com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(prefsKeyTotalCount)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to clean up previous temp file or bookmark on fresh run")
                    }
                }

                // Cache files of other regions are deleted; the keep test is a substring match on
                // the region id.
                try {
                    AtomApplication.context().cacheDir.listFiles()?.forEach { file ->
                        if (file.name.startsWith("offline_assets_") && !file.name.contains(regionId)) {
                            file.delete()
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to clean up stale offline assets temp files")
                }

                // The bookmark is read only when a non-empty cache file exists for resume;
                // otherwise all lines are processed.
                val lastProcessedLine = if (isResumeEnabled && tempFile.exists() && tempFile.length() > 0L) {
                    com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(AtomApplication.context()).getInt(prefsKeyLastLine, 0)
                } else 0

                try {
                    Timber.d("Starting downloadOfflineMapAssets (isResumeEnabled: $isResumeEnabled)")

                    // With a usable cache file the HTTP request is skipped and the total count
                    // comes from the stored key, 0 if absent.
                    val hasValidTemp = isResumeEnabled && tempFile.exists() && tempFile.length() > 0L
                    val totalCount: Int = if (hasValidTemp) {
                        Timber.d("Found existing temp file for $regionId. Skipping download.")
                        com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(AtomApplication.context()).getInt(prefsKeyTotalCount, 0)
                    } else {
                        // Clears resume data before a new download, using the provider's current
                        // info to find the region.
                        clearResumeData(AtomApplication.context())
                        offlineMapInfoProvider.updateAssetProgress(
                            0,
                            OfflineMapDownloadInfoProvider.DownloadStep.Downloading,
                        )
                        // The body is streamed into the .tmp file and renamed afterwards, so a
                        // broken download never leaves a partial file under the name the resume
                        // check looks for.
                        val response = downloadAssets(localInfo.polygonPoints, localInfo.selectedAssetTypeIds, partialTempFile)

                        // An HTTP error becomes a retry result; the finally block below still
                        // removes the .tmp file.
                        if (!response.isSuccessful) {
                            Timber.e("Failed to download offline map assets: ${response.code()}")
                            emitter.onSuccess(ListenableWorker.Result.retry())
                            return@create
                        }

                        // The total comes from a response header and is only used for progress; a
                        // missing header gives 0, a non-numeric one throws and ends in retry
                        // through the catch below.
                        val fetchedCount = response.headers().get("x-atom-total")?.toInt() ?: 0
                        com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(AtomApplication.context()).setAndCommit(prefsKeyTotalCount, fetchedCount)
                        // If the rename fails, the file is copied instead so parsing can still
                        // open tempFile.
                        if (partialTempFile.exists() && partialTempFile.length() > 0L) {
                            if (partialTempFile.renameTo(tempFile)) {
                                Timber.d("Successfully downloaded and renamed temp file to $tempFile")
                            } else {
                                Timber.e("Failed to rename downloaded temp file to $tempFile")
                                partialTempFile.copyTo(tempFile, overwrite = true)
                            }
                        } else {
                            // An empty or missing body still produces an empty cache file, so the
                            // reader can open it and simply reads no lines.
                            tempFile.writeText("")
                        }
                        fetchedCount
                    }

                    offlineMapInfoProvider.updateAssetProgress(
                        0,
                        OfflineMapDownloadInfoProvider.DownloadStep.Parsing,
                        totalCount,
                        0
                    )
                    // Closed in the finally block; the lambdas below read it through the outer
                    // variable.
                    reader = java.io.BufferedReader(java.io.FileReader(tempFile))

                    // Starts as the known id map and gains each asset's localId as batches are
                    // saved, so later assets can find parents saved in earlier batches.
                    val tempAssetIdMap = assetIdMap.toMutableMap()
                    val assetsWithAncestors = mutableListOf<InventoryAsset>()
                    val assetsWithElementGroups = mutableListOf<InventoryAsset>()
                    var processedAssetCount = 0
                    var currentLine = 0
                    // Keeps the first occurrence of each asset id; later lines with the same id
                    // are not saved again and protect that id from deletion.
                    val seenAssetIds = mutableSetOf<String?>()
                    // True when all work already runs inside one global transaction
                    var forcedRollback = false

                    // Checks cancellation, saves one batch, records ids and follow-up lists, then
                    // advances progress and stores currentLine as the bookmark, so a retry skips
                    // lines up to the last saved batch.
                    val saveAndClearChunk: (MutableList<InventoryAsset>) -> Unit = { chunk ->
                        if (emitter.isDisposed || isCancelled()) {
                            throw java.util.concurrent.CancellationException("Cancelled")
                        }

                        val chunkSave = {
                            if (emitter.isDisposed || isCancelled()) {
                                throw java.util.concurrent.CancellationException("Cancelled")
                            }
                            dao.saveInventoryAssetsBatch(chunk)
                            for (asset in chunk) {
                                // Uses the localId the asset holds after the batch save as the
                                // mapping for its server id.
                                tempAssetIdMap[asset.id] = asset.localId
                                if (!asset.elementGroups.isNullOrEmpty()) assetsWithElementGroups.add(asset)
                                // An asset whose parent was not in the map yet is queued, so its
                                // parent link is resolved again after all batches are saved.
                                if (!asset.ancestors.isNullOrEmpty() && asset.parentLocalId == 0L) assetsWithAncestors.add(asset)
                            }
                        }

                        if (forcedRollback) {
                            chunkSave()
                        } else {
                            repository.inventoryDatabase.runInTransaction(chunkSave)
                        }

                        processedAssetCount += chunk.size
                        val percent = if (totalCount > 0) (processedAssetCount * 100 / totalCount).coerceAtMost(99) else 0
                        offlineMapInfoProvider.updateAssetProgress(
                            percent,
                            processedAssetCount = processedAssetCount
                        )

                        com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(AtomApplication.context()).setAndCommit(prefsKeyLastLine, currentLine)

                        chunk.clear()
                    }

                    // Runs the parse, save, delete, parent and element group steps in that order;
                    // each later step depends on tempAssetIdMap being complete.
                    val processAssetsBlock = processAssetsBlock@{
                        val assetGroup = mutableListOf<InventoryAsset>()
                        var line: String? = reader!!.readLine()

                        while (line != null) {
                            if (emitter.isDisposed || isCancelled()) {
                                throw java.util.concurrent.CancellationException("Cancelled")
                            }
                            // Blank lines are skipped without advancing currentLine, so the
                            // bookmark counts only non-empty lines.
                            if (line.isEmpty()) {
                                line = reader!!.readLine()
                                continue
                            }
                            currentLine++
                            // Lines up to the saved bookmark were stored on an earlier run; only their ids are collected
                            if (currentLine <= lastProcessedLine) {
                                // Parse failures on skipped lines give null and are ignored.
                                val idOnly = try {
                                    try {
                                        jsonParser.moshi.adapter(InventoryAsset::class.java).fromJson(line)
                                    } catch (e: JsonDataException) {
                                        throw IOException("Error parsing JSON: ${e.message}", e)
                                    }
                                } catch (e: Exception) {
                                    null
                                }
                                // A skipped asset is queued for the parent and element group
                                // passes only if it is already stored locally, not yet seen, and
                                // has no pending upload.
                                val skippedLocalId = assetIdMap[idOnly?.id]
                                if (idOnly != null && skippedLocalId != null && !seenAssetIds.contains(idOnly.id) &&
                                    !UploadManager.shared.hasPendingUploads(UploadSubjectType.Inventory, skippedLocalId)
                                ) {
                                    idOnly.localId = skippedLocalId
                                    if (!idOnly.elementGroups.isNullOrEmpty()) assetsWithElementGroups.add(idOnly)
                                    if (!idOnly.ancestors.isNullOrEmpty()) assetsWithAncestors.add(idOnly)
                                }
                                idOnly?.id?.let { seenAssetIds.add(it) }
                                // Progress resumes at the bookmarked position instead of zero.
                                processedAssetCount = currentLine
                                line = reader!!.readLine()
                                continue
                            }

                            // A line that fails to parse is logged and skipped; it is neither
                            // saved nor marked as seen.
                            val asset = try {
                                try {
                                    jsonParser.moshi.adapter(InventoryAsset::class.java).fromJson(line)
                                } catch (e: JsonDataException) {
                                    throw IOException("Error parsing JSON: ${e.message}", e)
                                }
                            } catch (e: Exception) {
                                Timber.e(e, "Error parsing asset line")
                                line = reader!!.readLine()
                                continue
                            }

                            if (asset == null) {
                                Timber.d("Parsing time: error: $line")
                                line = reader!!.readLine()
                                continue
                            }

                            // existingLocalId is null for a new asset, giving localId 0; an asset
                            // with pending local uploads is not overwritten and is never added to
                            // the batch.
                            val existingLocalId = assetIdMap[asset.id]
                            if (!UploadManager.shared.hasPendingUploads(UploadSubjectType.Inventory, existingLocalId)) {
                                asset.localId = existingLocalId ?: 0L
                                asset.categoryId = asset.categories?.lastOrNull()?.id
                                asset.offlineMapAsset = true
                                asset.actions = listOf(Action.All)
                                if (asset.externalId == null) asset.externalId = ""
                                // A null id becomes the empty string before the duplicate check,
                                // so only the first asset with a null id is kept.
                                if (asset.id == null) asset.id = ""

                                // The last ancestor is the direct parent; its local id is looked
                                // up now and written both to parentLocalId and to the ancestor
                                // entry.
                                if (!asset.ancestors.isNullOrEmpty()) {
                                    val parentId = asset.ancestors?.last()?.id
                                    asset.parentLocalId = tempAssetIdMap[parentId] ?: 0L
                                    asset.ancestors?.lastOrNull()?.localId = asset.parentLocalId
                                }

                                asset.localUpdatedDate = assetLocalUpdatedDateMap[asset.id]

                                if (!seenAssetIds.contains(asset.id)) {
                                    assetGroup.add(asset)
                                    seenAssetIds.add(asset.id)
                                }
                            }

                            // Saves as soon as 30 assets are queued; the remainder is saved after
                            // the loop.
                            if (assetGroup.size >= chunkSize) {
                                saveAndClearChunk(assetGroup)
                            }
                            line = reader!!.readLine()
                        }

                        if (assetGroup.isNotEmpty()) {
                            saveAndClearChunk(assetGroup)
                        }

                        // Reports Finalizing at 100 before the delete, parent and element group
                        // passes, which publish no progress of their own.
                        offlineMapInfoProvider.updateAssetProgress(
                            100,
                            OfflineMapDownloadInfoProvider.DownloadStep.Finalizing,
                        )

                        if (emitter.isDisposed || isCancelled()) {
                            throw java.util.concurrent.CancellationException("Cancelled")
                        }

                        // Assets that exist outside the offline map set are never deleted here.
                        val selectNonOfflineAssetIdLocalIdMap = repository.inventoryRepo.selectNonOfflineMapAssets().blockingGet()
                        // Deletes stored offline assets whose ids were not in this download,
                        // unless they are also non-offline assets or have pending uploads.
                        val deletedAssetKeyValues = assetIdMap.filter { (id, localId) ->
                            !seenAssetIds.contains(id) &&
                                !selectNonOfflineAssetIdLocalIdMap.contains(id) &&
                                !UploadManager.shared.hasPendingUploads(UploadSubjectType.Inventory, localId)
                        }

                        if (deletedAssetKeyValues.isNotEmpty()) {
                            // Each deleted asset first loses its element rows, then the asset and
                            // its sub-element assets are removed.
                            val deleteOfflineAssetsBlock: () -> Unit = {
                                for (localId in deletedAssetKeyValues.values.filterNotNull()) {
                                    if (emitter.isDisposed || isCancelled()) {
                                        throw java.util.concurrent.CancellationException("Cancelled")
                                    }
                                    dao.deleteInventoryAssetElementWithAssetLocalId(localId).blockingAwait()
                                    dao.deleteAssetAndSubElementAssets(localId)
                                }
                            }
                            if (forcedRollback) {
                                deleteOfflineAssetsBlock()
                            } else {
                                repository.inventoryDatabase.runInTransaction(deleteOfflineAssetsBlock)
                            }
                        }

                        // Parent ids are looked up again now that every batch is saved, so a
                        // parent that came later in the file is found; still missing parents give
                        // 0.
                        if (assetsWithAncestors.isNotEmpty()) {
                            val updateAncestorsBlock: () -> Unit = {
                                for (asset in assetsWithAncestors) {
                                    val ancestor = asset.ancestors?.lastOrNull()
                                    asset.parentLocalId = tempAssetIdMap[ancestor?.id] ?: 0L
                                    asset.ancestors?.lastOrNull()?.localId = asset.parentLocalId
                                    if (emitter.isDisposed || isCancelled()) {
                                        throw java.util.concurrent.CancellationException("Cancelled")
                                    }
                                    dao.updateInventoryAssetParentLocalId(asset.localId, asset.parentLocalId, asset.ancestors)
                                        .blockingAwait()
                                }
                            }
                            if (forcedRollback) {
                                updateAncestorsBlock()
                            } else {
                                repository.inventoryDatabase.runInTransaction(updateAncestorsBlock)
                            }
                        }

                        // Element groups are saved 200 assets per transaction, with a cancellation
                        // check per group and per asset.
                        for (group in assetsWithElementGroups.chunked(200)) {
                            if (emitter.isDisposed || isCancelled()) {
                                throw java.util.concurrent.CancellationException("Cancelled")
                            }
                            val saveElementGroupsBlock: () -> Unit = {
                                for (asset in group) {
                                    if (emitter.isDisposed || isCancelled()) {
                                        throw java.util.concurrent.CancellationException("Cancelled")
                                    }
                                    asset.elementGroups?.forEach { elementGroup ->
                                        elementGroup.elements?.forEach {
                                            // Each element takes its stored local id, 0 if
                                            // unknown, and, when an asset with the element's id
                                            // was saved, that asset's local id.
                                            it.localId = elementLocalIdMap[it.id] ?: 0L
                                            tempAssetIdMap[it.id]?.let { assetLocalId ->
                                                it.assetLocalIdOfThis = assetLocalId
                                            }
                                        }
                                    }
                                    dao.saveInventoryAssetElementGroups(asset)
                                }
                            }
                            if (forcedRollback) {
                                saveElementGroupsBlock()
                            } else {
                                repository.inventoryDatabase.runInTransaction(saveElementGroupsBlock)
                            }
                        }
                    }

                    // On a first download all steps run inside one transaction, so a cancellation
                    // exception thrown anywhere aborts that single transaction; a re-download
                    // commits each batch and step separately, which is what makes the bookmark
                    // meaningful.
                    if (!localInfo.isDownloaded) {
                        forcedRollback = true
                        Timber.d("Starting GLOBAL transaction for offline map assets (Rollback on cancel enabled)")
                        repository.inventoryDatabase.runInTransaction(processAssetsBlock)
                    } else {
                        processAssetsBlock()
                    }

                    // On a resumed run this count includes the skipped lines, since
                    // processedAssetCount jumps to the bookmark.
                    localInfo.downloadedAssetCount = processedAssetCount.toLong()
                    offlineMapInfoProvider.save(localInfo)

                    // After success the cache file and both bookmark keys are removed, so the next
                    // run downloads fresh.
                    try {
                        if (tempFile.exists()) tempFile.delete()
                        com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(prefsKeyLastLine)
                        com.norrorix.atom.foundation.extension.SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(prefsKeyTotalCount)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to clean up temp file or clear bookmark")
                    }

                    offlineMapInfoProvider.updateAssetProgress(
                        100,
                        OfflineMapDownloadInfoProvider.DownloadStep.Completed,
                    )

                    emitter.onSuccess(ListenableWorker.Result.success())
                } catch (e: Exception) {
                    // Cancellation is detected by exception type, by cause, by the "Cancelled"
                    // message or by the flag; both branches return retry and differ only in
                    // logging.
                    val isCancellation = e is java.util.concurrent.CancellationException ||
                        e.cause is java.util.concurrent.CancellationException ||
                        e.message == "Cancelled" ||
                        isCancelled()

                    if (isCancellation) {
                        Timber.d("Download cancelled")
                        emitter.onSuccess(ListenableWorker.Result.retry())
                    } else {
                        Timber.e(e, "Fatal error during offline map asset parsing")
                        emitter.onSuccess(ListenableWorker.Result.retry())
                    }
                } finally {
                    // Runs on every exit path, including the early return after an HTTP error.
                    reader?.close()
                    try {
                        if (partialTempFile.exists()) partialTempFile.delete()
                    } catch (e: Exception) {
                    }
                    try {
                        // A first download cannot resume, so its cache file is removed even after
                        // a failure.
                        if (!localInfo.isDownloaded) {
                            if (tempFile.exists()) tempFile.delete()
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                if (!emitter.isDisposed) emitter.onError(e)
            }
        }
    }

    // Streams the assets response body into targetFile and returns the response; the body is
    // written only for successful responses, so callers must check isSuccessful.
    fun downloadAssets(
        coordinates: List<List<Double>>,
        schemaIds: List<String>?,
        targetFile: java.io.File
    ): Response<ResponseBody> {
        val polygonPoints = listOf(coordinates)
        val request = OfflineMapAssetsRequest(polygonPoints, schemaIds)
        val call = NetworkApiProvider.instance.api.downloadOfflineMapAssets(request, 10000)
        // Published so cancel() can abort the request from another thread while execute() or the
        // read loop is running.
        currentCall = call

        try {
            // A cancellation seen before the request starts cancels the call and throws without
            // sending it.
            if (isCancelled()) {
                call.cancel()
                throw java.util.concurrent.CancellationException("Cancelled")
            }

            // execute() blocks the io thread until headers arrive; the body is read below.
            val response = call.execute()
            if (response.isSuccessful) {
                response.body()?.use { body ->
                    java.io.FileOutputStream(targetFile).use { out ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        val stream = body.byteStream()
                        // Reads in 4 KB blocks and checks the cancellation flag before each write,
                        // so a cancel stops within one block.
                        while (stream.read(buffer).also { bytesRead = it } != -1) {
                            if (isCancelled()) {
                                call.cancel()
                                throw java.util.concurrent.CancellationException("Cancelled")
                            }
                            out.write(buffer, 0, bytesRead)
                        }
                        out.flush()
                    }
                }
            }
            return response
        } finally {
            // Cleared on every exit, so a later cancel() does not act on a finished call.
            currentCall = null
            Timber.d("onStopped: currentCall cleared")
        }
    }

    fun getRepository(): Repository = repository

    // Cancels whichever of the HTTP call and the tile load is still running; either may be null.
    fun cancel() {
        currentCall?.cancel()
        currentCancelable?.cancel()
    }
}
