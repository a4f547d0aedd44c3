/*
 * Tracks which work orders are stored on the device or still downloading, keyed by server id, with
 * the local row id as the value. It loads stored ids from AppDataDao, starts downloads through
 * DownloadWorkOrderWorker and matches finished WorkManager jobs against the job UUID it recorded
 * for each id. It then publishes change events, a ready flag and the stored count to main-thread
 * listeners. Session changes drive the state: logging out cancels the download jobs, and logging
 * in reloads the stored ids.
 */
package com.norrorix.atom.features.workorder

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.repository.domain.workorder.workers.DownloadWorkOrderWorker
import com.norrorix.atom.repository.repo.dao.AppDataDao
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import timber.log.Timber

class WorkOrderDownloadManager(private var appDataDao: AppDataDao) {

    /**
     * False while a reload runs and true once stored ids are loaded; the latest value is replayed
     * to each new subscriber.
     */
    private val dataReadyPublisher: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val publisher: PublishSubject<WorkDownloadUpdate> = PublishSubject.create()
    /**
     * Server id to local id; -1 marks a download in progress, and a missing key means nothing is
     * stored.
     */
    private val workOrders: MutableMap<String, Long> = mutableMapOf()
    /**
     * Holds the UUID of the most recent job started for each id, so results from older jobs for
     * the same id are ignored.
     */
    private val pendingWork: MutableMap<String, UUID> = mutableMapOf()
    /**
     * Keeps the WorkManager observers from being registered again when a new login calls
     * initSettings.
     */
    private var observersAdded = false
    private val cntDisposable: CompositeDisposable = CompositeDisposable()
    private val cntPublisher: BehaviorSubject<Int> = BehaviorSubject.create()

    init {
        SessionManager.shared.addOnChangeListener { newSession ->
            if (newSession.user == null) {
                // Clearing pendingWork makes late results from cancelled jobs fail the UUID match,
                // but workOrders keeps its entries until the next reload.
                WorkManager.getInstance(AtomApplication.context()).cancelAllWorkByTag("downloadWorkOrder")
                pendingWork.clear()
            } else {
                initSettings()
            }
        }
        initSettings()
    }

