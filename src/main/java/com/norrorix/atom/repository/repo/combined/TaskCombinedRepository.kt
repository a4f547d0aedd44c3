/*
 * Routes each change to a work-order task, or to its forms, work assets, material assets and
 * material entries, to either the local database or the server. The choice is made by whether the
 * affected record has a positive localId. Local records are changed through AppDataDao, with
 * SyncDataDao or WorkAssetDao in a few cases, and removals often also record a DeleteFlag holding
 * the removed ids and a flag type. Other records go to NetworkApiCalls over REST, or to an
 * ApolloClient GraphQL mutation, either directly or through TaskRepository. Most methods return a
 * Single whose Boolean, alone or first in a Pair, is true for the local branch and false for the
 * remote one. No state is kept between calls, and identity checks throw while the stream is being
 * built, not as an onError.
 */
package com.norrorix.atom.repository.repo.combined

import com.apollographql.apollo.ApolloClient
import com.norrorix.atom.features.workorder.WorkRequiredFieldsValidator
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.DeleteFlag
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormTemplate
import com.norrorix.atom.models.InventoryFolderShortcut
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.models.inventory.WorkAssetElement
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.domain.workorder.models.FormAddRequest
import com.norrorix.atom.repository.domain.workorder.models.RenameRequest
import com.norrorix.atom.repository.domain.workorder.models.TaskActionRequest
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskField
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskUpdateField
import com.norrorix.atom.repository.domain.workorder.workers.task.UpdateTaskGraphqlWorker
import com.norrorix.atom.repository.graphql.TaskUpdateMutation
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.dao.SyncDataDao
import com.norrorix.atom.repository.repo.dao.WorkAssetDao
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response

/**
 * Holds only a companion object, so every operation is called on the class name without creating
 * an instance.
 */
