/*
 * Stores one offline map download record per tenant and user, and tracks live progress for the
 * tile and asset halves of a download. The record is saved as JSON in shared preferences under a
 * versioned key and reloaded when the singleton is built. Saving or clearing it emits on
 * infoChangePublisher, and listeners then read the current info on the main thread. Progress
 * updates change one shared ProgressInfo object and emit it again. init must run before shared(),
 * and clear() also asks the Mapbox tile store to remove the downloaded region.
 */
package com.norrorix.atom.features.offlinemap.download

import android.content.Context
import com.norrorix.atom.foundation.extension.get
import com.norrorix.atom.foundation.extension.remove
import com.norrorix.atom.foundation.extension.setAndCommit
import com.norrorix.atom.foundation.extension.SharePreferenceUtils
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.OfflineMapDownloadInfo
import com.mapbox.bindgen.Value
import com.mapbox.common.TileStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * The constructor is private, so instances come only from init in the companion object.
 */
open class OfflineMapDownloadInfoProvider private constructor(context: Context, private val tenant: String?, private val userId: String?) {

    companion object {
        private const val OFFLINE_MAP_DOWNLOAD_INFO_KEY: String = "offlineMapDownloadInfo"
        /**
         * Part of the storage key, so changing it makes records saved under the old key unreadable
         * without deleting them.
         */
        private const val OFFLINE_MAP_DOWNLOAD_INFO_VERSION: String = "6"
        /**
         * The tile region that deleteTileRegion removes from the TileStore.
         */
        private const val OFFLINE_MAP_REGION_ID: String = "offlineMapRegionId"

        @Volatile
        private var instance: OfflineMapDownloadInfoProvider? = null

        fun isInitialized() = instance != null

        fun init(context: Context, tenant: String?, userId: String?) {
            // Each call replaces the instance with new subjects, so listeners attached to the
            // previous instance get no further events.
            instance = OfflineMapDownloadInfoProvider(context, tenant, userId)
        }

        fun shared(): OfflineMapDownloadInfoProvider {
            // Throws until init has run at least once.
            return instance ?: throw IllegalStateException("OfflineMapDownloadInfoProvider must be initialized before use")
        }
    }

    enum class DownloadStep {
        Preparing,
        Downloading,
        Parsing,
        Finalizing,
        Completed
    }

    data class ProgressInfo(
        var tileProgress: Int,
        var assetProgress: Int,
        var tileStep: DownloadStep,
        var assetStep: DownloadStep,
        var totalAssetCount: Int,
        var processedAssetCount: Int,
        var totalTileCount: Long,
        var processedTileCount: Long
    ) {
        /**
         * Integer average of both halves: tile 81 and asset 40 give 121 / 2 = 60.
         */
        val totalProgress: Int
            get() = (tileProgress + assetProgress) / 2

        /**
         * Stays true until both the tile step and the asset step are Completed.
         */
        val isRunning: Boolean
            get() = assetStep != DownloadStep.Completed || tileStep != DownloadStep.Completed

        fun tileProgressInfo(): String {
            return when (tileStep) {
                // Counts are shown only while downloading; Parsing and Finalizing fall through to
                // "Preparing...".
                DownloadStep.Downloading -> "$processedTileCount / $totalTileCount"
                DownloadStep.Completed -> "Completed"
                else -> "Preparing..."
            }
        }

        fun assetsProgressInfo(): String {
            return when (assetStep) {
                DownloadStep.Downloading -> "Downloading..."
                DownloadStep.Completed -> "Completed"
                DownloadStep.Parsing -> "Parsing ${assetProgress}%"
                DownloadStep.Finalizing -> "Finalizing..."
                else -> "Preparing..."
            }
        }
    }

    private val applicationContext = context.applicationContext

    /**
     * BehaviorSubject replays its last event, so a listener added after a restore or save is
     * called back at once.
     */
    val infoChangePublisher = BehaviorSubject.create<Unit>()
    private val progressPublisher = BehaviorSubject.create<ProgressInfo>()

    var progressInfo = ProgressInfo(0, 0, DownloadStep.Preparing, DownloadStep.Preparing, 0, 0, 0, 0)

    var info: OfflineMapDownloadInfo? = null

    init {
        // restore() reads applicationContext, which is declared above this block and so is already
        // set.
        info = restore()

        if (info != null) {
            infoChangePublisher.onNext(Unit)
        }
    }

