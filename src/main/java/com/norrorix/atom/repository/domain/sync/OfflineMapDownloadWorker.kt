/*
 * Runs the offline map download as a WorkManager job, enqueued as unique one-time work so that a
 * second start is dropped while one is queued or running. doWork builds an OfflineMapDownloader3
 * with the attempt count and a stop check, then blocks on its result. It then shows or cancels
 * notifications and resets the shared download progress according to that result. The downloader
 * is kept in a volatile field so that onStopped, called on another thread, can cancel it, and the
 * field is cleared when doWork ends.
 */
package com.norrorix.atom.repository.domain.sync

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.common.NotificationUtil
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider.DownloadStep.Completed
import com.norrorix.atom.features.offlinemap.download.OfflineMapDownloadInfoProvider.DownloadStep.Downloading
import com.norrorix.atom.foundation.extension.getRepository
import com.norrorix.atom.repository.repo.Repository

import java.util.concurrent.TimeUnit

import timber.log.Timber

class OfflineMapDownloadWorker(
    context : Context,
    parameters: WorkerParameters
) : Worker(context, parameters) {

    companion object {
        const val tagOfflineMapDownloadWorker = "offlineMapDownloadWorker"

        const val uniqueWorkName = "$tagOfflineMapDownloadWorker:onetime"
        const val TAG_IS_MANUAL = "isManual"

        /**
         * isManual adds a tag that doWork later reads back to decide on notifications, and retries
         * back off linearly from 10 seconds.
         */
        fun start(context: Context, isManual: Boolean) {
            val workRequest = OneTimeWorkRequest.Builder(OfflineMapDownloadWorker::class.java)
                .addTag(tagOfflineMapDownloadWorker)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
            if (isManual) workRequest.addTag(TAG_IS_MANUAL)
            val request = workRequest.build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, request)
        }
    }

    private val offlineMapInfoProvider = OfflineMapDownloadInfoProvider.shared()
    @Volatile private var offlineMapDownloader: OfflineMapDownloader3? = null

    public override fun doWork(): Result {
        val isManual = tags.contains(TAG_IS_MANUAL)

        // With no download info there is nothing to fetch, so the job ends as success, and without
        // a repository it fails without retry.
        OfflineMapDownloadInfoProvider.shared().info ?: return Result.success()
        val repository: Repository = getRepository() ?: return Result.failure()

        // runAttemptCount is 0 on the first run, so the started notice appears once and not on
        // each retry.
        if (isManual && runAttemptCount < 1) {
            NotificationUtil.showOfflineMapSyncStarted(applicationContext)
        }

        // The lambda lets the downloader poll whether WorkManager has stopped this worker.
        val downloader = OfflineMapDownloader3(repository, runAttemptCount) {
            this@OfflineMapDownloadWorker.isStopped
        }
        offlineMapDownloader = downloader

        return try {
            Timber.d("Starting offline map download worker")
            val result: ListenableWorker.Result = downloader.download().blockingGet()
            Timber.d("Offline map download worker result: $result")
            if (!SessionManager.shared.isLoggedIn()) {
                // Stop if the user is no longer logged in
                return Result.failure()
            }

            if (isManual || AtomApplication.isAppActive()) {
                // Only notify for manual runs or while the app is active
                if (result == Result.success()) {
                    NotificationUtil.showOfflineMapSyncDone(applicationContext)
                } else if (result == Result.failure()) {
                    NotificationUtil.cancel(applicationContext, NotificationUtil.NotificationId.OfflineMap)
                }
            }

            // Always wait at least 1 sec in the worker thread
            Thread.sleep(1000L)
            Timber.d("worker result: $result")

            // A retry resets both progress values to 0 and Downloading for the next attempt, and a
            // failure marks them 100 and Completed, while success leaves them untouched here.
            if (result == Result.retry()) {
                offlineMapInfoProvider.updateTileProgress(0, Downloading)
                offlineMapInfoProvider.updateAssetProgress(0, Downloading)
            } else if (result == Result.failure()) {
                offlineMapInfoProvider.updateTileProgress(100, Completed)
                offlineMapInfoProvider.updateAssetProgress(100, Completed)
            }

            result
        } catch (exception: Exception) {
            Timber.d("worker result error: $exception")
            Timber.e(exception)
            // When the worker was stopped, progress is left as it is, and otherwise any thrown
            // exception resets it and asks WorkManager to retry.
            if (!isStopped) {
                offlineMapInfoProvider.updateTileProgress(0, Downloading)
                offlineMapInfoProvider.updateAssetProgress(0, Downloading)
            }
            Result.retry()
        } finally {
            offlineMapDownloader = null
        }
    }

    override fun onStopped() {
        super.onStopped()
        offlineMapDownloader?.cancel()
    }
}
