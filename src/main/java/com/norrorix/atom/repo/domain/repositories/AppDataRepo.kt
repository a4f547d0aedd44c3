/*
 * Wraps DAO calls in RxJava Completable chains that rename or remove locally stored asset and
 * inventory data for a work order, and passes one work-order list query straight through. Steps
 * are joined with andThen, so each starts only after the previous one completes, and an error in
 * any step skips the rest.
 */
package com.norrorix.atom.repo.domain.repositories

import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.dao.WorkAssetDao
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe

class AppDataRepo(
    val dao: AppDataDao,
    val workAssetDao: WorkAssetDao,
) {
    /**
     * The same id and name go to the inventory tree, then work-order assets, then material assets,
     * in that order.
     */
    fun renameLocalInventoryAssets(id: String, name: String): Completable {
        return workAssetDao.renameInventoryTreeAsset(id, name)
            .andThen(dao.renameWorkOrderAsset(id, 0L, name))
            .andThen(dao.renameMaterialAsset(id, name))
    }

    /**
     * Clears links, work assets, task assets, and then the location (set to null) before the
     * form-instance cleanup runs.
     */
    fun removeLinkedWorkInventory(workOrder: WorkOrder): Completable {
        return dao.removeWorkLinkedInventory(workOrder.localId)
            .andThen(dao.removeWorkAssets(workOrder.localId))
            .andThen(dao.removeAllWorkAssetsFromTask(workOrder.localId))
            .andThen(dao.updateWorkOrderLocation(workOrder.localId, null))
            .andThen(Completable.fromAction {
                // Drop inventory-schema form instances from each task, saving only tasks that changed
                val tasks = dao.selectBasicWorkOrderTasks(workOrder.localId).blockingGet()
                for (task in tasks!!) {
                    // removeIf gives true only when at least one id was dropped. It gives null
                    // when the task has no id list. When inventoryAssetSchemaId is null or empty,
                    // nothing matches.
                    val removed = task.formInstanceIds?.removeIf { formId ->
                        !workOrder.inventoryAssetSchemaId.isNullOrEmpty()
                                && workOrder.formInstances?.get(formId)?.schemaId == workOrder.inventoryAssetSchemaId
                    }
                    // Only changed tasks are written back, each awaited in turn on the thread that
                    // subscribes.
                    if (removed == true) {
                        dao.updateWorkTaskFormInstanceIds(workOrder.localId, task.localId, task.formInstanceIds)
                            .blockingAwait()
                    }
                }
            })
    }

    fun getDownloadWorkOrders(): Maybe<List<WorkOrderMapSearchItem>> {
        return dao.selectWorkOrderList()
    }
}
