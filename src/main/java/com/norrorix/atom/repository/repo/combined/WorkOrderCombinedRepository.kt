/*
 * Routes work-order reads and edits to the local database when the order has a positive localId,
 * and to the server through REST or GraphQL otherwise. Every method is a stateless companion
 * function that takes its DAO and clients as arguments and returns an RxJava Single. Where the
 * result is a Boolean, true means a local write finished and false means a remote call succeeded,
 * so callers can tell which path ran. Unsuccessful REST responses fail with ResponseException, and
 * GraphQL responses with errors fail with a plain "Network error" Throwable. Loading zips the work
 * order, taken from the database or else from GraphQL, with its time entries and attaches those
 * entries to each task.
 */
package com.norrorix.atom.repository.repo.combined

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.features.workorder.WorkOrderDownloadManager
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.DeleteFlag
import com.norrorix.atom.models.DeleteFlagType
import com.norrorix.atom.models.Summary
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.domain.repositories.AppDataRepo
import com.norrorix.atom.repository.domain.workorder.models.TaskActionRequest
import com.norrorix.atom.repository.domain.workorder.models.TeamLeadUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderUpdateRequest
import com.norrorix.atom.repository.graphql.WorkOrderUpdateMutation
import com.norrorix.atom.repository.graphql.type.WorkOrderUpdateInput
import com.norrorix.atom.repository.repo.api.MediaApiCalls
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.dao.models.LWorkOrderIdSelect
import com.norrorix.atom.repository.repo.graphql.WorkRepository
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.Date

