/*
 * Downloads an offline map area by running two jobs in parallel on IO threads: a Mapbox tile
 * region load for the area's polygon and an asset pipeline. It combines their outcomes into one
 * WorkManager Result. In the asset pipeline, a producer streams newline-delimited JSON from the
 * server into cache files of 600 lines and hands them over through a bounded queue. A consumer
 * parses those lines with Moshi, saves them to the inventory database in chunks of 30, then
 * removes stale assets, links parents and stores element groups. The two threads share `info`,
 * `isFailedDownloading`, `totalAssetCountToParse` and the queue, and stop at a sentinel file.
 * `download()` must run first because it loads `info`, and `cancel()` aborts whichever network
 * operations are in flight.
 */
package com.norrorix.atom.repository.domain.sync

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.offlinemap.download.MapboxTileEstimator
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.foundation.parser.AtomJson
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.OfflineMapDownloadInfo
import com.norrorix.atom.repo.domain.models.OfflineMapAssetsRequest
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.Repository
import com.mapbox.common.Cancelable
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.OfflineManager
import com.squareup.moshi.JsonDataException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.ResponseBody
import retrofit2.Call
import timber.log.Timber

/**
 * `isCancelled` is polled between steps of both pipelines; once it returns true, an ending step
 * reports failure instead of retry.
 */
