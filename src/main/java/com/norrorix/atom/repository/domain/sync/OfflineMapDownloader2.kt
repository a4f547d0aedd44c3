/*
 * Downloads one offline map area in two parallel parts: a map tile region through the Mapbox
 * TileStore, and an inventory asset export that is streamed from the server into a cache file and
 * then parsed line by line into the local inventory database. download() takes a copy of the
 * provider's info and runs downloadTiles and downloadOfflineMapAssets on the IO scheduler. It then
 * zips their two results into one WorkManager Result. Asset parsing can resume on a later attempt
 * from a cache file and a SharedPreferences line bookmark, both keyed by a hash of the polygon and
 * the selected asset types. cancel() and the isCancelled lambda stop both parts; cancellation ends
 * as failure, and other errors end as retry.
 */
package com.norrorix.atom.repository.domain.sync

import android.content.Context
import androidx.work.ListenableWorker.Result
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.offlinemap.download.MapboxTileEstimator
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.extension.remove
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.foundation.parser.AtomJson
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.OfflineMapDownloadInfo
import com.norrorix.atom.repo.domain.models.OfflineMapAssetsRequest
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.UploadSubjectType
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.dao.InventoryDao
import com.mapbox.common.Cancelable
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.OfflineManager
import com.squareup.moshi.JsonDataException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.util.Date
import java.util.concurrent.CancellationException

/**
 * Runs one download attempt. runAttemptCount is the worker's attempt number and decides whether a
 * fresh start or a resume happens, and isCancelled is polled between steps so an outside stop is
 * noticed without cancel() being called.
 */