class WorkOrderCombinedRepository {
    companion object {
        /**
         * Builds one work order with per-task time entries; localId and id select it, and
         * showAdmin is passed only to the online detail query.
         */
        fun loadWorkOrderObservable(
            gson: Gson,
            dao: AppDataDao,
            apolloClient: ApolloClient,
            localId: Long,
            id: String?,
            showAdmin: Boolean
        ): Single<WorkOrder> {

            // An empty Maybe here means the order is not stored locally, which makes switchIfEmpty
            // below fall back to the online detail query.
            val workOrderLocalObservable: Maybe<WorkOrder> =
                dao.selectWorkOrder(localId, id).map { it.toWorkOrder() }

            val workOrderObservable: Single<WorkOrder> =
                workOrderLocalObservable
                    .switchIfEmpty(
                        WorkRepository.workDetailObservable(
                            apolloClient,
                            gson,
                            id,
                            showAdmin
                        )
                    )
                    .map { workOrder ->
                        workOrder.fields?.removeIf { it.dataType == CustomFieldType.Unknown }
                        // Fields whose data type is Unknown are removed in place from the order
                        // and from every task, whichever source supplied the order, so the lists
                        // must be mutable.
                        workOrder.tasks?.forEach { workTask ->
                            workTask.fields?.removeIf { it.dataType == CustomFieldType.Unknown }
                        }
                        workOrder
                    }
                    .subscribeOn(Schedulers.io())

            // Looks up the stored id pair for the order; when none exists it uses the given
            // localId and id, with a null id becoming "", before fetching entries. Example: an
            // order that is not downloaded, with localId 0 and id "w1", fetches with (0, "w1").
            val estimatedTimeObservable: Single<List<TimeEntry>> =
                dao
                    .selectWorkIdAndLocalId(id ?: "", localId)
                    .switchIfEmpty(Maybe.just(LWorkOrderIdSelect(localId, id ?: "")))
                    .flatMapSingle { select ->
                        TaskTimeEntryCombinedRepository.workTimeEntriesObservable(
                            dao,
                            apolloClient,
                            select.localId,
                            select.id
                        )
                    }
                    .subscribeOn(Schedulers.io())

            // zipWith emits only after both sources succeed, and an error from either fails the
            // whole result; both run on the io scheduler.
            return workOrderObservable
                .zipWith(estimatedTimeObservable) { workOrder, entries ->
                    workOrder.tasks?.forEach { task ->
                        val taskEntries: List<TimeEntry> =
                            entries.filter { entry ->
                                task.isEqual(entry.taskId, entry.parentLocalId)
                            }

                        // Each task keeps only the entries that isEqual matches, grouped by userId
                        // into mutable lists. Example: two entries by user A and one by B give a
                        // map with two keys, and a task with no entries gets an empty map.
                        task.timeEntries =
                            taskEntries.groupBy { it.userId }.mapValues { it.value.toMutableList() }.toMutableMap()
                    }

                    // Inventory shortcuts are sorted by name in place; lists with zero or one
                    // element are left alone.
                    workOrder.tasks?.forEach {
                        it.inventoryFolderShortcuts?.let { list ->
                            if (list.size > 1) list.sortBy { it.name }
                        }
                    }
                    workOrder
                }
        }

        /**
         * Returns media for the order; a downloaded order reads the database, and an empty result
         * becomes an empty list.
         */
        fun loadWorkOrderMediaObservable(
            dao: AppDataDao,
            restfulApi: MediaApiCalls,
            workOrder: WorkOrder
        ): Single<List<AtomMedia>> {
            if (workOrder.localId > 0) {
                return dao.selectWorkOrderMedias(workOrder)
                    .defaultIfEmpty(mutableListOf())
                    .toSingle()
            }

            // The query covers the form instance keys plus the order id; a non-downloaded order
            // must have a non-null id here. Example: keys {"f1"} and id "w1" give "f1, w1" after
            // joining.
            val workOrderIds: Set<String> =
                workOrder.formInstances?.keys?.plus(workOrder.id!!) ?: setOf(workOrder.id!!)

            // A non-successful response fails with ResponseException; an empty stream becomes an
            // empty list, and more than one emission makes singleOrError fail.
            return restfulApi.getMediaList(workOrderIds.joinToString(", "))
                .flatMapSingle { response ->
                    if (response.isSuccessful) {
                        Single.just<List<AtomMedia>>(response.body()!!)
                    } else Single.error(ResponseException(response))
                }
                .defaultIfEmpty(mutableListOf())
                .singleOrError()
        }

        /**
         * Emits true with the locally built name after a local rename, or false with the name the
         * server returns.
         */
        fun renameObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            name: String
        ): Single<Pair<Boolean, String>> {
            if (workOrder.localId > 0) {
                // Only the originalName part of the displayed name is swapped. Example: name "Pump
                // - Site 3", originalName "Pump" and new name "Valve" give "Valve - Site 3".
                val formName = workOrder.name.replace(workOrder.originalName ?: "", name)
                return dao.renameWorkOrder(workOrder.localId, formName, name)
                    .toSingle { Pair(true, formName) }
            }

            return restfulApi.updateWorkOrder(
                workOrder.id!!,
                WorkOrderUpdateRequest(name)
            )
                .flatMapSingle { response ->
                    if (response.isSuccessful) {
                        Single.just(Pair(false, response.body()!!.name))
                    } else Single.error(ResponseException(response))
                }
                .singleOrError()
        }