class OfflineMapDownloader3(
    val repository: Repository,
    private val runAttemptCount: Int = 0,
    private val isCancelled: () -> Boolean = { false }
) {
    companion object {
        fun clearResumeData(context: Context) {
        }
    }
    // Number of parsed assets collected before each `saveInventoryAssetsBatch` call and progress
    // update.
    private val chunkSize: Int = 30

    private val offlineMapInfoProvider = OfflineMapDownloadInfoProvider.shared()
    // Working copy taken in `download()`; both pipelines update its counters, and changes reach
    // the provider only through its save calls.
    private var info: OfflineMapDownloadInfo? = null
    private val tileStore = TileStore.create()
    private val offlineManager = OfflineManager()
    private var jsonParser = AtomJson.shared

    // Set on the producer's IO thread and read by `cancel()` from another thread, hence volatile.
    @Volatile private var currentCall: Call<ResponseBody>? = null
    private var currentCancelable: Cancelable? = null
    // Written by the producer from the response header and read by the parser for progress; 0
    // keeps parse progress at 0.
    @Volatile private var totalAssetCountToParse: Int = 0
    // Set when either the download or the parse fails, and read by both threads. When it is true, the parser throws
    // CancellationException, which also undoes the global transaction.
    @Volatile private var isFailedDownloading: Boolean = false
    // `put` blocks the producer once 50 files are waiting, which bounds the cache files on disk
    // while the parser catches up.
    private val fileQueue = LinkedBlockingQueue<File>(50)
    private val parsingDir = java.io.File(AtomApplication.context().cacheDir, "map_parsing")
    // Never written to disk; the parser stops when it takes this exact `File` from the queue.
    private val endOfDataFile = java.io.File(parsingDir, "EOF_SENTINEL_FILE_DONE")

    fun download(): Single<ListenableWorker.Result> {
        // If the provider has no info, tiles report success with nothing to load, assets report
        // failure, and the combined result is failure.
        info = offlineMapInfoProvider.info?.copy()
        offlineMapInfoProvider.infoChangePublisher.onNext(Unit)
        isFailedDownloading = false

        // ✅ Step 1: Clear temporary files from previous runs to ensure a clean start
        clearTempFiles()

        // Both Singles subscribe on IO so they run at the same time, and `zipWith` waits for both
        // before deciding.
        val tileDownloadSingle = downloadTiles().subscribeOn(Schedulers.io())
        val assetDownloadSingle = downloadOfflineMapAssets().subscribeOn(Schedulers.io())

        return tileDownloadSingle
            .zipWith(assetDownloadSingle) { tileResult, assetResult ->
                // Clear temp files again after both finish
                clearTempFiles()

                Timber.d("Tile result: $tileResult, Asset result: $assetResult")

                // Success needs both sides to succeed, and retry beats failure: tiles success with
                // assets retry gives retry, while tiles failure with assets success gives failure.
                when {
                    tileResult == ListenableWorker.Result.success() &&
                            assetResult == ListenableWorker.Result.success() -> {
                        // ✅ Mark download as completed
                        info?.let {
                            it.isDownloaded = true
                            it.lastSyncedDate = Date()
                            offlineMapInfoProvider.save(it)
                        }
                        Result.success()
                    }
                    tileResult == ListenableWorker.Result.retry() ||
                            assetResult == ListenableWorker.Result.retry() -> Result.retry()
                    else -> Result.failure()
                }
            }
    }

    /**
     * Clear temporary parsing files from previous runs.
     * Called at start and after each download session.
     */
    fun clearTempFiles() {
        // The producer writes chunk files straight into `parsingDir`, so the folder is recreated
        // empty even when it did not exist.
        try {
            if (parsingDir.exists()) {
                parsingDir.deleteRecursively()
            }
            parsingDir.mkdirs()
        } catch (e: Exception) {
            Timber.e(e, "Error recreating parsing cache folder")
        }
    }

    /**
     * Download tiles
     */
    private fun downloadTiles(): Single<ListenableWorker.Result> {
        offlineMapInfoProvider.updateTileProgress(0, OfflineMapDownloadInfoProvider.DownloadStep.Preparing)

        // The Single completes from Mapbox's completion callback, not from this block, so the
        // emitter stays open until the load ends.
        return Single.create<ListenableWorker.Result> { emitter ->
            try {
                info?.let { info ->
                    // Create polygon geometry
                    val polygonPoints = info.polygonPoints.map { coordinates ->
                        Point.fromLngLat(coordinates[0], coordinates[1])
                    }.toMutableList()

                    // GeoJSON polygon rings must end at their first point; for example [A, B, C]
                    // becomes [A, B, C, A], while an already closed ring is left as is.
                    if (polygonPoints.isNotEmpty() && polygonPoints.first() != polygonPoints.last()) {
                        polygonPoints.add(polygonPoints.first())
                    }

                    val polygon = Polygon.fromLngLats(listOf(polygonPoints))

                    val tileDescriptors = MapboxTileEstimator.getTileDescriptors(offlineManager, info.downloadSatellite)

                    val options = TileRegionLoadOptions.Builder()
                        .geometry(polygon)
                        .descriptors(tileDescriptors)
                        .build()

                    // A fixed region id is used, so each run loads into the same tile region in
                    // the shared TileStore.
                    val cancelable = tileStore.loadTileRegion(
                        "offlineMapRegionId",
                        options,
                        { progress ->
                                val tileProgress =
                                    if (progress.requiredResourceCount > 0) (progress.completedResourceCount * 100 / progress.requiredResourceCount).toInt() else 0

                                // Percent uses integer division: 250 of 1000 resources gives 25,
                                // and 0 required resources gives 0 instead of dividing by zero.
                                offlineMapInfoProvider.updateTileProgress(
                                    tileProgress, OfflineMapDownloadInfoProvider.DownloadStep.Downloading,
                                    progress.requiredResourceCount, progress.completedResourceCount
                                )
                        },
                        { expected ->
                            if (emitter.isDisposed) return@loadTileRegion
                            // The load has finished, so there is nothing left for `cancel()` to
                            // abort.
                            currentCancelable = null
                            // A Mapbox error reports failure if the worker was cancelled,
                            // otherwise retry.
                            if (expected.isValue) {
                                info?.let {
                                    it.downloadedTileCount = expected.value?.completedResourceCount
                                    it.downloadedTileSize = expected.value?.completedResourceSize
                                    offlineMapInfoProvider.saveWithoutPublishing(it)
                                }
                                offlineMapInfoProvider.updateTileProgress(
                                    100, OfflineMapDownloadInfoProvider.DownloadStep.Completed,
                                    null, expected.value?.completedResourceCount
                                )
                                emitter.onSuccess(Result.success())
                            } else {
                                if (isCancelled()) {
                                    emitter.onSuccess(Result.failure())
                                } else {
                                    emitter.onSuccess(Result.retry())
                                }
                            }
                        }
                    )
                    currentCancelable = cancelable

                    // Disposing the combined download, for example when the worker stops, cancels
                    // the tile load.
                    emitter.setCancellable {
                        cancelable.cancel()
                        currentCancelable = null
                    }
                } ?: run {
                    // With no info there is no region to load, so the tile side reports success.
                    if (!emitter.isDisposed) emitter.onSuccess(Result.success())
                }
            } catch (e: Exception) {
                Timber.e(e)
                // Unexpected errors retry only while the job is not cancelled and a session is
                // still logged in.
                if (!isCancelled() && SessionManager.shared.isLoggedIn()) {
                    Timber.e(e, "Fatal error during download tiles")
                    if (!emitter.isDisposed) emitter.onSuccess(Result.retry())
                } else {
                    Timber.d("Download tiles cancelled")
                    if (!emitter.isDisposed) emitter.onSuccess(Result.failure())
                }
            }
        }
    }

    /**
     * Download and parse offline map assets
     */
    private fun downloadOfflineMapAssets(): Single<ListenableWorker.Result> {
        return Single.create<ListenableWorker.Result> { emitter ->
            val info = this.info ?: run {
                emitter.onSuccess(Result.failure())
                return@create
            }

            if (info.includeAsset) {
                offlineMapInfoProvider.updateAssetProgress(0, OfflineMapDownloadInfoProvider.DownloadStep.Preparing)

                // Producer and consumer run on separate IO threads and talk only through
                // `fileQueue` and the shared flags.
                val dlSingle = Single.fromCallable { downloadAssetsToQueue() }.subscribeOn(Schedulers.io())
                val parseSingle = Single.fromCallable { parseAssetsFromQueue() }.subscribeOn(Schedulers.io())

                // The same rule as in `download()` applies: both must succeed, and retry wins over
                // failure.
                val disposable = Single.zip(dlSingle, parseSingle) { dlResult, parseResult ->
                    if (dlResult == Result.success() && parseResult == Result.success()) Result.success()
                    else if (dlResult == Result.retry() || parseResult == Result.retry()) Result.retry()
                    else Result.failure()
                }.subscribe({ res ->
                    if (!emitter.isDisposed) {
                        Timber.d("Parallel asset download/parsing result: $res")
                        emitter.onSuccess(res)
                    }
                }, { err ->
                    if (!emitter.isDisposed) {
                        Timber.e(err, "Parallel asset download/parsing failed")
                        // An error escaping either side is treated as transient and retried.
                        emitter.onSuccess(Result.retry())
                    }
                })
                // Disposing this emitter disposes both inner Singles.
                emitter.setCancellable { disposable.dispose() }
            } else {
                // When assets are excluded, previously stored offline map assets are deleted,
                // blocking this IO thread until done.
                repository.inventoryRepo.deleteOfflineMapAssets().blockingAwait()
                offlineMapInfoProvider.updateAssetProgress(100, OfflineMapDownloadInfoProvider.DownloadStep.Completed)
                emitter.onSuccess(Result.success())
            }
        }
    }

    // Every exit path queues or offers `endOfDataFile`, so the parser's blocking `take()` always
    // gets a file to stop on.
    private fun downloadAssetsToQueue(): Result {
        offlineMapInfoProvider.updateAssetProgress(0, OfflineMapDownloadInfoProvider.DownloadStep.Downloading)
        try {
            val call = NetworkApiProvider.instance.api.downloadOfflineMapAssets(
                OfflineMapAssetsRequest(listOf(info!!.polygonPoints), info!!.selectedAssetTypeIds),
                5000
            )
            // Stored so `cancel()` can abort the blocking `execute()`, which then throws into the
            // catch below.
            currentCall = call

            val response = call.execute()

            // Checked once the response has arrived, before any body is read.
            if (isCancelled() || !SessionManager.shared.isLoggedIn()) {
                fileQueue.put(endOfDataFile)
                return Result.failure()
            }

            if (!response.isSuccessful) {
                Timber.e("Failed to download offline map assets: ${response.code()}")
                isFailedDownloading = true
                fileQueue.put(endOfDataFile)
                return Result.retry()
            }

            // A header value that is not a number throws here and ends in the catch as a failed
            // download.
            totalAssetCountToParse = response.headers()["x-atom-total"]?.toInt() ?: 0

            // Lines are split into files of 600: 1300 non-empty lines give assets_0 and assets_1
            // with 600 each and assets_2 with 100, then the sentinel.
            var fileIndex = 0
            var currentFile = java.io.File(parsingDir, "assets_$fileIndex.json")
            var writer = java.io.BufferedWriter(java.io.OutputStreamWriter(java.io.FileOutputStream(currentFile), Charsets.UTF_8), 8192)
            var count = 0
            var itemsInFile = 0

            response.body()?.byteStream()?.let { stream ->
                stream.bufferedReader().use { reader ->
                    var line = reader.readLine()
                    while (line != null) {
                        // Also stops when the parser has failed, since parsing further files would
                        // be wasted.
                        if (isCancelled() || !SessionManager.shared.isLoggedIn() || isFailedDownloading) {
                            writer.close()
                            // `offer` is used instead of `put`, so the sentinel is dropped rather
                            // than blocking when the queue is full.
                            fileQueue.offer(endOfDataFile)
                            return Result.failure()
                        }
                        // Empty lines are neither written nor counted toward the 600 per file.
                        if (line.isNotEmpty()) {
                            writer.write(line) // line is already a complete JSON object
                            writer.newLine()
                            count++
                            itemsInFile++
                        }
                        if (itemsInFile >= 600) {
                            writer.close()
                            fileQueue.put(currentFile)
                            fileIndex++
                            currentFile = java.io.File(parsingDir, "assets_$fileIndex.json")
                            writer = java.io.BufferedWriter(java.io.OutputStreamWriter(java.io.FileOutputStream(currentFile), Charsets.UTF_8), 8192)
                            itemsInFile = 0
                        }
                        line = reader.readLine()
                    }
                }
            }
            writer.close()
            // A trailing file with no lines is not queued and stays on disk until `clearTempFiles`
            // runs.
            if (itemsInFile > 0) fileQueue.put(currentFile)
            fileQueue.put(endOfDataFile)
            return Result.success()
        } catch (e: Exception) {
            // Setting the flag makes the parser throw at its next check, undoing a global
            // transaction.
            isFailedDownloading = true
            fileQueue.put(endOfDataFile)
            Timber.e(e, "download error: ${isCancelled()}")
            if (!isCancelled() && SessionManager.shared.isLoggedIn()) {
                Timber.e(e, "Fatal error during offline map asset download")
                return Result.retry()
            } else {
                Timber.d("Download cancelled")
                return Result.failure()
            }
        } finally {
            // Clears the call on every exit so a later `cancel()` does not touch a finished
            // request.
            currentCall = null
        }
    }

    // Consumer side: it blocks on the queue, saves assets as they arrive, then runs the cleanup
    // and linking passes only after the sentinel.
    private fun parseAssetsFromQueue(): Result {
        // Snapshots taken before any write: server id to local id, element id to local id, and
        // server id to local updated date.
        val existingAssetAndSubItemIdAndLocalIdMapInfo = repository.inventoryRepo.getOfflineAssetAndSubItemIdMap().blockingGet()
        val existingElementAndLocalIdMapInfo = repository.inventoryRepo.getElementLocalIdMap().blockingGet()
        val existingAssetAndSubItemIdAndLocalDateMap = repository.inventoryRepo.getOfflineAssetLocalUpdatedDateMap().blockingGet()
        // Grows as chunks are saved, so assets saved later in this run can find parents saved
        // earlier.
        val mergedAssetIdMap = existingAssetAndSubItemIdAndLocalIdMapInfo.toMutableMap()

        val assetsNeedingElementSync = ArrayList<InventoryAsset>()
        val assetsNeedingAncestorSync = ArrayList<InventoryAsset>()

        val chunkSize = this.chunkSize
        val dao = repository.inventoryDatabase.dao()
        // Server ids queued in this run; a repeated id is skipped, and the cleanup uses this set
        // to decide what to keep.
        val savedElementIds = mutableSetOf<String>()
        var savedAssetCount = 0

        var isFirstChunkProcessed = false

        // On a first download, all writes share one transaction so a cancel leaves no partial
        // data; later runs commit each step on its own.
        val shouldUseGlobalTransaction = !(info?.isDownloaded ?: false)

        fun saveAndClearChunk(chunk: MutableList<InventoryAsset>) {
            // Throwing here aborts `processQueue` and, on a first download, rolls back everything
            // written so far.
            if (isCancelled() || !SessionManager.shared.isLoggedIn() || isFailedDownloading) {
                throw java.util.concurrent.CancellationException("Cancelled")
            }

            if (!isFirstChunkProcessed) {
                isFirstChunkProcessed = true
                offlineMapInfoProvider.updateAssetProgress(0, OfflineMapDownloadInfoProvider.DownloadStep.Parsing)
            }
            
            val block = {
                dao.saveInventoryAssetsBatch(chunk)
                chunk.forEach {
                    // Reads each asset's `localId` after the batch save so children can resolve
                    // their parent through `mergedAssetIdMap`.
                    mergedAssetIdMap[it.id] = it.localId
                    if (!it.elementGroups.isNullOrEmpty()) assetsNeedingElementSync.add(it)
                    // Only assets whose parent was not resolved while parsing need the second
                    // linking pass.
                    if (!it.ancestors.isNullOrEmpty() && it.parentLocalId == 0L) assetsNeedingAncestorSync.add(it)
                }
            }
            if (shouldUseGlobalTransaction) block() else repository.inventoryDatabase.runInTransaction(block)
            savedAssetCount += chunk.size
            val totalCount = totalAssetCountToParse
            // Capped at 99 until finalization reports 100: 450 of 1000 gives 45, and 1000 of 1000
            // still gives 99.
            val progress = if (totalCount > 0) minOf((savedAssetCount * 100 / totalCount), 99) else 0
            offlineMapInfoProvider.updateAssetProgress(
                progress, null, totalCount, savedAssetCount
            )
            chunk.clear()
        }

        fun processQueue() {
            val chunk = ArrayList<InventoryAsset>()

            while (true) {
                // Blocks until the producer queues a file or the sentinel.
                val file = fileQueue.take()
                if (isCancelled() || !SessionManager.shared.isLoggedIn() || isFailedDownloading) {
                    throw java.util.concurrent.CancellationException("Cancelled")
                }
                if (file == endOfDataFile) break
                // A missing file is skipped without stopping the loop.
                if (!file.exists()) continue

                file.bufferedReader().use { reader ->
                    var line = reader.readLine()
                    while (line != null) {
                        if (isCancelled() || !SessionManager.shared.isLoggedIn() || isFailedDownloading) {
                            throw java.util.concurrent.CancellationException("Cancelled")
                        }
                        if (line.isNotEmpty()) {
                            val asset = try {
                                val adapter = jsonParser.moshi.adapter(InventoryAsset::class.java)
                                try {
                                    adapter.fromJson(line)
                                } catch (e: JsonDataException) {
                                    // The wrapped error is caught just below, so a malformed line
                                    // is logged and skipped instead of failing the run.
                                    throw IOException("Error parsing JSON: ${e.message}", e)
                                }
                            } catch (e: Exception) {
                                Timber.e(e, "Error parsing asset line")
                                null
                            }
                            if (asset != null) {
                                val assetLocalId = existingAssetAndSubItemIdAndLocalIdMapInfo[asset.id]
                                // Assets with pending local inventory uploads are not overwritten;
                                // they also stay out of `savedElementIds`.
                                if (!UploadManager.shared.hasPendingUploads(UploadSubjectType.Inventory, assetLocalId)) {
                                    // Keeps the stored row's local id, or 0 for an asset not
                                    // stored before.
                                    asset.localId = assetLocalId ?: 0L
                                    asset.categoryId = asset.categories?.lastOrNull()?.id
                                    asset.offlineMapAsset = true
                                    asset.actions = listOf(Action.All)

                                    if (!asset.ancestors.isNullOrEmpty()) {
                                        // The parent is the last ancestor; it resolves only if it
                                        // was stored before this run or saved earlier in it,
                                        // otherwise 0.
                                        val parentLocalIdToAssign = mergedAssetIdMap[asset.ancestors?.lastOrNull()?.id]
                                        asset.parentLocalId = if (parentLocalIdToAssign != null && parentLocalIdToAssign != 0L) parentLocalIdToAssign else 0L
                                        asset.ancestors?.lastOrNull()?.localId = if ((asset.parentLocalId) != 0L) (asset.parentLocalId) else 0L
                                    }
                                    // Carries over the stored local updated date, which is null
                                    // for new assets.
                                    asset.localUpdatedDate = existingAssetAndSubItemIdAndLocalDateMap[asset.id]
                                    // Within one run the first occurrence of an id wins.
                                    if (!savedElementIds.contains(asset.id)) {
                                        chunk.add(asset)
                                        savedElementIds.add(asset.id)
                                    }
                                }
                            }
                            if (chunk.size >= chunkSize) {
                                saveAndClearChunk(chunk)
                            }
                        }
                        line = reader.readLine()
                    }
                }

                // Saves the file's leftover assets before deleting it, so a deleted file never
                // holds unsaved lines.
                if (chunk.isNotEmpty()) saveAndClearChunk(chunk)
                file.delete()
            }

            // 🧹 Cleanup of previously stored assets that are no longer part of the download
            offlineMapInfoProvider.updateAssetProgress(100, OfflineMapDownloadInfoProvider.DownloadStep.Finalizing)
            // Cleanup: stored {a, b, c} with received {a, c} removes b, unless b is a
            // non-offline-map asset or has pending uploads.
            val nonOfflineMapAssetIds = repository.inventoryRepo.selectNonOfflineMapAssets().blockingGet()
            val assetsToRemove = existingAssetAndSubItemIdAndLocalIdMapInfo.filter { (id, _) ->
                !savedElementIds.contains(id) && !nonOfflineMapAssetIds.contains(id)
            }.filter { (_, localId) ->
                !UploadManager.shared.hasPendingUploads(UploadSubjectType.Inventory, localId)
            }

            if (assetsToRemove.isNotEmpty()) {
                val block = {
                    for (localIdAssetId in assetsToRemove.values) {
                        if (isCancelled() || !SessionManager.shared.isLoggedIn() || isFailedDownloading) throw java.util.concurrent.CancellationException("Cancelled")

                        // Element rows are deleted before their asset and sub-element assets.
                        dao.deleteInventoryAssetElementWithAssetLocalId(localIdAssetId).blockingAwait()
                        dao.deleteAssetAndSubElementAssets(localIdAssetId)
                    }
                }
                if (shouldUseGlobalTransaction) block() else repository.inventoryDatabase.runInTransaction(block)
            }

            // 🔗 Synchronize ancestor local IDs
            if (assetsNeedingAncestorSync.isNotEmpty()) {
                // Every chunk is saved by now, so parents that arrived after their children
                // resolve here; parents neither stored nor downloaded stay 0.
                val block = {
                    for (asset in assetsNeedingAncestorSync) {
                        if (isCancelled() || !SessionManager.shared.isLoggedIn() || isFailedDownloading) {
                            throw java.util.concurrent.CancellationException("Cancelled")
                        }
                        val parentId = asset.ancestors?.lastOrNull()?.id
                        val parentLocalId = mergedAssetIdMap[parentId] ?: 0L
                        asset.parentLocalId = parentLocalId
                        asset.ancestors?.lastOrNull()?.localId = if ((asset.parentLocalId) != 0L) asset.parentLocalId else 0L

                        dao.updateInventoryAssetParentLocalId(
                            asset.localId,
                            asset.parentLocalId,
                            asset.ancestors
                        ).blockingAwait()
                    }
                }
                if (shouldUseGlobalTransaction) block() else repository.inventoryDatabase.runInTransaction(block)
            }

            // 📦 Final Step: Sync element groups 
            val elementSaveBatchSize = 200
            // Without the global transaction, each batch of 200 assets commits in its own
            // transaction.
            for (subChunk in assetsNeedingElementSync.chunked(elementSaveBatchSize)) {
                if (isCancelled() || !SessionManager.shared.isLoggedIn() || isFailedDownloading) {
                    throw java.util.concurrent.CancellationException("Cancelled")
                }
                val block = {
                    for (asset in subChunk) {
                        if (isCancelled() || !SessionManager.shared.isLoggedIn() || isFailedDownloading) {
                            throw java.util.concurrent.CancellationException("Cancelled")
                        }
                        asset.elementGroups?.forEach { group ->
                            group.elements?.forEach { elem ->
                                elem.localId = existingElementAndLocalIdMapInfo[elem.id] ?: 0L
                                val assetLocalId = mergedAssetIdMap[elem.id]
                                if (assetLocalId != null) {
                                    elem.assetLocalIdOfThis = assetLocalId.toLong()
                                }
                            }
                        }
                        dao.saveInventoryAssetElementGroups(asset)
                    }
                }
                if (shouldUseGlobalTransaction) block() else repository.inventoryDatabase.runInTransaction(block)
            }
        }

        try {
            if (shouldUseGlobalTransaction) {
                Timber.d("Starting GLOBAL transaction for offline map assets (Rollback on cancel enabled)")
                // Every chunk save, removal and link update commits together or not at all.
                repository.inventoryDatabase.runInTransaction { processQueue() }
            } else {
                processQueue()
            }

            info?.let {
                // Counts only assets actually saved in this run, excluding duplicates and assets
                // skipped for pending uploads.
                it.downloadedAssetCount = savedAssetCount.toLong()
                offlineMapInfoProvider.save(it)
            }
            offlineMapInfoProvider.updateAssetProgress(100, OfflineMapDownloadInfoProvider.DownloadStep.Completed)
            return Result.success()
        } catch (e: Exception) {
            Timber.e(e, "parsing error")
            isFailedDownloading = true
            // Clearing frees queue space, so a producer blocked in `put` can reach its flag check
            // and stop.
            fileQueue.clear()
            return if (!isCancelled() && SessionManager.shared.isLoggedIn()) Result.retry() else Result.failure()
        }
    }

    // Aborts the in-flight HTTP call and tile load; whether each then reports failure or retry
    // depends on `isCancelled()`.
    fun cancel() {
        currentCall?.cancel()
        currentCancelable?.cancel()
    }


}