    private fun getSaveKey(): String {
        // For example, tenant "t1" and no user give "offlineMapDownloadInfo6_t1_unknown".
        return "$OFFLINE_MAP_DOWNLOAD_INFO_KEY${OFFLINE_MAP_DOWNLOAD_INFO_VERSION}_${tenant ?: "unknown"}_${userId ?: "unknown"}"
    }

    /**
     * Commits synchronously but emits nothing, so listeners see the new info only at the next
     * emission.
     */
    fun saveWithoutPublishing(info: OfflineMapDownloadInfo) {
        Timber.d("new info: $info")
        this.info = info

        val representation = AtomGson.instance.toJson(info)
        SharePreferenceUtils.sharedPrefs(applicationContext).setAndCommit(getSaveKey(), representation)
    }

    fun save(info: OfflineMapDownloadInfo) {
        saveWithoutPublishing(info)
        infoChangePublisher.onNext(Unit)
    }

    private fun restore(): OfflineMapDownloadInfo? {
        val representation: String? = SharePreferenceUtils.sharedPrefs(applicationContext).get(getSaveKey(), null)
        return if (representation != null) {
            AtomGson.instance.fromJson<OfflineMapDownloadInfo>(representation, OfflineMapDownloadInfo::class.java)
        } else {
            null
        }
    }

    fun clear() {
        this.info = null

        SharePreferenceUtils.sharedPrefs(applicationContext).remove(getSaveKey())
        // Failures are only logged, so the progress reset and change event below still happen.
        try {
            deleteTileRegion()
        } catch (error: Exception) {
            Timber.e(error, "Failed to delete tile region")
        }

        progressInfo = ProgressInfo(0, 0, DownloadStep.Preparing, DownloadStep.Preparing, 0, 0, 0, 0)

        // Listeners receive null as the info after this emission.
        infoChangePublisher.onNext(Unit)
    }

    open fun deleteTileRegion() {
        // Removal runs asynchronously, and its result is only logged in the callback.
        val tileStore = TileStore.create()

        tileStore.removeTileRegion(OFFLINE_MAP_REGION_ID) { result ->
            val value = result.value
            if (value != null) {
                Timber.d("tile region removed")
            }
            val error = result.error
            if (error != null) {
                Timber.e("tile remove error: $error")
            }
        }
        // The quota is set right after requesting removal, without waiting for the callback.
        tileStore.setOption("disk-quota", Value.valueOf(0L))
    }

    fun addOnInfoChangeListener(callback: (OfflineMapDownloadInfo?) -> Unit): Disposable {
        // The callback reads info when the event is delivered, not when it was emitted.
        return infoChangePublisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
            callback(info)
        }
    }

    fun addOnProgressChangeListener(callback: (ProgressInfo) -> Unit): Disposable {
        return progressPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
            callback(it)
        }
    }

    fun updateTileProgress(progress: Int, step: DownloadStep? = null, totalTileCount: Long? = null, processedTileCount: Long? = null) {
        // Only values above 100 are clamped; negative values pass through unchanged.
        progressInfo.tileProgress = if (progress > 100) 100 else progress

        if (step != null) {
            progressInfo.tileStep = step
        }

        // Preparing zeroes the counts and ignores any counts passed in. A null step keeps the
        // current step but still applies the counts.
        if (step == DownloadStep.Preparing) {
            progressInfo.totalTileCount = 0
            progressInfo.processedTileCount = 0
        } else {
            if (totalTileCount != null)
                progressInfo.totalTileCount = totalTileCount

            if (processedTileCount != null)
                progressInfo.processedTileCount = processedTileCount
        }

        // The same mutable object is emitted every time, so a stored reference changes with later
        // updates.
        progressPublisher.onNext(progressInfo)
    }

    fun updateAssetProgress(progress: Int, step: DownloadStep? = null, totalAssetCount: Int? = null, processedAssetCount: Int? = null) {
        // Follows the same clamping, step and reset rules as updateTileProgress.
        progressInfo.assetProgress = if (progress > 100) 100 else progress

        if (step != null) {
            progressInfo.assetStep = step
        }

        if (step == DownloadStep.Preparing) {
            progressInfo.totalAssetCount = 0
            progressInfo.processedAssetCount = 0
        } else {
            if (totalAssetCount != null)
                progressInfo.totalAssetCount = totalAssetCount

            if (processedAssetCount != null)
                progressInfo.processedAssetCount = processedAssetCount
        }

        progressPublisher.onNext(progressInfo)
    }
}