class TaskCombinedRepository {
    companion object {

        /**
         * Deletes a task and emits true when it was removed locally, or false when it was deleted
         * on the server.
         */
        fun deleteTaskObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            task: WorkTask
        ): Single<Boolean> {
            return if (task.localId > 0L) {
                // The task is read again by work order localId, task id and task localId, and the
                // DeleteFlag takes its id and localId from that stored row, not from the argument.
                // If the lookup emits nothing, neither the delete nor the flag happens, and the
                // Single still emits true.
                dao.selectWorkOrderTask(workOrder.localId, task.id ?: "", task.localId)
                    .flatMapCompletable {
                        // The flag insert is chained with andThen, so it starts only after the
                        // delete completes; a failed delete means no flag is written.
                        dao.deleteWorkOrderTask(task).andThen(
                            dao.insertDeleteFlag(
                                DeleteFlag(
                                    id = it.task.id,
                                    localId = it.task.localId,
                                    flagType = DeleteFlagType.WorkTask
                                )
                            )
                        )
                    }
                    .toSingle { true }
            } else {
                // The remote path needs a server id, so a null id throws here while the Single is
                // built, before anything is subscribed.
                val taskId = task.id ?: throw RuntimeException("task id should not be null.")
                // workOrder.id!! also throws synchronously when the work order has no server id.
                restfulApi.deleteTask(workOrder.id!!, taskId)
                    .flatMapSingle {
                        // A non-success response becomes a ResponseException error. singleOrError
                        // then errors if the call emits nothing or more than one item.
                        if (it.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .singleOrError()
            }
        }

        /**
         * Renames a task and emits a Pair: true with the locally composed name, or false with the
         * name the server returned.
         */
        fun renameTaskObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            task: WorkTask,
            newName: String
        ): Single<Pair<Boolean, String>> {
            return if (task.localId > 0L) {
                // A stored name may be originalName followed by extra text, and removing
                // originalName keeps that remainder. Example: name "Pump 2", originalName "Pump"
                // and newName "Valve" give prefix " 2" and updatedName "Valve 2". An empty or null
                // originalName gives an empty prefix.
                val prefix = if (!task.originalName.isNullOrEmpty())
                    task.name?.replace(task.originalName ?: "", "")
                else ""
                val updatedName = "$newName$prefix"
                // The DAO receives both the composed name and the bare newName.
                dao.renameWorkOrderTask(task.localId, updatedName, newName)
                    .toSingle {
                        Pair(true, updatedName)
                    }
            } else {
                val taskId = task.id ?: throw RuntimeException("task id should not be null.")
                // Only the name is set on the request WorkTask; every other field keeps its
                // constructor default.
                restfulApi.updateTask(workOrder.id!!, taskId, WorkTask(name = newName))
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            // Both the body and its name are force-unwrapped, so a success without
                            // a body or without a name fails with a NullPointerException inside
                            // the stream.
                            Single.just(Pair(false, it.body()!!.name!!))
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .singleOrError()
            }
        }

        /**
         * Applies a task that has already been edited. The local path writes the whole task row;
         * the remote path sends request through the REST update. It emits true for local and false
         * for remote.
         */
        fun updateTask(
            dao: AppDataDao,
            api: NetworkApiCalls,
            workOrder: WorkOrder,
            task: WorkTask,
            field: TaskUpdateField,
            request: WorkTask
        ): Single<Boolean> {
            // A task needs at least one identity, and one with neither throws synchronously.
            if (task.localId == 0L && task.id.isNullOrEmpty()) {
                throw RuntimeException("Task should have 'localId' or 'id' ")
            }
            return if (task.localId > 0) {
                // The stored row is read only to copy its server id onto task, so the write below
                // carries the id held in the database. task is changed in place, so the caller's
                // object gets that id as well.
                dao.selectWorkOrderTaskInfoOnly(task.localId)
                    .flatMapCompletable {
                        task.id = it.id // get server id
                        dao.updateWorkOrderTask(task)
                            .andThen(
                                CompletableSource { observer ->
                                    if (field == TaskUpdateField.Completed) {
                                        // When the Completed field changed, every user status on
                                        // the task is set from task.completed: true gives
                                        // Completed, while false or null gives InProgress.
                                        // blockingAwait runs this synchronously before onComplete
                                        // and rethrows a failure instead of signalling
                                        // observer.onError.
                                        dao.updateTaskUserStatusAll(
                                            task.localId,
                                            if (task.completed == true) UserStatus.Completed else UserStatus.InProgress
                                        )
                                            .blockingAwait()
                                    }
                                    observer.onComplete()
                                }
                            )
                    }
                    .toSingle { true }
            } else {
                // With localId 0, the check above guarantees task.id is not empty, but
                // workOrder.id may still be null and throw.
                api.updateTask(workOrder.id!!, task.id!!, request)
                    .flatMapCompletable {
                        // Any non-success response fails the Single with a ResponseException; a
                        // success maps to false.
                        if (!it.isSuccessful) {
                            Completable.error(ResponseException(it))
                        } else {
                            Completable.complete()
                        }
                    }
                    .toSingle { false }
            }
        }

        /**
         * Uses the same local and remote split as the REST overload. Here, though, the remote
         * write is a GraphQL TaskUpdateMutation built for one TaskField, and marking a local task
         * complete first runs the required-field check.
         */
        fun updateTask(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            task: WorkTask,
            field: TaskField
        ): Single<Boolean> {
            if (task.localId == 0L && task.id.isNullOrEmpty()) {
                throw RuntimeException("Task should have 'localId' or 'id' ")
            }
            return if (task.localId > 0) {
                // Single.just(workOrder) only starts the chain; its value is ignored, and the
                // validation below decides whether the rest runs.
                Single.just(workOrder)
                    .flatMapCompletable {
                        // Verify required fields when the task is being completed
                        if (field == TaskField.Completion && task.completed == true) {
                            // If validation fails, the Completable errors and andThen never reads
                            // the row or writes the task, so the database stays unchanged.
                            WorkRequiredFieldsValidator.checkTaskObservable(dao, workOrder, task)
                        } else {
                            Completable.complete()
                        }
                    }
                    .andThen(dao.selectWorkOrderTaskInfoOnly(task.localId))
                    .flatMapCompletable {
                        // As in the REST overload, the stored server id is copied onto the
                        // caller's task before the row is written.
                        task.id = it.id // get server id
                        dao.updateWorkOrderTask(task)
                            .andThen(
                                CompletableSource { observer ->
                                    if (field == TaskField.Completion) {
                                        // Completion sets every user status on the task, following
                                        // task.completed in the same way as the REST overload's
                                        // Completed case.
                                        dao.updateTaskUserStatusAll(
                                            task.localId,
                                            if (task.completed == true) UserStatus.Completed else UserStatus.InProgress
                                        )
                                            .blockingAwait()
                                    }
                                    observer.onComplete()
                                }
                            )
                    }
                    .toSingle { true }
            } else {
                // A missing work order id is sent as an empty string here, whereas the REST
                // overload throws on it.
                val input = UpdateTaskGraphqlWorker.buildRequestBody(field, workOrder.id ?: "", task)
                apolloClient.mutation(TaskUpdateMutation(input)).rxSingle()
                    .flatMapCompletable {
                        // Any GraphQL error in the response becomes a generic Throwable, so the
                        // server's own error text is not passed on.
                        if (it.hasErrors().not()) {
                            Completable.complete()
                        } else {
                            Completable.error(Throwable("Network error"))
                        }
                    }
                    .toSingle { false }
            }
        }

        /**
         * Creates a form instance from a template on the server and appends its id to the task's
         * formInstanceIds. For local work it also stores the instance and the task. It emits the
         * updated task together with the new instance.
         */
        fun getAddFormObservable(
            dao: AppDataDao,
            api: NetworkApiCalls,
            workOrder: WorkOrder,
            task: WorkTask,
            template: FormTemplate
        ): Single<Pair<WorkTask, FormInstance>> {
            // Together, the three checks require the task and its work order to be both local or
            // both remote, and a mismatch throws before any stream exists. Example:
            // workOrder.localId 5 with task.localId 0 fails the second check.
            if (task.localId == 0L && task.id.isNullOrEmpty()) {
                throw RuntimeException("Task should have 'localId' or 'id' ")
            }
            if ((workOrder.localId > 0L) && (task.localId == 0L)) {
                throw RuntimeException("Task should have 'localId' if offline work")
            }
            if ((workOrder.localId == 0L) && (task.localId > 0L)) {
                throw RuntimeException("WorkOrder should have 'localId'")
            }
            // The stored task is preferred so that its current formInstanceIds are extended. If
            // the lookup emits nothing, a copy of the argument is used instead.
            return (dao.selectWorkOrderTask(workOrder.localId, task.id ?: "", task.localId))
                .map {
                    it.task
                }
                .defaultIfEmpty(task.copy()) // work task
                .flatMapSingle { workTask -> // create form
                    Single.fromObservable(
                        api.addFormToTask(FormAddRequest(workOrder.id ?: "", template.id, workTask.id ?: ""))
                            .flatMapSingle {
                                if (it.isSuccessful) {
                                    Single.just(it.body()!!)
                                } else {
                                    Single.error(ResponseException(it))
                                }
                            }
                            .map {instance ->
                                if (workOrder.localId > 0L && workTask.localId > 0L) {
                                    dao.saveWorkOrderFormInstance(workOrder.localId, listOf(instance))
                                }
                                instance
                            }
                            .flatMap {instance ->
                                val formInstanceIds = workTask.formInstanceIds
                                // The new id is appended to the existing list in place, or a
                                // one-element list is created when the task had none.
                                if (formInstanceIds != null) {
                                    formInstanceIds.add(instance.id)
                                } else {
                                    workTask.formInstanceIds = mutableListOf(instance.id)
                                }
                                // Only local tasks are written back; a remote task is returned
                                // with its list updated in memory only.
                                if (workTask.localId > 0L) {
                                    dao.updateWorkOrderTask(workTask)
                                        .andThen(Observable.just(Pair(workTask, instance)))
                                } else {
                                    Observable.just(Pair(workTask, instance))
                                }
                            }
                    )
                }
        }

        /**
         * Renames a work asset. Locally, both the asset row and the elements tied to that asset's
         * localId get newName; remotely, the rename endpoint is called. It emits true for local
         * and false for remote.
         */
        fun renameWorkAssetObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            workAsset: WorkAsset,
            newName: String
        ): Single<Boolean> {
            return if (workAsset.localId > 0L) {
                dao.renameWorkOrderAsset(workAsset.id, workAsset.localId, newName)
                    .andThen(
                        dao.renameWorkAssetElementByWorkAssetLocalId(
                            workAsset.id,
                            workAsset.localId,
                            newName
                        )
                    )
                    .toSingle { true }
            } else {
                // .single(false) supplies false if the call emits nothing; a non-success response
                // still errors.
                restfulApi.renameWorkAsset(workOrder.id!!, workAsset.id, RenameRequest(newName))
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .single(false)
            }
        }