        /**
         * Emits true after a local delete, or false after the server accepts the delete.
         */
        fun deleteObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            manager: WorkOrderDownloadManager,
            workOrder: WorkOrder
        ): Single<Boolean> {
            if (workOrder.localId > 0) {
                // Local data is removed first, and the DeleteFlag row for the order is inserted
                // only after that removal completes.
                return manager.removeFromLocalStorageObservable(
                    workOrder.localId,
                    workOrder.id,
                    workOrder.name
                )
                    .andThen(
                        dao.insertDeleteFlag(
                            DeleteFlag(
                                localId = workOrder.localId,
                                id = workOrder.id,
                                flagType = DeleteFlagType.WorkOrder
                            )
                        )
                    )
                    .toSingle { true }
            }

            return restfulApi.deleteWorkOrder(workOrder.id!!)
                .flatMapSingle { response ->
                    if (response.isSuccessful) {
                        Single.just(false)
                    } else Single.error(ResponseException(response))
                }
                .singleOrError()
        }

        /**
         * Emits true after a local change, or false after a remote one.
         */
        fun updateTeamLeaderObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            userId: String,
            userName: String,
            markAsLead: Boolean
        ): Single<Boolean> {
            // Clearing the lead (markAsLead false) writes empty id and name strings instead of the
            // given user.
            val formUserId = if (markAsLead) userId else ""
            val formUserName = if (markAsLead) userName else ""

            if (workOrder.localId > 0) {
                return dao.updateWorkOrderTeamLead(workOrder.localId, formUserId, formUserName)
                    .toSingle { true }
            }

            // Only the user id goes to the server; the name is used only in the local update.
            return restfulApi.updateTeamLeader(
                workOrder.id!!,
                TeamLeadUpdateRequest(formUserId)
            )
                .flatMapSingle { response ->
                    if (response.isSuccessful) {
                        Single.just(false)
                    } else Single.error(ResponseException(response))
                }
                .singleOrError()
        }

        /**
         * A null date is passed through as null locally but sent to the server as an empty string.
         */
        fun updateDueDateObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            date: Date?
        ): Single<Boolean> {
            if (workOrder.localId > 0) {
                return dao.updateWorkOrderDueDate(workOrder.localId, date)
                    .toSingle { true }
            }

            return restfulApi.updateWorkOrder(
                workOrder.id!!,
                WorkOrderUpdateRequest(dueDate = date ?: "")
            )
                .flatMapSingle { response ->
                    if (response.isSuccessful) {
                        Single.just(false)
                    } else Single.error(ResponseException(response))
                }
                .singleOrError()
        }

        /**
         * Emits true after storing the priority locally, or false after the server accepts the
         * update.
         */
        fun updatePriorityObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            priority: WorkOrderPriority
        ): Single<Boolean> {
            if (workOrder.localId > 0) {
                return dao.updateWorkOrderPriority(workOrder.localId, priority)
                    .toSingle { true }
            }

            return restfulApi.updateWorkOrder(
                workOrder.id!!,
                WorkOrderUpdateRequest(priority = priority)
            )
                .flatMapSingle { response ->
                    if (response.isSuccessful) {
                        Single.just(false)
                    } else Single.error(ResponseException(response))
                }
                .singleOrError()
        }

        /**
         * Emits true after storing the location locally, or false after the server accepts the
         * update.
         */
        fun updateLocationObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            location: AtomLocation
        ): Single<Boolean> {
            if (workOrder.localId > 0) {
                return dao.updateWorkOrderLocation(workOrder.localId, location)
                    .toSingle { true }
            }

            return restfulApi.updateWorkOrder(
                workOrder.id!!,
                WorkOrderUpdateRequest(location = location)
            )
                .flatMapSingle { response ->
                    if (response.isSuccessful) {
                        Single.just(false)
                    } else Single.error(ResponseException(response))
                }
                .singleOrError()

        }

        /**
         * Branches on the work order's localId, and in both branches the given field object itself
         * is changed and emitted.
         */
        fun addWorkCustomFieldObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            field: CustomField
        ): Single<CustomField> {
            if (workOrder.localId > 0) {
                // The Long returned by the insert is written into field.localId before the field
                // is emitted.
                return dao.insertCustomField(field)
                    .flatMap { id ->
                        field.localId = id
                        return@flatMap Single.just(field)
                    }
            }

            return WorkRepository.workCustomFieldAdd(
                apolloClient,
                workOrder,
                field
            )
                .flatMapObservable { response ->
                    if (response.hasErrors()) {
                        Observable.error(Throwable("Network error"))
                    } else {
                        // The id created by the server is copied onto the field, so later edits or
                        // deletes of the field can address it remotely.
                        field.id = response.data!!.workOrderFieldCreate!!.id
                        Observable.just(field)
                    }
                }
                .singleOrError()
        }

        /**
         * Unlike most methods here, this branches on the field's own localId and not on the work
         * order's.
         */
        fun deleteWorkCustomFieldObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            customField: CustomField
        ): Single<CustomField> {
            if (customField.localId > 0) {
                // The stored row is read before it is deleted so the emitted field reflects what
                // was stored; if no row is found, flatMapSingle on the empty Maybe signals
                // NoSuchElementException.
                return dao.selectCustomField(customField.localId)
                    .flatMapSingle { field ->
                        dao.deleteCustomField(customField.localId)
                            .toSingle { field }
                    }
            }

            return WorkRepository.workCustomFieldDelete(
                apolloClient,
                workOrder,
                customField
            )
                .flatMapObservable {
                    if (it.hasErrors()) {
                        Observable.error(Throwable("Network error"))
                    } else {
                        Observable.just(customField)
                    }
                }
                .singleOrError()
        }

        /**
         * Locally removes the user from the order and then reopens that user's tasks; remotely
         * sends the rejection with the message, and the message is used only on that remote path.
         */
        fun rejectWorkOrder(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            user: AtomUser,
            message: String
        ): Single<Boolean> {
            if (workOrder.localId > 0) {
                val removeUserLocally: Completable =
                    dao.removeUserFromWorkOrder(workOrder.localId, user.id)

                val workOrderUpdateLocallySource: Single<Boolean> =
                    if (workOrder.tasks != null) {
                        // A task is reset only when every assigned user is the rejecting user.
                        // Example: users [A] rejected by A match (1 == 1), [A, B] do not (1 != 2),
                        // and an empty list matches (0 == 0).
                        dao.updateWorkOrderTask(
                            workOrder.tasks!!
                                .filter { task ->
                                    task.users?.count { it.id == user.id } == task.users?.size
                                }
                                .map { task -> task.localId },
                            isCompleted = false,
                            completionDate = null,
                            completedBy = null
                        )
                            .toSingle { true }
                    } else Single.just(true)

                // andThen makes the task reset start only after the user has been removed.
                return removeUserLocally
                    .andThen(workOrderUpdateLocallySource)
            }

            return restfulApi.reject(
                workOrder.id!!,
                TaskActionRequest(user.id, message)
            )
                .flatMapSingle { response ->
                    if (response.isSuccessful) Single.just(false)
                    else Single.error(ResponseException(response))
                }
                .singleOrError()
        }

        /**
         * Locally emits the value returned by the summary insert; remotely emits 0L.
         */
        fun addSummaryObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            summary: Summary
        ): Single<Long> {
            if (workOrder.localId > 0) {
                return dao.insertWorkOrderSummary(summary)
            }

            // The server receives the whole summary list, so a copy of the current list with the
            // new summary appended is sent, and workOrder.summary itself is left unchanged.
            val status: MutableList<Summary> =
                workOrder.summary?.toMutableList()
                    ?.apply { add(summary) } ?: mutableListOf(summary)

            return restfulApi.updateWorkOrder(
                workOrder.id!!,
                WorkOrderUpdateRequest(summary = status)
            )
                .flatMapSingle { response ->
                    if (response.isSuccessful) Single.just(0L)
                    else Single.error(ResponseException(response))
                }
                .singleOrError()
        }

        /**
         * Emits the copy carrying the new title and contents on both paths; the branch depends on
         * the summary's own localId.
         */
        fun updateSummaryObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            summary: Summary,
            title: String,
            desc: String
        ): Single<Summary> {
            val formSummary = summary.copy(title = title, contents = desc)

            if (summary.localId > 0) {
                return dao.updateWorkOrderSummary(formSummary)
                    .toSingle { formSummary }
            }

            val status: MutableList<Summary> =
                workOrder.summary?.toMutableList()
                    ?.apply {
                        // indexOf uses equality, so the first element equal to the old summary is
                        // replaced. If no element matches, the list is sent unchanged; if the
                        // order has no summaries, an empty list is sent.
                        val index = indexOf(summary)
                        if (index >= 0) {
                            set(index, formSummary)
                        }
                    } ?: mutableListOf()

            return restfulApi.updateWorkOrder(
                workOrder.id!!,
                WorkOrderUpdateRequest(summary = status)
            )
                .flatMapSingle { response ->
                    if (response.isSuccessful) Single.just(formSummary)
                    else Single.error(ResponseException(response))
                }
                .singleOrError()
        }

        /**
         * Emits the given summary after a local delete or a successful remote update.
         */
        fun deleteSummaryObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            summary: Summary
        ): Single<Summary> {
            if (summary.localId > 0) {
                return dao.deleteWorkOrderSummary(summary)
                    .toSingle { summary }
            }

            // remove drops only the first element equal to the summary. If the order has no
            // summaries, an empty list is sent.
            val status: MutableList<Summary> =
                workOrder.summary?.toMutableList()
                    ?.apply { remove(summary) } ?: mutableListOf()

            return restfulApi.updateWorkOrder(
                workOrder.id!!,
                WorkOrderUpdateRequest(summary = status)
            )
                .flatMapSingle { response ->
                    if (response.isSuccessful) Single.just(summary)
                    else Single.error(ResponseException(response))
                }
                .singleOrError()
        }

        /**
         * Local changes are delegated to WorkRepository.updateWorkStatusLocally; remote changes go
         * through a GraphQL mutation.
         */
        fun updateStatusObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            status: WorkOrderStatus,
            completedBy: String?,
            completedByName: String?,
            completionDate: Date?
        ): Single<Boolean> {
            if (workOrder.localId > 0) {
                return WorkRepository.updateWorkStatusLocally(
                    dao,
                    workOrder,
                    status,
                    completedBy,
                    completedByName,
                    completionDate
                )
                    .toSingle { true }
            }

            return apolloClient.mutation(
                WorkOrderUpdateMutation(
                    WorkOrderUpdateInput(
                        id = workOrder.id!!,

                        statusId = Optional.presentIfNotNull(status.value.toString()),
                        completionDate = Optional.presentIfNotNull(
                            completionDate?.time.takeIf {
                                // The completion time in epoch milliseconds is sent only for
                                // Completed or Closed; for any other status, or a null date, the
                                // value is null and Optional.presentIfNotNull leaves the field
                                // absent.
                                setOf(
                                    WorkOrderStatus.Completed,
                                    WorkOrderStatus.Closed
                                ).contains(status)
                            }
                        )
                    )
                )
            )
                .rxSingle()
                .flatMap { response ->
                    if (response.hasErrors() || response.data == null) {
                        Single.error(Throwable("Network error"))
                    } else Single.just(false)
                }
        }

        /***
         * Return task list
         */
        fun getWorkTaskList(
            client: ApolloClient,
            dao: AppDataDao,
            workLocalId: Long,
            workId: String?
        ): Single<List<WorkTask>> {
            // A positive localId reads stored tasks and maps each row to a WorkTask; otherwise the
            // list is fetched online by workId.
            if (workLocalId > 0) {
                return dao.selectWorkOrderTasksFull(workLocalId)
                    .map { list -> list.map { it.toWorkTask() } }
                    .toSingle()
            }

            return WorkRepository.workTaskListOnline(client, workId)
        }

        /***
         * Assign a work order to an Inventory
         */
        fun updateWorkLinkedInventory(
            client: ApolloClient,
            appDataRepo: AppDataRepo,
            workOrder: WorkOrder,
            inventoryAssetId: String
        ): Single<Boolean> {
            // A downloaded order can only be unlinked: an empty asset id removes the link and
            // emits true, and any other id fails with an error.
            if (workOrder.localId > 0) {
                return if (inventoryAssetId.isEmpty()) {
                    appDataRepo.removeLinkedWorkInventory(workOrder)
                        .toSingleDefault(true)
                } else Single.error(Throwable("Can't assign linked inventory to the downloaded work order"))
            }

            // The asset id is never null here, so it is always present in the mutation, and an
            // empty string is sent as given. Errors or missing data fail with "Network error";
            // otherwise the result is false.
            return client.mutation(
                WorkOrderUpdateMutation(
                    WorkOrderUpdateInput(
                        id = workOrder.id!!,
                        inventoryAssetId = Optional.presentIfNotNull(inventoryAssetId)
                    )
                )
            )
                .rxSingle()
                .flatMap { response ->
                    if (response.hasErrors() || response.data == null) {
                        Single.error(Throwable("Network error"))
                    } else Single.just(false)
                }
        }
    }
}
