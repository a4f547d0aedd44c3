/*
 * Wraps work-asset repository calls in Rx pipelines that run on the io scheduler and deliver
 * results on the Android main thread through plain callbacks, returning the Disposable so the
 * caller can cancel. Offline or online storage is chosen by a positive local id or by an explicit
 * flag. After a successful add or remove, the in-memory WorkOrder and WorkTask are changed first,
 * then WorkOrderManager.shared.notifyTaskUpdated runs, and only then the callback. Offline adds
 * and successful removals also enqueue background workers.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkAssetHeader
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.repo.domain.models.WorkAssetToAdd
import com.norrorix.atom.repo.domain.repositories.WorkAssetRepo
import com.norrorix.atom.repo.domain.repositories.WorkTaskRepo
import com.norrorix.atom.repo.worker.work.AddWorkAssetToTaskWorker
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskUpdateField
import com.norrorix.atom.repository.domain.workorder.workers.task.UpdateTaskWorker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Holds no state of its own beyond the two repositories, so one instance can serve several
 * screens.
 */
class WorkAssetUseCases(
    private val workAssetRepo: WorkAssetRepo,
    private val workTaskRepo: WorkTaskRepo,
) {
    fun getWorkAssetDetail(
        workLocalId: Long,
        workId: String?,
        linkedAssetId: String?,
        assetId: String,
        assetLocalId: Long,
        callback : (Throwable?, WorkAsset?) -> Unit
    ): Disposable {
        // A work saved locally has localId > 0. For example, workLocalId = 5 loads by (5,
        // assetLocalId), while 0 goes online, where a null workId is sent as an empty string.
        val assetDetailObservable: Observable<WorkAsset> = if (workLocalId > 0L) {
            workAssetRepo.loadWorkAssetOffline(workLocalId, assetLocalId)
        } else {
            workAssetRepo.loadWorkAssetOnline(workId ?: "", linkedAssetId, assetId)
        }

        val observable = assetDetailObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        return observable.subscribe({ asset: WorkAsset? ->
            callback(null, asset)
        }, { error ->
            Timber.e(error)
            // Errors are logged and then passed with a null asset, so the callback receives
            // exactly one of its two arguments.
            callback(error, null)
        })
    }

    fun loadInventoryAssetSubitemsForWorkAsset(
        isOffline: Boolean,
        parentAssetId: String?,
        isMaterial: Boolean,
        callback: (Throwable?, List<InventoryAssetElementGroup>?) -> Unit
    ): Disposable {
        // A null parentAssetId becomes an empty string on both paths, so the repository never
        // receives null.
        return if (isOffline) {
            loadInventoryAssetSubitemsForWorkAssetOffline(parentAssetId ?: "", callback)
        } else {
            loadInventoryAssetSubitemsForWorkAssetOnline(parentAssetId ?: "", callback)
        }
    }

    fun loadInventoryAssetSubitemsForWorkAssetOnline(
        parentAssetId: String,
        callback: (Throwable?, List<InventoryAssetElementGroup>?) -> Unit
    ): Disposable {
        val observable = workAssetRepo.loadInventoryAssetSubitemsForWorkAssetOnline(parentAssetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        return observable.subscribe({ groups: List<InventoryAssetElementGroup> ->
            callback(null, groups)
        }, { error ->
            callback(error, null)
        })
    }

    fun addWorkAssets(
        workOrder: WorkOrder,
        task: WorkTask,
        assets: List<WorkAssetToAdd>,
        callback: (Throwable?) -> Unit
    ): Disposable {
        // Uses the same localId > 0 rule as getWorkAssetDetail to decide whether the work lives in
        // local storage.
        return if (workOrder.localId > 0L) {
            // work is saved offline
            addWorkAssetsOffline(workOrder, task, assets, callback)
        } else {
            addWorkAssetsOnline(workOrder, task, assets, callback)
        }
    }

    private fun addWorkAssetsOnline(
        workOrder: WorkOrder,
        task: WorkTask,
        assets: List<WorkAssetToAdd>,
        callback: (Throwable?) -> Unit
    ): Disposable {
        val assetIds = assets.map { it.id }
        // The online add needs server ids on both the work order and the task; a null id throws
        // before any request is built.
        val observable = workAssetRepo.addWorkAssetsOnline(workOrder.id!!, task.id!!, assetIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Only assets whose ids the server returns are applied locally. For example, sending [a,
        // b, c] and receiving [a, c] updates only a and c.
        return observable.subscribe({ successIds ->
            val successAssets = assets.filter { successIds.contains(it.id) }

            successAssets.forEach { asset ->
                if (workOrder.assets?.containsKey(asset.id) == false) {
                    workOrder.assets?.put(
                        asset.id, WorkAssetHeader(
                            id = asset.id,
                            name = asset.name,
                            schemaId = asset.schemaId,
                        )
                    )
                }
                // Appends to the existing id list, or creates the list when the task has none yet.
                task.assetIds?.add(asset.id) ?: run {
                    task.assetIds = mutableListOf(asset.id)
                }
            }

            WorkOrderManager.shared.notifyTaskUpdated(workOrder, task)
            callback(null)
        }, { error ->
            Timber.e(error)
            callback(error)
        })
    }

    private fun addWorkAssetsOffline(
        workOrder: WorkOrder,
        task: WorkTask,
        assets: List<WorkAssetToAdd>,
        callback: (Throwable?) -> Unit
    ): Disposable {
        // concatMap saves the assets one at a time in list order, and toList turns them into a
        // single emission, so the callback fires once after all are saved. If any save fails, the
        // whole result goes to the error branch and no in-memory update happens.
        val observable = Observable.fromIterable(assets)
            .concatMap { asset ->
                workAssetRepo.addWorkAssetOffline(workOrder.localId, task.localId, asset.id)
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        return observable.subscribe({ successAssets ->
            successAssets.forEach { asset ->
                if (workOrder.assets?.containsKey(asset.id) == false) {
                    workOrder.assets?.put(
                        asset.id, asset.toWorkAssetHeader()
                    )
                }
                task.assetIds?.add(asset.id) ?: run {
                    task.assetIds = mutableListOf(asset.id)
                }

                // One worker is enqueued per saved asset, carrying the order, the task and that
                // asset.
                AddWorkAssetToTaskWorker.enqueue(workOrder, task, asset)
            }

            WorkOrderManager.shared.notifyTaskUpdated(workOrder, task)
            callback(null)
        }, { error ->
            Timber.e(error)
            callback(error)
        })
    }

    fun removeWorkAssetFromTask(
        workOrder: WorkOrder,
        task: WorkTask,
        assetId: String,
        assetName: String,
        callback: (Throwable?, Boolean) -> Unit
    ): Disposable {
        val workAssetUpdateField = TaskUpdateField.Asset

        val observable = workTaskRepo.removeAssetFromTask(workOrder.id, task, assetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        return observable.subscribe({ isSuccess ->
            task.assetIds?.removeAll { it == assetId }
            // The update worker and its log entry are queued only for a confirmed removal.
            if (isSuccess) {
                // For an asset "Pump" on a task "Inspect", this reads: Remove ”Pump” asset from
                // ”Inspect” task.
                val logDescription = "Remove ”$assetName” asset from ”${task.name}” task"
                UpdateTaskWorker.enqueue(workOrder, task, workAssetUpdateField, logDescription)
            }
            WorkOrderManager.shared.notifyTaskUpdated(workOrder, task)
            callback(null, true)
        }, { error ->
            Timber.e(error)
            callback(error, false)
        })
    }

    fun loadInventoryAssetSubitemsForWorkAssetOffline(
        parentAssetId: String,
        callback: (Throwable?, List<InventoryAssetElementGroup>?) -> Unit
    ): Disposable {
        // This mirrors the online loader, and here too errors reach the callback without being
        // logged.
        val observable = workAssetRepo.loadInventoryAssetSubitemsForWorkAssetOffline(parentAssetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        return observable.subscribe({ groups: List<InventoryAssetElementGroup> ->
            callback(null, groups)
        }, { error ->
            callback(error, null)
        })
    }
}
