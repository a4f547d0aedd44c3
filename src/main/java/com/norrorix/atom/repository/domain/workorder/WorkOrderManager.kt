/*
 * Acts as a process-wide hub for work-order change events. Four PublishSubject streams carry
 * updates for work orders, tasks, media and task forms, and each add…Listener method subscribes a
 * callback that runs on the Android main thread, returning a Disposable the caller must dispose to
 * stop delivery. Producers push events with onNext, as notifyTaskUpdated does for an edited task.
 * The remaining getters fetch repository, DAO, network, GraphQL and Gson singletons on every
 * access instead of caching them.
 */
package com.norrorix.atom.repository.domain.workorder

import com.apollographql.apollo.ApolloClient
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.repo.Repository
import com.norrorix.atom.repository.repo.api.MediaApiCalls
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.repository.repo.dao.SyncDataDao
import com.norrorix.atom.repository.repo.dao.SyncDatabase
import com.norrorix.atom.repository.repo.dao.WorkAssetDao
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The private constructor keeps callers from building their own copy, so every caller reaches the
 * single instance through shared.
 */
class WorkOrderManager private constructor() {
    /**
     * The item field holds action-specific data; for UpdateTask, notifyTaskUpdated stores the
     * task's Int index within workOrder.tasks.
     */
    data class WorkOrderUpdateResult(
        val action: WorkOrderUpdateAction,
        val workOrder: WorkOrder,
        val item: Any?
    )
    /**
     * Carries both the work order's local id and its nullable workOrderId, so a subscriber can
     * identify the work order even when workOrderId is null.
     */
    data class TaskUpdateResult(
        val action: TaskUpdateAction,
        val workOrderLocalId: Long,
        val workOrderId: String?,
        val task: WorkTask,
        val item: Any?
    )
    data class MediaUpdateResult(
        val action: Action,
        val media: AtomMedia,
        val item: Any?
    )
    data class AssetUpdateResult(
        val action: Action,
        val asset: InventoryAsset,
        val item: Any?
    )
    data class FormUpdate(
        val action: Action,
        val workOrderLocalId: Long,
        val workOrderId: String?,
        val form: FormInstance
    )

    /**
     * A PublishSubject replays nothing, so a listener only receives events emitted after it
     * subscribes.
     */
    val workOrderPublisher: PublishSubject<WorkOrderUpdateResult> = PublishSubject.create()
    val taskPublisher: PublishSubject<TaskUpdateResult> = PublishSubject.create()
    val mediaPublisher: PublishSubject<MediaUpdateResult> = PublishSubject.create()
    val taskFormPublisher: PublishSubject<FormUpdate> = PublishSubject.create()
    /**
     * The JVM initializes LazyHolder on the first read of shared, so the instance is built lazily
     * and exactly once, under class-initialization locking.
     */
    private object LazyHolder { internal val INSTANCE = WorkOrderManager() }
    companion object {
        val shared: WorkOrderManager get() = LazyHolder.INSTANCE
    }
    /**
     * The !! throws NullPointerException if AtomApplication.repository() returns null at the time
     * of access.
     */
    val repository: Repository get() = AtomApplication.repository()!!
    /**
     * Each read calls getInstance again, so callers that use it repeatedly can keep a local
     * reference.
     */
    val dao: AppDataDao get() = AppDatabase.getInstance(AtomApplication.context()).appDataDao()
    val workAssetDao: WorkAssetDao get() = AppDatabase.getInstance(AtomApplication.context()).workAssetDao()
    val inventoryDao: WorkAssetDao get() = AppDatabase.getInstance(AtomApplication.context()).workAssetDao()
    val syncDao: SyncDataDao get() = SyncDatabase.getInstance(AtomApplication.context()).dao()
    val api: NetworkApiCalls get() = NetworkApiProvider.instance.api
    val mediaApi: MediaApiCalls get() = NetworkApiProvider.instance.mediaApi
    val graphQL: ApolloClient get() = GraphQLProvider.shared.client
    val gson: Gson get() = AtomGson.instance

    /**
     * Finds the task's position with isEqual rather than ==. For example, tasks [a, b, c] with a
     * task matching b gives index 1, which becomes the event's item. A null task list or no match
     * yields -1, and nothing is emitted.
     */
    fun notifyTaskUpdated(workOrder: WorkOrder, task: WorkTask) {
        // Find the index location
        val index = workOrder.tasks?.indexOfFirst {
            it.isEqual(task)
        } ?: -1
        if (index > -1) {
            workOrderPublisher.onNext(
                WorkOrderUpdateResult(WorkOrderUpdateAction.UpdateTask, workOrder, index)
            )
        }
    }

    /**
     * observeOn moves delivery to the main thread, so the listener may safely touch UI even when
     * onNext was called from a background thread.
     */
    fun addOnWorkOrderChangeListener(listener: (WorkOrderUpdateResult) -> Unit): Disposable =
        workOrderPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener.invoke(it) }
    fun addOnTaskChangeListener(listener: (TaskUpdateResult) -> Unit): Disposable =
        taskPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener.invoke(it) }
    fun addOnMediaChangeListener(listener: (MediaUpdateResult) -> Unit): Disposable =
        mediaPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener.invoke(it) }
    fun addOnTaskFormUpdateListener(listener: (FormUpdate) -> Unit): Disposable =
        taskFormPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener.invoke(it) }

}