        /**
         * A local rename first renames the asset row matched by the element id and the element's
         * workAssetLocalId, then the element row itself. A remote rename calls the same asset
         * rename endpoint with the element id.
         */
        fun renameWorkAssetElementObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            element: WorkAssetElement,
            newName: String
        ): Single<Boolean> {
            return if (element.localId > 0L) {
                dao.renameWorkOrderAsset(element.id, element.workAssetLocalId, newName)
                    .andThen(dao.renameWorkAssetElement(element.id, element.localId, newName))
                    .toSingle { true }
            } else {
                restfulApi.renameWorkAsset(workOrder.id!!, element.id, RenameRequest(newName))
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .single(false)
            }
        }

        /**
         * Removes a work asset element. Locally it deletes the row, drops the element's group if
         * the group is now empty, and records a DeleteFlag; remotely it calls the asset delete
         * endpoint with the element id.
         */
        fun removeWorkAssetElementObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            element: WorkAssetElement
        ): Single<Boolean> {
            return if (element.localId > 0L) {
                // The row is read first so that its parentLocalId and ids are available for the
                // group cleanup and the flag.
                dao.selectWorkAssetElement(element.localId)
                    .flatMapSingle {
                        // Both deletes block in this order, because the element must be gone
                        // before the group is checked for emptiness; otherwise the group would
                        // still contain it.
                        dao.deleteWorkAssetElement(it.localId).blockingAwait()
                        dao.deleteWorkAssetElementGroupIfEmpty(it.parentLocalId).blockingAwait()
                        Single.just(it)
                    }
                    .flatMapCompletable {
                        // The flag stores the element's server id with its workAssetLocalId, not
                        // the element's own localId.
                        dao.insertDeleteFlag(
                            DeleteFlag(
                                id = it.id,
                                localId = it.workAssetLocalId,
                                flagType = DeleteFlagType.WorkAssetElement
                            )
                        )
                    }
                    .toSingle { true }
            } else {
                restfulApi.deleteWorkAsset(workOrder.id!!, element.id)
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .single(false)
            }
        }

        /**
         * Writes an edited material asset to its local row when it has a localId. Otherwise it
         * sends the asset to the server, keyed by the work order id, the task id and assetId.
         */
        fun updateMaterialAssetObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            task: WorkTask,
            materialAsset: MaterialAsset
        ): Single<Boolean> {
            return if (materialAsset.localId > 0L) {
                dao.updateMaterialAsset(materialAsset).toSingle { true }
            } else {
                val taskId = task.id ?: throw RuntimeException("task id should not be null.")
                restfulApi.updateMaterialAsset(
                    workOrder.id!!,
                    taskId,
                    materialAsset.assetId,
                    materialAsset
                )
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .single(false)
            }
        }

        /**
         * Deletes a material asset from the task: the local row when it has a localId, otherwise
         * through the server keyed by the work order id, the task id and assetId.
         */
        fun removeMaterialAssetFromTaskObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            task: WorkTask,
            materialAsset: MaterialAsset
        ): Single<Boolean> {
            return if (materialAsset.localId > 0L) {
                dao.deleteMaterialAsset(materialAsset).toSingle { true }
            } else {
                val taskId = task.id ?: throw RuntimeException("task id should not be null.")
                restfulApi.deleteWorkOrderTaskMaterialAsset(
                    workOrder.id!!,
                    taskId,
                    materialAsset.assetId
                )
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .single(false)
            }
        }

        /**
         * Local check-in runs dao.checkInTask when the Single is subscribed, through fromCallable;
         * remote check-in sets the user's status through GraphQL. Both branches emit true, so
         * unlike most methods here the result does not tell local from remote.
         */
        fun checkInObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            task: WorkTask,
            user: AtomUser
        ): Single<Boolean> {
            return if (task.localId > 0L) {
                Single
                    .fromCallable {
                        dao.checkInTask(workOrder, task, user)
                        true
                    }
            } else {
                val taskId = task.id ?: throw RuntimeException("task id should not be null.")
                // user.status!! throws when the user has no status; that status is the value sent
                // to the server.
                TaskRepository.updateTaskUserStatus(
                    apolloClient, workOrder.id!!,
                    taskId,
                    user.id,
                    user.status!!
                )
                    .toSingleDefault(true)
            }
        }

        /**
         * Rejects a task for the user. message is sent only on the remote path; the local
         * rejectTask call does not receive it.
         */
        fun rejectObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            task: WorkTask,
            user: AtomUser,
            message: String
        ): Single<Boolean> {
            return if (task.localId > 0L) {
                Single
                    .fromCallable {
                        dao.rejectTask(workOrder, task, user)
                        true
                    }
            } else {
                val taskId = task.id ?: throw RuntimeException("task id should not be null.")
                restfulApi.rejectTask(
                    workOrder.id!!,
                    taskId,
                    TaskActionRequest(user.id, message)
                )
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .singleOrError()
            }
        }

        /**
         * For a local task nothing is sent or stored, and true is emitted at once; only remote
         * tasks reach askHelp.
         */
        fun taskCheckInHelpObservable(
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            task: WorkTask,
            userId: String,
            message: String
        ): Single<Boolean> {
            return if (task.localId > 0L) {
                Single
                    .just(true)
            } else {
                val taskId = task.id ?: throw RuntimeException("task id should not be null.")
                restfulApi.askHelp(
                    workOrder.id!!,
                    taskId,
                    TaskActionRequest(userId, message)
                )
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .singleOrError()
            }
        }

        /**
         * Fetches every form instance listed on the task and collects them into one list.
         */
        fun getTaskFormsObservable(
            restfulApi: NetworkApiCalls,
            workTask: WorkTask
        ): Single<List<FormInstance>> {
            val formObservables = ArrayList<Observable<Response<FormInstance>>>()
            // This only builds the request observables; the calls run when the result is
            // subscribed. A null formInstanceIds gives an empty list.
            workTask.formInstanceIds?.forEach { formId ->
                val task = restfulApi.getFormInstance(formId)
                formObservables.add(task)
            }

            return Observable.fromIterable(formObservables)
                .flatMap {
                    it.flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(it.body()!!)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                }
                .toList()
        }

        /**
         * Recalculates a local task's estimated cost and stores it, unless the cost is overridden
         * or the task is remote, in which case it completes without a write.
         */
        fun updateTaskEstimateCostLocallyIfNeed(
            dao: AppDataDao,
            task: WorkTask
        ): Completable {
            if (task.localId == 0L && task.id.isNullOrEmpty()) {
                throw RuntimeException("Task should have 'localId' or 'id' ")
            }
            // An overridden estimate is kept as it is and never replaced by the calculated value.
            if (task.estimatedCostOverridden == true) {
                return Completable.complete()
            }
            return if (task.localId > 0) {
                // The false argument stores the recalculated value as not overridden, matching the
                // flag passed in updateTaskEstimatedCostObservable.
                dao.updateWorkOrderTaskEstimatedCost(task.localId, task.calculateEstimatedCost(), false)
            } else {
                Completable.complete()
            }
        }

        /**
         * Stores a task's estimated cost, either a value the caller overrode or the task's own
         * calculation, and emits true for a local write and false for a remote one.
         */
        fun updateTaskEstimatedCostObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrderId: String?,
            task: WorkTask,
            cost: Double?,
            isEstimatedCostOverridden: Boolean
        ): Single<Boolean> {
            if (task.localId == 0L && task.id.isNullOrEmpty()) {
                throw RuntimeException("Task should have 'localId' or 'id' ")
            }

            // Example: cost 120.0 with the override set gives resultCost 120.0; without the
            // override, cost is ignored and task.calculateEstimatedCost() is used. A null cost
            // with the override set stays null.
            val resultCost = if (isEstimatedCostOverridden) cost else task.calculateEstimatedCost()

            return if (task.localId > 0) {
                dao.updateWorkOrderTaskEstimatedCost(task.localId, resultCost, isEstimatedCostOverridden)
                    .toSingle { true }
            } else {
                // The remote call receives cost as given, not resultCost, together with the
                // override flag.
                TaskRepository.taskEstimatedCostUpdate(
                    apolloClient,
                    workOrderId!!,
                    task.id!!,
                    cost,
                    isEstimatedCostOverridden
                )
                    .toSingle { false }
            }
        }


        /**
         * Only local tasks are written; for a remote task this completes without doing anything.
         */
        fun updateTaskActualCost(
            dao: AppDataDao,
            task: WorkTask,
            cost: Double
        ): Completable {
            if (task.localId == 0L && task.id.isNullOrEmpty()) {
                throw RuntimeException("Task should have 'localId' or 'id' ")
            }

            return if (task.localId > 0) {
                dao.updateWorkOrderTaskActualCost(task.localId, cost)
            } else {
                Completable.complete()
            }
        }

        /**
         * Local removal deletes the shortcut row by task localId and shortcut id. Remote removal
         * sends a copy of the task with that shortcut filtered out, as a Category update.
         */
        fun removeInventoryFolderShortcut(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrderId: String?,
            task: WorkTask,
            id: String
        ): Single<Boolean> {
            if (task.localId == 0L && task.id.isNullOrEmpty()) {
                throw RuntimeException("Task should have 'localId' or 'id' ")
            }

            return if (task.localId > 0) {
                // save on local because of offline work.
                dao.removeInventoryShortcut(task.localId, id)
                    .toSingle { true }
            } else {
                // Filtering works on a copy of the list, so task keeps the shortcut. A null list
                // stays null in the update.
                val updatedList = task.inventoryFolderShortcuts?.toMutableList()
                updatedList?.removeIf { it.id == id }
                val updateTask = task.copy(inventoryFolderShortcuts = updatedList)
                TaskRepository.updateTask(
                    apolloClient,
                    workOrderId!!,
                    updateTask,
                    TaskField.Category
                )
                    .toSingle { false }
            }
        }

        /**
         * Turns the chosen folders into shortcuts and attaches them to the task. The Pair holds
         * the local or remote flag and the task's full shortcut list afterwards.
         */
        fun addInventoryFolderShortcuts(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrderId: String?,
            task: WorkTask,
            list: List<InventoryTreeFolder>
        ): Single<Pair<Boolean, List<InventoryFolderShortcut>>> {
            if (task.localId == 0L && task.id.isNullOrEmpty()) {
                throw RuntimeException("Task should have 'localId' or 'id' ")
            }

            val newShortcutsList = list.map { it.toInventoryFolderShortcut() }
            return if (task.localId > 0) {
                // Each new shortcut is linked to the task's localId before insertion.
                newShortcutsList
                    .map {
                        it.parentLocalId = task.localId
                        it
                    }
                    .run {
                        // return inserted shortcuts with localIds!
                        Single.fromCallable {
                            // The returned ids are matched to shortcuts by position, so the DAO
                            // must return one id per shortcut in the same order. Example: ids 7
                            // and 8 go to the first and second shortcut.
                            val localIds = dao.insertAllWorkTaskShortcuts(this)
                            this.forEachIndexed { index, workTaskFolderShortcut ->
                                workTaskFolderShortcut.localId = localIds[index]
                            }
                            this
                        }
                    }
                    .map {
                        // The result is the task's existing shortcuts followed by the inserted
                        // ones, now carrying their localIds; task itself is not changed.
                        val updatedList = task.inventoryFolderShortcuts?.toMutableList() ?: mutableListOf()
                        updatedList.addAll(it)

                        Pair(true, updatedList)
                    }
            } else {
                // The combined list is sent as a Category update, and the same list is returned
                // once that completes.
                val updatedList = task.inventoryFolderShortcuts?.toMutableList() ?: mutableListOf()
                updatedList.addAll(newShortcutsList)

                val updateTask = task.copy(inventoryFolderShortcuts = updatedList)
                return TaskRepository.updateTask(
                    apolloClient,
                    workOrderId!!,
                    updateTask,
                    TaskField.Category
                )
                    .toSingle { Pair(false, updatedList) }
            }
        }

        /**
         * Adds inventory assets to the task as material assets by id: offline through both DAOs
         * when the task is local, or online through GraphQL otherwise. The Pair carries the flag
         * and the resulting material assets.
         */
        fun addMaterialAssetsObservable(
            dao: AppDataDao,
            workAssetDao: WorkAssetDao,
            apolloClient: ApolloClient,
            workOrderId: String?,
            task: WorkTask,
            assets: List<InventoryTreeAsset>
        ): Single<Pair<Boolean, List<MaterialAsset>>> {
            if (task.localId == 0L && task.id.isNullOrEmpty()) {
                throw RuntimeException("Task should have 'localId' or 'id' ")
            }
            return Single
                .just(task.localId)
                .run {
                    // The localId captured in Single.just picks the branch, and a positive value
                    // takes the offline path.
                    flatMap {
                        if (it > 0) {
                            TaskRepository.addMaterialAssetsOffline(
                                workAssetDao,
                                dao,
                                task.localId,
                                assets.map { it.id }
                            )
                                .map {
                                    Pair(true, it)
                                }
                        } else {
                            TaskRepository.addMaterialAssetsOnline(
                                apolloClient,
                                workOrderId!!,
                                task,
                                assets.map { it.id }
                            )
                                .map {
                                    Pair(false, it)
                                }
                        }
                    }
                }
        }

        /**
         * Local tasks read their entries from the DAO by task localId. Remote tasks query through
         * TaskRepository with both ids force-unwrapped and a null last argument.
         */
        fun getAllMaterialEntriesOfTask(
            dao: AppDataDao,
            api: NetworkApiCalls,
            client: ApolloClient,
            gson: Gson,
            workOrderId: String?,
            task: WorkTask
        ): Single<List<MaterialAssetEntry>> {
            return if (task.localId > 0) {
                dao.selectTaskMaterialAssetEntries(task.localId)
            } else {
                TaskRepository.getMaterialEntries(client, gson, workOrderId!!, task.id!!, null)
            }
        }

        /**
         * Adds a usage entry to a material asset. Locally, entry is linked to the asset's localId,
         * inserted, and the asset's quantity recalculated from usage; remotely, TaskRepository
         * adds it under the asset's assetId.
         */
        fun addMaterialEntryObservable(
            dao: AppDataDao,
            client: ApolloClient,
            gson: Gson,
            workLocalId: Long,
            workOrderId: String?,
            workTask: WorkTask,
            asset: MaterialAsset,
            entry: MaterialAssetEntry
        ): Single<Pair<Boolean, MaterialAssetEntry>> {
            return if (workTask.localId > 0L) {
                entry.parentLocalId = asset.localId
                dao.insertMaterialAssetEntry(entry)
                    .flatMap {
                        dao.updateMaterialAssetQuantityByUsage(asset.localId)
                            .toSingle { it }
                    }
                    .map {
                        // entry is changed in place, so the caller's object also receives the new
                        // localId.
                        entry.localId = it
                        Pair(true, entry)
                    }
            } else {
                TaskRepository.addMaterialEntry(
                    client,
                    gson,
                    workOrderId!!,
                    workTask.id!!,
                    asset.assetId,
                    entry
                )
                    .map {
                        Pair(false, it)
                    }
            }
        }

        /**
         * Updates an entry's amount, readings, user and date. A local entry is also followed by a
         * recount of the asset's quantity; a remote entry is sent through TaskRepository.
         */
        fun updateMaterialEntryObservable(
            dao: AppDataDao,
            client: ApolloClient,
            gson: Gson,
            materialAsset: MaterialAsset,
            entry: MaterialAssetEntry
        ): Single<Pair<Boolean, MaterialAssetEntry>> {
            return if (entry.localId > 0L) {
                // userId!! and date!! are evaluated while the stream is built, so a null in either
                // throws synchronously.
                dao.updateMaterialEntry(
                    entry.localId,
                    entry.amount,
                    entry.startReading,
                    entry.endReading,
                    entry.userId!!,
                    entry.date!!
                )
                    .andThen(dao.updateMaterialAssetQuantityByUsage(materialAsset.localId))
                    .toSingle {
                        Pair(true, entry)
                    }
            } else {
                TaskRepository.updateMaterialEntry(client, gson, entry)
                    .map {
                        Pair(false, it)
                    }
            }
        }

        fun removeMaterialEntryObservable(
            dao: AppDataDao,
            client: ApolloClient,
            materialAsset: MaterialAsset,
            localId: Long,
            id: String?
        ): Single<Boolean> {
            // A local entry is deleted and the asset quantity recounted. A DeleteFlag is then
            // added only when the entry already has a server id; an entry without one leaves no
            // flag.
            return if (localId > 0L) {
                dao.selectMaterialEntry(localId)
                    .flatMapSingle { entry ->
                        dao.deleteMaterialEntry(localId)
                            .andThen(dao.updateMaterialAssetQuantityByUsage(materialAsset.localId))
                            .andThen(
                                if (!entry.id.isNullOrEmpty()) {
                                    dao.insertDeleteFlag(
                                        DeleteFlag(
                                            id = entry.id,
                                            localId = entry.localId,
                                            flagType = DeleteFlagType.MaterialAssetEntry
                                        )
                                    )
                                } else {
                                    Completable.complete()
                                }
                            )
                            .toSingle { true }
                    }
            } else {
                // id!! throws when localId is 0 and id is null, and a completed removal emits
                // false.
                TaskRepository.removeMaterialEntry(client, id!!)
                    .toSingleDefault(false)
            }
        }

        /**
         * Deletes a task template. Here the caller's offline flag picks the branch, not a localId.
         */
        fun removeTaskTemplateObservable(
            syncDao: SyncDataDao,
            api: NetworkApiCalls,
            offline: Boolean,
            id: String
        ): Single<Boolean> {
            return if (offline) {
                // The SyncDataDao delete runs when subscribed and its return value is discarded;
                // the Single then emits true.
                Completable
                    .fromCallable {
                        syncDao.deleteTaskTemplateAll(id)
                    }
                    .toSingle { true }
            } else api
                .deleteWorkTaskType(id)
                .map {
                    // A non-success response is thrown inside map, which turns it into an error of
                    // the stream; singleOrError turns one success into false.
                    if (!it.isSuccessful) {
                        throw ResponseException(it)
                    }
                    false
                }
                .singleOrError()
        }

    }
}