class OfflineMapDownloader2(
    val repository: Repository,
    private val runAttemptCount: Int = 0,
    private val isCancelled: () -> Boolean = { false },
) {
    // Number of parsed assets collected before one database write, so a file of 65 assets is saved
    // as 30, 30 and then 5.
    private val chunkSize = 30

    private val offlineMapInfoProvider = OfflineMapDownloadInfoProvider.shared()
    private val tileStore = TileStore.create()
    private val offlineManager = OfflineManager()
    // Holds the running tile region load so cancel() can stop it; it is cleared when the load
    // completes or the Single is disposed.
    private var currentCancelable: Cancelable? = null
    // Copy of the provider's info taken in download(); both downloads read and change it, and when
    // it is null both parts succeed without doing any work.
    private var info: OfflineMapDownloadInfo? = null
    // Volatile because cancel() can run on another thread while downloadAssets is blocked on the
    // IO scheduler.
    @Volatile
    private var currentCall: Call<ResponseBody>? = null
    private var jsonParser = AtomJson.shared

    // Entry point; the returned Single does no work until it is subscribed, and each part's Single
    // is built at that moment from the copied info.
    fun download(): Single<Result> {
        val providerInfo = offlineMapInfoProvider.info
        // Work happens on this copy; changes reach the provider only through save and
        // saveWithoutPublishing.
        info = providerInfo?.copy()
        offlineMapInfoProvider.infoChangePublisher.onNext(Unit)
        
        // Both parts are subscribed on IO so they run at the same time, and zip emits only after
        // both have produced a result.
        val tileDownload = downloadTiles().subscribeOn(Schedulers.io())
        val assetDownload = downloadOfflineMapAssets().subscribeOn(Schedulers.io())

        // Combining rule: both succeed gives success; either one asking for retry gives retry,
        // even when the other failed; any other mix, such as success with failure, resets both
        // progress bars and gives failure.
        return Single.zip(tileDownload, assetDownload) { tileResult, assetResult ->
            if (tileResult == Result.success() && assetResult == Result.success()) {
                // Only a full success marks the area as downloaded, which later enables resume and
                // per-batch transactions in syncAssets.
                info?.let {
                    it.isDownloaded = true
                    it.lastSyncedDate = Date()
                    offlineMapInfoProvider.save(it)
                }
                Result.success()
            } else if (tileResult == Result.retry() || assetResult == Result.retry()) {
                Result.retry()
            } else {
                // Both steps are shown as Completed at 0 so the UI leaves the in-progress state
                // after a failure.
                offlineMapInfoProvider.updateTileProgress(0, OfflineMapDownloadInfoProvider.DownloadStep.Completed)
                offlineMapInfoProvider.updateAssetProgress(0, OfflineMapDownloadInfoProvider.DownloadStep.Completed)
                Result.failure()
            }
        }
    }

    // Loads the polygon's tiles into the TileStore and maps the load outcome to a Result; progress
    // is reported to the provider as the load advances.
    private fun downloadTiles(): Single<Result> {
        offlineMapInfoProvider.updateTileProgress(0, OfflineMapDownloadInfoProvider.DownloadStep.Preparing)

        return Single.create<Result> { emitter ->
            try {
                info?.let { info ->

                    val points =
                        info.polygonPoints.map { latLon -> Point.fromLngLat(latLon[0], latLon[1]) }
                            .toMutableList()
                    // A polygon ring must end at its first point, so an open ring [A, B, C]
                    // becomes [A, B, C, A]; the first element of each stored pair is passed as the
                    // longitude.
                    if (points.isNotEmpty() && points.first() != points.last()) {
                        points.add(points.first())
                    }
                    val polygon = Polygon.fromLngLats(listOf(points))
                    // Tile descriptors depend on whether satellite imagery was selected.
                    val tileDescriptors = MapboxTileEstimator.getTileDescriptors(
                        offlineManager,
                        info.downloadSatellite
                    )

                    val loadOptions = TileRegionLoadOptions.Builder()
                        .geometry(polygon)
                        .descriptors(tileDescriptors)
                        .build()

                    // Every run loads into the same fixed region id. The first callback reports
                    // progress as a whole percentage of resources, for example 250 of 1000 gives
                    // 25, and reports 0 while the required count is still 0.
                    val cancelable = tileStore.loadTileRegion(
                        "offlineMapRegionId",
                        loadOptions,
                        { progress ->
                            val currentProgress = if (progress.requiredResourceCount > 0)
                                ((progress.completedResourceCount * 100) / progress.requiredResourceCount).toInt()
                            else 0
                            offlineMapInfoProvider.updateTileProgress(
                                currentProgress,
                                OfflineMapDownloadInfoProvider.DownloadStep.Downloading,
                                totalTileCount = progress.requiredResourceCount,
                                processedTileCount = progress.completedResourceCount
                            )
                        },
                        { result ->
                            if (!emitter.isDisposed) {
                                // The completion callback does nothing once the Single is
                                // disposed, so a cancelled load cannot emit a result afterwards.
                                currentCancelable = null
                                if (result.isValue) {
                                    // The tile counts are stored on the copy and saved without
                                    // publishing; the final save in download() publishes them.
                                    info.downloadedTileCount = result.value?.completedResourceCount
                                    info.downloadedTileSize = result.value?.completedResourceSize
                                    offlineMapInfoProvider.saveWithoutPublishing(info)

                                    offlineMapInfoProvider.updateTileProgress(
                                        100,
                                        OfflineMapDownloadInfoProvider.DownloadStep.Completed,
                                        processedTileCount = result.value?.completedResourceCount
                                    )
                                    emitter.onSuccess(Result.success())
                                } else {
                                    // When the result is not a value it carries an error.
                                    val error: TileRegionError = result.error!!
                                    // An error whose message mentions canceled or cancelled, or
                                    // one that comes while isCancelled is true, ends as failure;
                                    // any other load error asks for retry.
                                    val isRealFailure = !error.message.contains("canceled", ignoreCase = true) &&
                                                       !error.message.contains("cancelled", ignoreCase = true) &&
                                                       !isCancelled()
                                    emitter.onSuccess(if (isRealFailure) Result.retry() else Result.failure())
                                }
                            }
                        }
                    )
                    // The load's Cancelable is published for cancel(), and the emitter's
                    // cancellable stops the load when the subscriber disposes.
                    currentCancelable = cancelable
                    emitter.setCancellable { 
                        cancelable.cancel()
                        currentCancelable = null
                    }
                } ?: run {
                    // With no info there is no region to load, so this part simply succeeds.
                    if (!emitter.isDisposed) emitter.onSuccess(Result.success())
                }
            } catch (e: Exception) {
                // Same split as in syncAssets: cancellation of any kind becomes failure, so a
                // stopped job is not retried, while an unexpected exception becomes retry.
                val isCancellation = e is CancellationException || 
                                   e.cause is CancellationException || 
                                   e.message == "Cancelled" ||
                                   isCancelled()
                
                if (isCancellation) {
                    Timber.d("Download tiles cancelled")
                    if (!emitter.isDisposed) emitter.onSuccess(Result.failure())
                } else {
                    Timber.e(e, "Fatal error during download tiles")
                    if (!emitter.isDisposed) emitter.onSuccess(Result.retry())
                }
            }
        }
    }

    // When assets are excluded, any previously stored offline map assets are deleted, blocking,
    // before the step is reported complete; otherwise syncAssets does the work and emits the
    // result.
    private fun downloadOfflineMapAssets(): Single<Result> {
        return Single.create<Result> { emitter ->
            info?.let { info ->
                if (!info.includeAsset) {
                    repository.inventoryRepo.deleteOfflineMapAssets().blockingAwait()
                    offlineMapInfoProvider.updateAssetProgress(
                        100,
                        OfflineMapDownloadInfoProvider.DownloadStep.Completed
                    )
                    emitter.onSuccess(Result.success())
                    // Returns from the create lambda only, after the result has been emitted.
                    return@create
                }
                syncAssets(emitter, info)
            } ?: run {
                emitter.onSuccess(Result.success())
            }
        }
    }

    // Downloads the asset export and merges it into the database, then deletes stale offline
    // assets and links parents and element groups. Every path emits exactly one Result on the
    // emitter, and the cache file and bookmarks are cleaned up as the outcome requires.
    private fun syncAssets(emitter: SingleEmitter<Result>, info: OfflineMapDownloadInfo) {
        offlineMapInfoProvider.updateAssetProgress(
            0,
            OfflineMapDownloadInfoProvider.DownloadStep.Preparing
        )
        // Snapshot taken before parsing that maps server asset ids to local ids; it stays
        // unchanged and drives the deletion step and the handling of skipped lines.
        val assetLocalIds =
            repository.inventoryRepo.getOfflineAssetAndSubItemIdMap().blockingGet()
        // Maps element ids to local element ids, used when element groups are saved.
        val localElementIds =
            repository.inventoryRepo.getElementLocalIdMap().blockingGet()
        // Maps asset ids to their local updated dates, which are copied onto the re-downloaded
        // assets.
        val oldUpdatedDatesMap =
            repository.inventoryRepo.getOfflineAssetLocalUpdatedDateMap().blockingGet()
        // Starts as a copy of the snapshot and gains the local id of each saved asset, so parents
        // and element references saved later in the same run can be resolved.
        var unprocessedAssetLocalIds = assetLocalIds.toMutableMap()
        
        // Only resume if it was previously downloaded and this is an automatic retry attempt.
        val shouldResume = info.isDownloaded && (runAttemptCount in 1..30)

        // Same selection, same key: with no selected types the key is just the polygon hash xor 0,
        // which is the polygon hash itself. The file names and bookmark keys therefore stay stable
        // across attempts, and the same formula is used by clearResumeData.
        val cacheKey = (info.polygonPoints.hashCode() xor (info.selectedAssetTypeIds?.hashCode() ?: 0)).toString()
        val targetFile = File(
            AtomApplication.context().cacheDir,
            "offline_assets_$cacheKey.json"
        )

        // Network bytes go to this temp file first, and only a finished download is renamed to the
        // target file, so a partly written file is never parsed on resume.
        val tempFile = File(
            AtomApplication.context().cacheDir,
            "offline_assets_$cacheKey.json.tmp"
        )
        // The bookmark holds the last non-empty line whose batch was committed, and the total
        // count holds the server's expected line count.
        val lastLineKey = "offline_assets_last_line_$cacheKey"
        val totalCountKey = "offline_assets_total_count_$cacheKey"

        // Clean up if this is a fresh start (no retries)
        if (runAttemptCount == 0) {
            // On attempt 0 any earlier file and bookmarks for this key are dropped, so a new job
            // never resumes stale progress.
            try {
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(lastLineKey)
                SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(totalCountKey)
            } catch (e: Exception) {
                Timber.e(e, "Failed to clean up previous temp file or bookmark on fresh run")
            }
        }

        // Cleanup: Remove orphan files from previous different selections
        try {
            // Deletes cache files from other selections. Any offline_assets_ file whose name does
            // not contain the current key goes, while this key's temp and target files stay.
            AtomApplication.context().cacheDir.listFiles()?.forEach { file ->
                if (file.name.startsWith("offline_assets_") && 
                    !file.name.contains(cacheKey)) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to clean up stale offline assets temp files")
        }

        val resumeLastLine =
            if (shouldResume) SharePreferenceUtils.sharedPrefs(AtomApplication.context()).getInt(lastLineKey, 0) else 0

        // downloadedAssetCount counts saved or skipped lines and drives progress, while
        // downloadLineCount is the expected total from the server or from the saved bookmark.
        var downloadedAssetCount = 0
        var downloadLineCount = 0
        // Collected during parsing and processed after the loop, once every asset has a local id.
        val assetsWithElementGroups = mutableListOf<InventoryAsset>()
        val assetsWithAncestors = mutableListOf<InventoryAsset>()
        // Ids seen in the file; any snapshot asset not in this set is a candidate for deletion.
        val processedAssetIds = mutableSetOf<String>()
        var reader: BufferedReader? = null

        try {
            Timber.d("Starting downloadOfflineMapAssets (isResumeEnabled: $shouldResume)")
            // Check if we already have a downloaded file to resume
            if (shouldResume && targetFile.exists() && targetFile.length() > 0) {
                Timber.d("Found existing temp file for $cacheKey. Skipping download.")
                // Safely get total count even if parsing is retried
                downloadLineCount =
                    SharePreferenceUtils.sharedPrefs(AtomApplication.context()).getInt(totalCountKey, 0)
            } else {
                // Clears resume data derived from the provider's current info, not from this copy,
                // before a fresh download.
                clearResumeData(AtomApplication.context())

                offlineMapInfoProvider.updateAssetProgress(
                    0, OfflineMapDownloadInfoProvider.DownloadStep.Downloading
                )

                // Blocks while the body streams into tempFile.
                val response = downloadAssets(
                    info.polygonPoints, info.selectedAssetTypeIds, tempFile
                )

                // A non-2xx response asks for retry; the unused temp file is removed in finally.
                if (!response.isSuccessful) {
                    Timber.e("Failed to download offline map assets: ${response.code()}")
                    emitter.onSuccess(Result.retry())
                    return
                }

                // A logged-out session ends as failure so the job is not retried.
                if (!SessionManager.shared.isLoggedIn()) {
                    emitter.onSuccess(Result.failure())
                    return
                }

                // The expected line count comes from the x-atom-total header. A missing header
                // gives 0, and progress then stays 0 until Finalizing; a non-numeric value throws
                // and ends as retry.
                val totalHeader = response.headers()["x-atom-total"]
                downloadLineCount = totalHeader?.toInt() ?: 0

                // Save the expected global line count to prefs for progress tracking after renaming
                SharePreferenceUtils.sharedPrefs(AtomApplication.context())
                    .setAndCommit(totalCountKey, downloadLineCount)

                // Rename temp file to targetFile so download is complete
                if (tempFile.exists() && tempFile.length() > 0) {
                    // If the rename fails, the target file is missing, opening it below throws,
                    // and the attempt ends as retry.
                    if (tempFile.renameTo(targetFile)) {
                        Timber.d("Successfully downloaded and renamed temp file to $targetFile")
                    } else {
                        Timber.e("Failed to rename downloaded temp file to $targetFile")
                    }
                }
            }

            // Parsing starts at 0 of downloadLineCount.
            offlineMapInfoProvider.updateAssetProgress(
                0, 
                OfflineMapDownloadInfoProvider.DownloadStep.Parsing,
                totalAssetCount = downloadLineCount, 
                processedAssetCount = 0
            )

            reader = BufferedReader(FileReader(targetFile))
            val dao: InventoryDao = repository.inventoryDatabase.dao()

            // A global transaction is used when no previous download exists
            val inGlobalTransaction = !info.isDownloaded

            // Counts non-empty lines only; the bookmark and resumeLastLine use the same count.
            var lineNumber = 0
            var line: String? = reader.readLine()
            val assetBatch = mutableListOf<InventoryAsset>()

            // Writes the current batch and records each asset's local id in
            // unprocessedAssetLocalIds. It also queues assets for element-group and parent linking
            // after the loop. Inside a global transaction the write runs directly because the
            // whole parse is already in one transaction; otherwise each batch commits on its own.
            // The bookmark is stored only after the write, so a retry resumes after the last
            // committed batch.
            fun saveAndClearAssets() {
                if (emitter.isDisposed || isCancelled()) {
                    throw CancellationException("Cancelled")
                }
                val operation = {
                    if (emitter.isDisposed || isCancelled()) {
                        throw CancellationException("Cancelled")
                    }
                    dao.saveInventoryAssetsBatch(assetBatch)
                    assetBatch.forEach { asset ->
                        unprocessedAssetLocalIds[asset.id] = asset.localId
                        if (!asset.elementGroups.isNullOrEmpty()) {
                            assetsWithElementGroups.add(asset)
                        }
                        // Only assets whose parent was not yet known when they were parsed, with
                        // parentLocalId 0, for example a child listed before its parent, need
                        // parent linking later.
                        if (!asset.ancestors.isNullOrEmpty() && asset.parentLocalId == 0L) {
                            assetsWithAncestors.add(asset)
                        }
                    }
                }

                if (inGlobalTransaction) {
                    operation()
                } else {
                    repository.inventoryDatabase.runInTransaction { operation() }
                }
                
                downloadedAssetCount += assetBatch.size
                // Example: 90 of 100 saved gives 90, and 100 of 100 gives 100, which is capped to
                // 99 so that 100 is first reported at Finalizing; with no known total it stays 0.
                val progress = if (downloadLineCount > 0) (downloadedAssetCount * 100 / downloadLineCount).coerceAtMost(99) else 0
                offlineMapInfoProvider.updateAssetProgress(
                    progress, 
                    processedAssetCount = downloadedAssetCount
                )
                
                // Update resume line bookmark indicating processing is complete up to this point
                SharePreferenceUtils.sharedPrefs(AtomApplication.context())
                    .setAndCommit(lastLineKey, lineNumber)
                    
                // The batch is cleared only after the write and the bookmark succeed.
                assetBatch.clear()
            }

            // Reads the file from the current line to the end, then deletes stale assets and links
            // parents and element groups. It throws CancellationException on disposal, on
            // cancellation or on logout, which stops the run and, inside the global transaction,
            // prevents it from committing.
            fun processDatabaseOperations() {
                while (line != null) {
                    // A logout during parsing also stops the run and ends it as failure.
                    if (emitter.isDisposed || isCancelled() || !(SessionManager.shared.isLoggedIn())) {
                        throw CancellationException("Cancelled")
                    }

                    // Empty lines are skipped without advancing lineNumber.
                    if (line!!.isEmpty()) {
                        line = reader.readLine()
                        continue
                    }
                    // lineNumber is advanced here, before the resume check, so the comparison uses
                    // 1-based counts of non-empty lines.
                    lineNumber++

                    // Skip lines that are before the resume point
                    if (lineNumber <= resumeLastLine) {
                        // When skipping, still track the asset ID so we don't mistakenly delete it
                        val idOnlyAsset: AssetIdOnly? = try {
                            // An id-only parse marks lines that were already committed as
                            // processed, so the deletion step keeps those assets; a parse error
                            // only logs, and the asset is then not protected from deletion.
                            val adapter = jsonParser.moshi.adapter(AssetIdOnly::class.java)
                            try {
                                adapter.fromJson(line!!)
                            } catch (e: JsonDataException) {
                                throw IOException("Error parsing JSON: ${e.message}", e)
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "Error parsing asset id:--${line!!}**")
                            null
                        }
                        idOnlyAsset?.id?.let { processedAssetIds.add(it) }

                        // Assets saved by an earlier attempt still need their element groups and
                        // parent links handled after the loop.
                        val skippedAsset: InventoryAsset? = try {
                            // A second, full parse recovers the asset's element groups and
                            // ancestors. It is used only when the asset is in the snapshot and has
                            // no pending upload, and it is queued whenever ancestors exist,
                            // whatever its parentLocalId.
                            jsonParser.moshi.adapter(InventoryAsset::class.java).fromJson(line!!)
                        } catch (e: Exception) {
                            null
                        }
                        skippedAsset?.let { asset ->
                            val skippedLocalId = assetLocalIds[asset.id]
                            if (skippedLocalId != null && !UploadManager.shared.hasPendingUploads(
                                    UploadSubjectType.Inventory, skippedLocalId
                                )
                            ) {
                                asset.localId = skippedLocalId
                                if (!asset.elementGroups.isNullOrEmpty()) {
                                    assetsWithElementGroups.add(asset)
                                }
                                if (!asset.ancestors.isNullOrEmpty()) {
                                    assetsWithAncestors.add(asset)
                                }
                            }
                        }
                        
                        // Example: with resumeLastLine 60, progress continues from 60 once the
                        // skipped lines are passed.
                        downloadedAssetCount = lineNumber  // Update downloadedAssetCount to reflect resumed position
                        line = reader.readLine()
                        continue
                    }

                    // A line that fails to parse is logged and skipped; its id is not added to
                    // processedAssetIds.
                    val downloadedAsset: InventoryAsset? = try {
                        val adapter = jsonParser.moshi.adapter(InventoryAsset::class.java)
                        try {
                            adapter.fromJson(line!!)
                        } catch (e: JsonDataException) {
                            throw IOException("Error parsing JSON: ${e.message}", e)
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Error parsing asset line:--${line!!}**")
                        line = reader.readLine()
                        continue
                    }

                    // fromJson returns null for a JSON null literal, which is skipped.
                    if (downloadedAsset == null) {
                        Timber.d("Parsing time: error: ${line!!}")
                        line = reader.readLine()
                        continue
                    }

                    // A new asset has no snapshot entry, so localId is null here and becomes 0
                    // below.
                    val localId = assetLocalIds[downloadedAsset.id]
                    val hasPendingUploads = UploadManager.shared.hasPendingUploads(
                        UploadSubjectType.Inventory, localId
                    )

                    // Assets with pending local uploads are neither saved nor marked processed;
                    // the deletion step also skips them, so local edits are kept.
                    if (!hasPendingUploads) {
                        downloadedAsset.localId = localId ?: 0
                        // The category is the last entry of the asset's categories, or null when
                        // there are none.
                        downloadedAsset.categoryId = downloadedAsset.categories?.lastOrNull()?.id
                        downloadedAsset.offlineMapAsset = true
                        downloadedAsset.actions = listOf(Action.All)
                        downloadedAsset.externalId = downloadedAsset.externalId ?: ""
                        // Ensure id is not null
                        if (downloadedAsset.id == null) {
                            downloadedAsset.id = ""
                        }

                        // The parent is the last ancestor, resolved through the growing map; when
                        // it is unknown, parentLocalId is 0 and the asset is queued at the save
                        // for a second pass.
                        if (!downloadedAsset.ancestors.isNullOrEmpty()) {
                            val parentId = downloadedAsset.ancestors!!.last().id
                            downloadedAsset.parentLocalId = unprocessedAssetLocalIds[parentId] ?: 0
                            downloadedAsset.ancestors?.lastOrNull()?.let {
                                it.localId = downloadedAsset.parentLocalId
                            }
                        }

                        // Keeps the local updated date from before the sync; assets not in the map
                        // get null.
                        downloadedAsset.localUpdatedDate = oldUpdatedDatesMap[downloadedAsset.id]

                        // Only add to batch if not already processed (handles duplicates in file)
                        if (!processedAssetIds.contains(downloadedAsset.id)) {
                            assetBatch.add(downloadedAsset)
                            processedAssetIds.add(downloadedAsset.id)
                        }
                    }

                    // Example: 65 accepted assets are saved as 30 and 30 here, and the final 5
                    // after the loop.
                    if (assetBatch.size >= chunkSize) {
                        saveAndClearAssets()
                    }
                    line = reader.readLine()
                }

                // Save remaining assets
                if (assetBatch.isNotEmpty()) {
                    saveAndClearAssets()
                }

                // The line loop is finished, and the remaining steps run as Finalizing at 100.
                offlineMapInfoProvider.updateAssetProgress(
                    100, OfflineMapDownloadInfoProvider.DownloadStep.Finalizing
                )

                // Final cleanup and relationship linking
                if (emitter.isDisposed || isCancelled()) {
                    throw CancellationException("Cancelled")
                }
                // Ids of assets that are not offline map assets are never deleted by this step.
                val nonOfflineMapAssetIds = repository.inventoryRepo
                    .selectNonOfflineMapAssets().blockingGet()

                // Assets to delete were in the snapshot, are missing from the file, are not
                // non-offline assets and have no pending uploads.
                val assetsToDelete = assetLocalIds.filterKeys {
                    !processedAssetIds.contains(it) && !nonOfflineMapAssetIds.contains(it)
                }.filterValues { localId ->
                    !UploadManager.shared.hasPendingUploads(
                        UploadSubjectType.Inventory, localId
                    )
                }

                if (assetsToDelete.isNotEmpty()) {
                    val dbOperation = {
                        assetsToDelete.values.forEach { assetLocalId ->
                            if (emitter.isDisposed || isCancelled()) throw CancellationException("Cancelled")
                            // Each asset's element rows are removed before the asset and its
                            // sub-element assets.
                            dao.deleteInventoryAssetElementWithAssetLocalId(assetLocalId)
                                .blockingAwait()
                            dao.deleteAssetAndSubElementAssets(assetLocalId)
                        }
                    }
                    if (inGlobalTransaction) dbOperation() else repository.inventoryDatabase
                        .runInTransaction { dbOperation() }
                }

                // Second pass for parents: all assets are saved now, so parents listed later in
                // the file resolve through unprocessedAssetLocalIds.
                if (assetsWithAncestors.isNotEmpty()) {
                    val dbOperation = {
                        assetsWithAncestors.forEach { asset ->
                            val parentId = asset.ancestors?.lastOrNull()?.id
                            asset.parentLocalId = unprocessedAssetLocalIds[parentId] ?: 0
                            asset.ancestors?.lastOrNull()?.let {
                                it.localId = asset.parentLocalId
                            }
                            if (emitter.isDisposed || isCancelled()) throw CancellationException("Cancelled")
                            dao.updateInventoryAssetParentLocalId(
                                asset.localId, asset.parentLocalId, asset.ancestors
                            ).blockingAwait()
                        }
                    }
                    if (inGlobalTransaction) dbOperation() else repository.inventoryDatabase
                        .runInTransaction { dbOperation() }
                }

                // Element groups are saved in chunks of 200, each chunk in its own transaction
                // unless the global one is open. Element local ids come from the snapshot, and
                // references to other assets use the updated map.
                assetsWithElementGroups.chunked(200).forEach { chunk ->
                    if (emitter.isDisposed || isCancelled()) throw CancellationException("Cancelled")
                    val dbOperation = {
                        chunk.forEach { asset ->
                            if (emitter.isDisposed || isCancelled()) throw CancellationException("Cancelled")
                            asset.elementGroups?.forEach { group ->
                                group.elements?.forEach { element ->
                                    element.localId = localElementIds[element.id] ?: 0
                                    unprocessedAssetLocalIds[element.id]?.let {
                                        element.assetLocalIdOfThis = it
                                    }
                                }
                            }
                            dao.saveInventoryAssetElementGroups(asset)
                        }
                    }
                    if (inGlobalTransaction) dbOperation() else repository.inventoryDatabase
                        .runInTransaction { dbOperation() }
                }
            }

            // A first download runs the whole parse in one transaction, so a cancellation or error
            // thrown inside leaves no partly imported data, as the log notes.
            if (inGlobalTransaction) {
                Timber.d("Starting GLOBAL transaction for offline map assets (Rollback on cancel enabled)")
                repository.inventoryDatabase.runInTransaction {
                    processDatabaseOperations()
                }
            } else {
                // After an earlier download each batch commits on its own, and the bookmark lets a
                // retry continue after the last committed batch.
                processDatabaseOperations()
            }

            // On a resumed run the count includes the lines that were skipped as already
            // committed.
            info.downloadedAssetCount = downloadedAssetCount.toLong()
            offlineMapInfoProvider.save(info)
            // After success the cache file and both bookmarks are removed, so the next job starts
            // fresh.
            try {
                if (targetFile.exists()) targetFile.delete()
                SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(lastLineKey)
                SharePreferenceUtils.sharedPrefs(AtomApplication.context()).remove(totalCountKey)
            } catch (e: Exception) {
                Timber.e(e, "Failed to clean up temp file or clear bookmark")
            }
            // Final success state for asset download
            offlineMapInfoProvider.updateAssetProgress(
                100, 
                OfflineMapDownloadInfoProvider.DownloadStep.Completed
            )
            emitter.onSuccess(Result.success())
        } catch (e: Exception) {
            // Cancellation, whether from the isCancelled lambda, a disposed emitter or logout,
            // becomes failure; other errors become retry.
            val isCancellation = e is CancellationException || 
                               e.cause is CancellationException || 
                               e.message == "Cancelled" ||
                               isCancelled()
            
            if (isCancellation) {
                Timber.d("Download cancelled")
                emitter.onSuccess(Result.failure())
            } else {
                Timber.e(e, "Fatal error during offline map asset parsing")
                emitter.onSuccess(Result.retry())
            }
        } finally {
            // The reader is closed and the temp file removed on every path.
            reader?.close()

            try {
                // Delete temp file if it still exists (e.g. if it wasn't renamed due to failure/cancellation)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            } catch (e: Exception) {
            }

            // Keep the downloaded file for resuming only when a previous download exists.
            val isDownloaded = info?.isDownloaded == true
            // The target file is kept only when the area was downloaded before, which matches the
            // precondition for resuming; the global-transaction path has nothing to resume, so its
            // file is dropped.
            if (!isDownloaded && targetFile.exists()) {
                try {
                    targetFile.delete()
                } catch (e: Exception) {
                }
            }
        }
    }

    // Runs the export request synchronously and copies the body into targetFile in 4096-byte
    // reads, checking isCancelled between reads. An unsuccessful response is returned without
    // writing, and the caller decides the result.
    fun downloadAssets(
        coordinates: List<List<Double>>, schemaIds: List<String>?, targetFile: File
    ): Response<ResponseBody> {
        val call = NetworkApiProvider.instance.api.downloadOfflineMapAssets(OfflineMapAssetsRequest(listOf(coordinates), schemaIds), 10000)
        // Published so cancel() from another thread can abort execute() or the copy loop.
        currentCall = call
        try {
            if (isCancelled()) {
                call.cancel()
                throw CancellationException("Cancelled")
            }

            val response = call.execute()
            val body = response.body()

            // The body is closed by use even when the copy is stopped by cancellation.
            if (response.isSuccessful && body != null) {
                body.use {
                    FileOutputStream(targetFile).use { outputStream ->
                        val inputStream = body.byteStream()
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            if (isCancelled()) {
                                call.cancel()
                                throw CancellationException("Cancelled")
                            }
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        outputStream.flush()
                    }
                }
            }
            return response
        } finally {
            // Cleared on every exit so cancel() never reaches a finished call.
            currentCall = null
            Timber.d("onStopped: currentCall cleared")
        }
    }

    // Stops whichever network call or tile load is running; the download paths then see the
    // cancellation and end as failure.
    fun cancel() {
        currentCall?.cancel()
        currentCancelable?.cancel()
    }

    companion object {
        /**
         * Derives the same cache key as syncAssets from the provider's stored info, then deletes
         * the target file and both bookmarks; the temp file is not touched. It does nothing when
         * no info is stored, and errors are only logged.
         */
        fun clearResumeData(context: Context) {
            try {
                val info = OfflineMapDownloadInfoProvider.shared().info
                if (info != null) {
                    val cacheKey = (info.polygonPoints.hashCode() xor (info.selectedAssetTypeIds?.hashCode() ?: 0)).toString()
                    val targetFile = File(context.cacheDir, "offline_assets_$cacheKey.json")
                    if (targetFile.exists()) targetFile.delete()
                    
                    val lastLineKey = "offline_assets_last_line_$cacheKey"
                    val totalCountKey = "offline_assets_total_count_$cacheKey"
                    
                    SharePreferenceUtils.sharedPrefs(context).remove(lastLineKey)
                    SharePreferenceUtils.sharedPrefs(context).remove(totalCountKey)
                    Timber.d("Resume data cleared successfully on user cancellation")
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to clear resume data on cancellation")
            }
        }
    }
}