    private fun initSettings() {
        dataReadyPublisher.onNext(false)
        loadDownloadedWorkOrders {
            recalculateDownloadedCnt()
            // Later reloads only refresh the count, because the observers already exist.
            if (observersAdded) return@loadDownloadedWorkOrders
            observersAdded = true

            WorkManager.getInstance(AtomApplication.context())
                    .getWorkInfosByTagLiveData("downloadWorkOrder").observeForever { workInfoList ->
                        workInfoList?.forEach { workInfo ->
                            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                val output = workInfo.outputData
                                val localId = output.getLong("localId", 0L)
                                val id = output.getString("workOrderId")!!
                                val workName = output.getString("workOrderName")
                                // A success counts only if the id is still tracked and this is its
                                // latest job; if download ran twice for one id, the first job's
                                // success is skipped.
                                if (workOrders.containsKey(id) && pendingWork[id] == workInfo.id) {
                                    pendingWork.remove(id)
                                    Timber.d("test1: work order downloaded: finished: $id")
                                    workOrders[id] = localId
                                    publisher.onNext(WorkDownloadUpdate(false, localId, id, workName))
                                }
                                // LiveData delivers the whole job list on each change, so this
                                // runs for every succeeded job, and recalculateDownloadedCnt
                                // collapses the repeated calls.
                                recalculateDownloadedCnt()
                            } else if (workInfo.state == WorkInfo.State.FAILED &&
                                    pendingWork[workInfo.outputData.getString("workOrderId")] == workInfo.id) {
                                val id = workInfo.outputData.getString("workOrderId")
                                val workOrderName = workInfo.outputData.getString("workOrderName")
                                pendingWork.remove(id)
                                workOrders.remove(id)
                                // The failure event has the same shape as the start event, but the
                                // id is now untracked, so getDownloadStatus reports None.
                                publisher.onNext(WorkDownloadUpdate(false, -1, id, workOrderName))
                            }
                        }
                    }

            WorkManager.getInstance(AtomApplication.context())
                    .getWorkInfosByTagLiveData("CreateWorkOrder").observeForever { workInfoList ->
                        workInfoList.forEach { workInfo ->
                            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                // A succeeded CreateWorkOrder job reloads the stored ids so new
                                // rows appear in the map and the count.
                                loadDownloadedWorkOrders {
                                    recalculateDownloadedCnt()
                                }
                            } else if (workInfo.state == WorkInfo.State.FAILED) {

                            } else if (workInfo.state == WorkInfo.State.ENQUEUED) {

                            }
                        }
                    }
        }
    }

    private fun loadDownloadedWorkOrders(listener: () -> Unit) {
        // When logged out, nothing loads: the listener never runs and the ready flag stays false.
        if (!SessionManager.shared.isLoggedIn()) return
        appDataDao.selectWorkOrderIds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ localWorks ->
                    workOrders.keys.retainAll(pendingWork.keys)
                    localWorks.filter { item ->
                        !item.id.isNullOrEmpty()
                    }.onEach { item ->
                        workOrders[item.id!!] = item.localId
                    }
                    dataReadyPublisher.onNext(true)
                    listener()
                }, {})
    }

    /**
     * The listener runs on every true emission, including right away if data is already ready; the
     * caller must dispose the result.
     */
    fun addOnReadyListener(listener: () -> Unit): Disposable {
        return dataReadyPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe{ ready ->
            if (ready) {
                listener()
            }
        }
    }

    fun addOnChangeListener(listener: (update: WorkDownloadUpdate) -> Unit): Disposable {
        return publisher.observeOn(AndroidSchedulers.mainThread()).subscribe{ update ->
           listener(update)
        }
    }

    /**
     * For example, (4, any id) gives Downloaded, (0, "A") with A mapped to -1 gives Downloading,
     * and an unknown id gives None.
     */
    fun getDownloadStatus(workLocalId: Long, workOrderId: String?): DownloadStatus {
        if (workLocalId > 0) {
            return DownloadStatus.Downloaded
        }
        return workOrders[workOrderId]?.let { localId ->
            if (localId > 0) {
                DownloadStatus.Downloaded
            } else {
                DownloadStatus.Downloading
            }
        } ?: DownloadStatus.None
    }

    /**
     * The id is marked -1 and the start event is sent before the job is enqueued, so listeners see
     * Downloading at once. A null id throws.
     */
    fun download(workOrderId: String?, workOrderName: String): UUID {
        if (workOrderId != null) {
            workOrders[workOrderId] = -1
            publisher.onNext(WorkDownloadUpdate(false, -1, workOrderId, workOrderName))
            return DownloadWorkOrderWorker.start(AtomApplication.context(), workOrderId, workOrderName)
                    .also { pendingWork[workOrderId] = it }
        } else throw java.lang.RuntimeException("Can't download work without id")
    }

    /**
     * Returns -1 while a download runs and null when the id is untracked.
     */
    fun getLocalId(workOrderId: String?): Long? {
        return workOrders[workOrderId]
    }

    /**
     * Downloading ids count as downloaded here because their -1 entry is a key, and a null id
     * returns true.
     */
    fun isDownloaded(workOrderId: String?): Boolean {
        if (workOrderId == null) return true
        return workOrders.containsKey(workOrderId)
    }

    fun removeFromLocalStorage(localId: Long?, id: String?, workName: String) {
        // A null local id becomes 0; the chain runs on the single scheduler with no one waiting on
        // the result.
        removeFromLocalStorageObservable(localId ?: 0L, id, workName).subscribeOn(Schedulers.single()).subscribe()
    }

    fun removeFromLocalStorageObservable(localId: Long, id: String?, workName: String): Completable {
        // The user id is read when the Completable is built, so the media path uses the session
        // active at that moment.
        val userId = SessionManager.shared.currentSession.user?.id
        return appDataDao.selectWorkOrder(localId, id)
            .flatMapCompletable { workOrder ->
                Completable.fromCallable {
                    appDataDao.deleteWorkOrderAll(workOrder)
                }.andThen(Completable.create { mediaDeleteEmitter ->
                    // attachments in local storage
                    val workOrderDir = File(AtomApplication.context().cacheDir,
                        "media/workorder/$userId/$localId")
                    // The attachment folder may not exist if no media was cached, so it is deleted
                    // only when present.
                    if (workOrderDir.exists()) {
                        workOrderDir.deleteRecursively()
                    }
                    mediaDeleteEmitter.onComplete()
                })
            }
            .doOnComplete {
                // The map, the removal event and the count change only after the database and file
                // deletion both complete.
                workOrders.remove(id)
                publisher.onNext(WorkDownloadUpdate(true, localId, id, workName))
                recalculateDownloadedCnt()
            }
    }

    fun recalculateDownloadedCnt() {
        // Clearing cancels a query still waiting in its 250 ms delay, so a burst of calls produces
        // one count emission.
        cntDisposable.clear()
        cntDisposable.add(appDataDao.selectWorkOrderIds()
                .delaySubscription(250L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ values ->
                    Timber.d("publish downloaded work cnt changed")
                    // The size counts every returned row, including rows with a null or empty id,
                    // which the map skips.
                    cntPublisher.onNext(values.size)
                }, {}))
    }

    /**
     * The latest count is replayed to each new listener on the main thread.
     */
    fun addOnDownloadCntChangeListener(listener: (Int) -> Unit): Disposable {
        return cntPublisher.observeOn(AndroidSchedulers.mainThread()).subscribe{
            listener(it)
        }
    }
}
