/*
 * Wraps GraphQL work-order queries and mutations behind RxJava `Single` and `Completable` types,
 * and also writes status changes to the local DAO. Every call that checks its response turns a
 * reply with GraphQL errors or null data into a single generic error, and the server's own error
 * messages are dropped. `getWorkDetailOnline` and `updateStatus` subscribe themselves on the io
 * scheduler and report through a callback on the Android main thread. The other methods return
 * cold streams that the caller subscribes to. When a status change to Completed or Closed is
 * stored locally, it also marks every task of that work order as completed.
 */
package com.norrorix.atom.repository.repo.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.features.workorder.WorkRequiredFieldsValidator
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repo.worker.work.UpdateField
import com.norrorix.atom.repo.worker.work.UpdateWorkOrderGQLWorker
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.norrorix.atom.repository.graphql.GetWorkOrderDetailQuery
import com.norrorix.atom.repository.graphql.GetWorkTasksQuery
import com.norrorix.atom.repository.graphql.WorkOrderDuplicateMutation
import com.norrorix.atom.repository.graphql.WorkOrderFieldCreateMutation
import com.norrorix.atom.repository.graphql.WorkOrderFieldDeleteMutation
import com.norrorix.atom.repository.graphql.WorkOrderSearchQuery
import com.norrorix.atom.repository.graphql.WorkOrderUpdateMutation
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldCreateInput
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldDeleteInput
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderUpdateInput
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class WorkRepository(
    val apolloClient: ApolloClient,
    val apiCalls: NetworkApiCalls,
    val dao: AppDataDao,
    val gson: Gson,
) {

    /**
     * Each nullable filter is wrapped with `presentIfNotNull`, so a null argument becomes
     * `Optional.Absent` and is left out of the query variables. `page` and `limit` are non-null,
     * so they are always sent. Date bounds are sent as epoch milliseconds through `Date.time`; for
     * example, `Date(0)` is sent as `0L`. The result pairs the server's total count with the items
     * mapped to local models.
     */
    @Suppress("UNUSED_EXPRESSION")
    @Deprecated("use WorkRepo.getWorkOrderList() instead")
    fun getWorkList(page: Int, limit: Int, sort: String? = null, dueDateStart: Date? = null, dueDateEnd: Date? = null, createdDateStart: Date? = null, createdDateEnd: Date? = null, userIds: List<String>? = null, groupIds: List<String>? = null, createdByIds: List<String>? = null, statusIds: List<Int>? = null, priorityIds: List<Int>? = null, workTemplateIds: List<String>?, workTemplateFolderIds: List<String>?, plannedStartDateStart: Date? = null, plannedStartDateEnd: Date? = null): Single<Pair<Int?, List<WorkOrderMapSearchItem>>> {

        val input = WorkOrdersConnectionInput(
            sortBy = Optional.presentIfNotNull(sort),
            page = Optional.presentIfNotNull(page),
            limit = Optional.presentIfNotNull(limit),
            dueDateStart = Optional.presentIfNotNull(dueDateStart?.time),
            dueDateEnd = Optional.presentIfNotNull(dueDateEnd?.time),
            statusIds = Optional.presentIfNotNull(statusIds),
            priorityIds = Optional.presentIfNotNull(priorityIds),
            workTemplateIds = Optional.presentIfNotNull(workTemplateIds),
            userIds = Optional.presentIfNotNull(userIds),
            groupIds = Optional.presentIfNotNull(groupIds),
            createdDateStart = Optional.presentIfNotNull(createdDateStart?.time),
            createdDateEnd = Optional.presentIfNotNull(createdDateEnd?.time),
            createdByIds = Optional.presentIfNotNull(createdByIds),
            workTemplateFolderIds = Optional.presentIfNotNull(workTemplateFolderIds),
            plannedStartDateStart = Optional.presentIfNotNull(plannedStartDateStart?.time),
            plannedStartDateEnd = Optional.presentIfNotNull(plannedStartDateEnd?.time)
        )
        val query = WorkOrderSearchQuery(input)
        return apolloClient.query(query).rxSingle()
            .flatMap { apolloCallBack ->
                if (!apolloCallBack.hasErrors() && apolloCallBack.data != null) {
                    // `data!!` is safe after the check above, but `workOrders!!` throws if the
                    // connection is null. Because it throws inside `flatMap`, RxJava delivers that
                    // exception as the Single's error rather than crashing.
                    val data = apolloCallBack.data!!.workOrders!!
                    // `totalCount` is nullable and passed on unchanged, so callers must handle a
                    // missing count.
                    val totalCount = data.totalCount
                    val list = data.workOrders.map { apiItem ->
                        apiItem.toDaoModel()
                    }
                    Single.just(Pair(first = totalCount, second = list))
                } else {
                    // `hasErrors()` or null data both end up as the same "Network error"
                    // Throwable, so callers cannot tell the two cases apart.
                    Single.error(Throwable("Network error"))
                }
            }
    }


    /**
     * The query runs on the io scheduler and the callback runs on the main thread. The callback
     * receives exactly one of error or model. The returned `Disposable` is the only way to cancel
     * the request before the callback fires.
     */
    fun getWorkDetailOnline(workId: String, showAdmin: Boolean, callback: (err: Throwable?, model: WorkOrder?) -> Unit): Disposable = workDetailObservable(apolloClient, gson, workId, showAdmin).subscribeOn(
        Schedulers.io()
    ).observeOn(AndroidSchedulers.mainThread()).subscribe({
        callback(null, it)
    }, {
        callback(it, null)
    })

    /**
     * `completionDate` is sent only when the status is Completed or Closed; for any other status
     * `takeIf` yields null, which becomes Absent. For example, status InProgress with a
     * `completedDate` set sends no date. The status goes out as the string form of `status.value`.
     */
    fun updateStatus(id: String, localId: Long?, status: WorkOrderStatus, completedBy: String?, completedByName: String?, completedDate: Date?, callback: (err: Throwable?, success: Boolean) -> Unit): Disposable =
        apolloClient.mutation(WorkOrderUpdateMutation(WorkOrderUpdateInput(
            id = id,

            statusId = Optional.presentIfNotNull(status.value.toString()), completionDate = Optional.presentIfNotNull(
                completedDate?.time.takeIf {
                    status in setOf(
                        WorkOrderStatus.Completed, WorkOrderStatus.Closed
                    )
                })))
        ).rxSingle().flatMapCompletable { callback ->
            if (!callback.hasErrors() && callback.data != null) {
                // A null or non-positive `localId` (for example 0) means there is no local row to
                // update, so a successful server response alone completes the chain.
                if (localId == null || localId <= 0) {
                    Completable.complete()
                } else updateWorkStatusLocally(localId, status, completedBy, completedByName, completedDate)
            } else {
                Completable.error(Throwable("Network error"))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // `true` is reported only after the server mutation and any local update have both
            // completed.
            callback(null, true)
        }, {
            callback(it, false)
        })

    /**
     * The work order row is written first. Only after that succeeds does the inner source run, and
     * only for Completed or Closed does it stamp completion data onto all tasks. `blockingAwait`
     * holds the source until the tasks' user status is written, and only then signals completion.
     * It runs on whatever thread subscribed, which is io when called from `updateStatus`.
     */
    private fun updateWorkStatusLocally(workLocalId: Long, status: WorkOrderStatus, completedBy: String?, completedByName: String?, completedDate: Date?): Completable =
        dao.updateWorkOrderStatusAndCompleted(workLocalId, status, completedDate, completedBy, completedByName).andThen(CompletableSource {
            if (status == WorkOrderStatus.Completed || status == WorkOrderStatus.Closed) {
                dao.updateAllTaskCompleted(
                    workLocalId, completedBy, completedByName, completedDate
                )

                dao.updateAllTaskUserStatus(workLocalId, UserStatus.Completed).blockingAwait()
            }
            it.onComplete()
        })

    /** Only get basic work information with local id. */
    fun getWorkInfoOnlyLocally(localId: Long) = dao.selectWorkOrderInfoOnly(localId)

    /**
     * The request body comes from `UpdateWorkOrderGQLWorker.buildRequestBody` for the one changed
     * field. No schedulers are applied and no local row is written, so the caller picks the
     * threads and handles persistence.
     */
    fun updateWorkOnline(field: UpdateField, work: WorkOrder): Completable {
        val body = UpdateWorkOrderGQLWorker.buildRequestBody(field, work)
        val query = WorkOrderUpdateMutation(body)
        return apolloClient.mutation(query).rxSingle()
            .flatMapCompletable { apolloCallBack ->
                if (!apolloCallBack.hasErrors() && apolloCallBack.data != null) {
                    Completable.complete()
                } else {
                    Completable.error(Throwable("Network error"))
                }
            }
    }


    /**
     * These helpers take the client (and DAO) as arguments, so they can be used without a
     * repository instance.
     */
    companion object {


        /**
         * A null or empty id returns an `IllegalArgumentException` error without sending any
         * request. The early return inside the `if` is what keeps the valid-id path from falling
         * through to that error.
         */
        fun workDetailObservable(apolloClient: ApolloClient, gson: Gson, id: String?, showAdmin: Boolean): Single<WorkOrder> {
            if (!id.isNullOrEmpty()) {
                return apolloClient.query(GetWorkOrderDetailQuery(id, Optional.presentIfNotNull(showAdmin))).rxSingle().flatMap { apolloCallBack ->
                    if (!apolloCallBack.hasErrors() && apolloCallBack.data != null) {
                        // If the server returns data but a null `workOrder`, `!!` throws inside
                        // `flatMap` and the Single fails with that exception.
                        val w = apolloCallBack.data!!.workOrder!!
                        Single.just(w.workOrderDetail.toDaoModel(gson))
                    } else {
                        Single.error(RuntimeException("Unknown network error"))
                    }
                }
            }
            return Single.error(IllegalArgumentException("ID shouldn't be empty or null"))
        }
        /**
         * Both `!!` checks run when the method is called, before any Single exists, so a missing
         * id throws directly to the caller. The raw `ApolloResponse` is returned, so the caller
         * must check it for GraphQL errors.
         */
        fun workCustomFieldDelete(client: ApolloClient, workOrder: WorkOrder, field: CustomField): Single<ApolloResponse<WorkOrderFieldDeleteMutation.Data>> {
            val input = WorkOrderFieldDeleteInput(workOrder.id!!, field.id!!)
            return client.mutation(WorkOrderFieldDeleteMutation(input)).rxSingle()
        }

        fun workCustomFieldAdd(client: ApolloClient, workOrder: WorkOrder, field: CustomField): Single<ApolloResponse<WorkOrderFieldCreateMutation.Data>> {
            // The field type is resolved from `dataType.text` with `safeValueOf`. `value` and
            // `enumeration` are omitted when null, and the title is always sent.
            val input = WorkOrderFieldCreateInput(workOrder.id!!, dataType = WorkOrderFieldType.safeValueOf(field.dataType.text), title = field.title, value = Optional.presentIfNotNull(field.fieldValue?.value), enumeration = Optional.presentIfNotNull(field.enumeration))
            return client.mutation(WorkOrderFieldCreateMutation(input)).rxSingle()
        }


        fun duplicateWork(client: ApolloClient, workOrder: WorkOrder): Single<String> {
            // A work order without a server id is rejected by a synchronous throw at call time,
            // not by an error signalled through the Single.
            val id = workOrder.id ?: throw RuntimeException("can't duplicate offline work")
            val query = WorkOrderDuplicateMutation(id)
            return client.mutation(query).rxSingle().flatMap { apolloCallBack ->
                if (!apolloCallBack.hasErrors() && apolloCallBack.data != null) {
                    // A successful reply whose duplicate id is null is treated the same as a
                    // failed request.
                    val workId = apolloCallBack.data!!.workOrderDuplicate
                    if (workId != null) {
                        Single.just(workId)
                    } else {
                        Single.error(Throwable("Network error"))
                    }
                } else {
                    Single.error(Throwable("Network error"))
                }
            }
        }


        /** Updates the work order status and completion info locally, checking required fields first when completing. */
        @Deprecated("use object instead")
        fun updateWorkStatusLocally(dao: AppDataDao, workOrder: WorkOrder, status: WorkOrderStatus, completedBy: String?, completedByName: String?, completedDate: Date?): Completable {
            // For Completed or Closed, the required-fields validator runs first. If it fails, the
            // chain errors and no DAO write happens. For any other status, the chain goes straight
            // to the write.
            return Single.just(status).flatMapCompletable {
                if (status in setOf(
                        WorkOrderStatus.Completed, WorkOrderStatus.Closed
                    )
                ) {
                    WorkRequiredFieldsValidator.checkObservable(dao, workOrder)
                } else Completable.complete()
            }.toSingle {
                // `toSingle` emits this Triple only after the validation Completable finishes. The
                // Triple just carries the completion values into the next stage, which
                // destructures them.
                Triple(completedDate, completedBy, completedByName)
            }.flatMapCompletable { (doneDate, doneBy, doneByName) ->
                dao.updateWorkOrderStatusAndCompleted(workOrder.localId, status, doneDate, doneBy, doneByName).andThen(CompletableSource {
                    // This is the same task cascade as the private variant, keyed by
                    // `workOrder.localId`. The tasks are touched only after the order row update
                    // has succeeded.
                    if (status == WorkOrderStatus.Completed || status == WorkOrderStatus.Closed) {
                        dao.updateAllTaskCompleted(
                            workOrder.localId, doneBy, doneByName, doneDate
                        )

                        dao.updateAllTaskUserStatus(workOrder.localId, UserStatus.Completed).blockingAwait()
                    }
                    it.onComplete()
                })
            }
        }
        fun workTaskListOnline(client: ApolloClient, workId: String?): Single<List<WorkTask>> {
            // A null `workId` makes `!!` throw at call time rather than inside the returned
            // Single.
            val query = GetWorkTasksQuery(workId!!)
            return client.query(query).rxSingle().flatMap { apolloCallBack ->
                if (!apolloCallBack.hasErrors() && apolloCallBack.data != null) {
                    // `workOrder!!` throws inside `flatMap` when the server returns no work order,
                    // so the Single fails with that exception. Each task is then converted to a
                    // `WorkTask` with `toDaoModel`.
                    val taskList = apolloCallBack.data!!.workOrder!!.tasks
                    Single.just(taskList.map { it.toDaoModel() })
                } else {
                    Single.error(Throwable("Network error"))
                }
            }
        }



    }
}
