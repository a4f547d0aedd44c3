/*
 * Runs each WorkTaskRepo request on the RxJava IO scheduler and delivers its outcome to a
 * caller-supplied callback on the Android main thread. Every method follows one path: build the
 * repo stream, optionally delay or reshape it, subscribe, then call back with a null error and the
 * result, or log the error with Timber and call back with the error and a failure value. The only
 * state held is the repository. The returned Disposable is the caller's handle to cancel the
 * request, and once it is disposed the callback is not invoked. Several location methods write the
 * server's answer into the WorkTaskLocation they were given and hand back that same instance.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.LocationType
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.TimeEntry
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.models.WorkTaskType
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.models.inventory.UsageSummary
import com.norrorix.atom.repo.domain.repositories.WorkTaskRepo
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskField
import com.norrorix.atom.repository.graphql.type.TaskLocationSimpleInputItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class WorkTaskUseCases(private val workTaskRepo: WorkTaskRepo) {


    /**
     * Success passes the repo list unchanged. A null list is forwarded as null, not turned into an
     * empty list.
     */
    fun getWorkTaskList(
        workLocalId: Long,
        workId: String?,
        callback: (error: ResponseException?, taskList: List<WorkTask>?) -> Unit
    ): Disposable {
        return workTaskRepo.getWorkTaskList(workLocalId, workId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: List<WorkTask>? ->
                callback(null, result)
            }) { error: Throwable ->
                Timber.e(error)
                // Only this method and getMaterialEntriesWithSummary wrap failures in
                // ResponseException. The other methods pass the raw Throwable to the callback.
                callback(ResponseException(error), null)
            }
    }


    fun getMaterialEntriesWithSummary(
        workOrderId: String?,
        task: WorkTask,
        materialAsset: MaterialAsset,
        callback: (error: ResponseException?, data: Pair<UsageSummary?, List<MaterialAssetEntry>>?) -> Unit
    ): Disposable {
        // The repo emits a pair of an optional usage summary and the entry list. That pair reaches
        // the callback unchanged.
        return workTaskRepo.getMaterialEntriesWithSummary(workOrderId, task, materialAsset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, result)
            }) { error: Throwable ->
                Timber.e(error)
                callback(ResponseException(error), null)
            }
    }


    fun buildTaskFromTemplateOffline(
        templateId: String,
        name: String,
        callback: (Throwable?, WorkTask?) -> Unit
    ): Disposable {
        // The first repo argument is always 0L here, whatever the caller passes. Only the name and
        // the template id come from the caller.
        return workTaskRepo.buildTaskOffline(
            0L,
            name,
            templateId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, result)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null)
            }
    }


    fun createNewTask(
        workOrder: WorkOrder,
        name: String,
        taskTemplateId: String?,
        callback: (Throwable?, Boolean?, WorkTask?) -> Unit
    ): Disposable {
        // Both the remote id and the local id of the work order are sent. The repo's pair is split
        // into the callback's Boolean and WorkTask arguments.
        return workTaskRepo.createNewTask(workOrder.id, workOrder.localId, name, taskTemplateId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, result.first, result.second)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null, null)
            }
    }


    fun getTaskTemplateList(
        workLocalId: Long,
        workId: String?,
        workTemplateId: String?,
        schemaId: String?,
        keyword: String?,
        page: Int,
        pageSize: Int,
        isOffline: Boolean,
        callback: (Throwable?, Pair<Int?, List<WorkTaskType>>?) -> Unit
    ): Disposable {
        // The repo emits a triple, and only its second and third parts reach the callback. For
        // example, a result of (x, 42, list) is delivered as Pair(42, list), and x is dropped.
        return workTaskRepo.getTaskTemplateList(
            workLocalId,
            workId,
            workTemplateId,
            schemaId,
            keyword,
            page,
            pageSize,
            isOffline
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, Pair(result.second, result.third))
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null)
            }
    }


    fun createTaskTemplate(
        workId: String,
        taskId: String,
        name: String,
        callback: (Throwable?) -> Unit
    ): Disposable {
        return workTaskRepo.createTaskTemplate(
            workId,
            taskId,
            name
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Nothing is read from the success emission. Reaching this handler is the only
                // signal that the template was created.
                callback(null)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error)
            }
    }


    fun getTaskUserWithTimeEntriesOffline(
        workLocalId: Long,
        taskLocalId: Long,
        userId: String,
        delay: Long,
        callback: (Throwable?, Pair<AtomUser, List<TimeEntry>>?) -> Unit
    ): Disposable {
        // delaySubscription postpones the start of the repo query by delay milliseconds. With a
        // delay of 0, the query starts immediately.
        return workTaskRepo.getTaskUserWithTimeEntriesOffline(
            workLocalId,
            taskLocalId,
            userId
        )
            .delaySubscription(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, result)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null)
            }
    }


    fun updateTaskOnline(
        workOrderId: String,
        taskId: String,
        field: TaskField,
        value: Any?,
        callback: (Throwable?, Boolean?) -> Unit
    ): Disposable {
        // value is untyped and is passed through with field as given. The repo must accept the
        // combination of field and value.
        return workTaskRepo.updateTaskOnline(
            workOrderId,
            taskId,
            field,
            value
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Any emitted value is ignored. Success is reported as true, and failure is
                // reported as false together with the error.
                callback(null, true)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, false)
            }
    }


    fun getTaskLocationsOnline(
        ids: List<String>,
        callback: (Throwable?, List<WorkTaskLocation>?) -> Unit
    ): Disposable {
        // The id list is passed as given. An empty list is not short-circuited here.
        return workTaskRepo.getTaskLocations(ids)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, result)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null)
            }
    }


    /**
     * On success, a non-null location has its data replaced by the third element of the result,
     * and the same instance is returned. A null location yields a new WorkTaskLocation with null
     * first fields, a Point AtomLocation with no coordinates, and the returned data. The first two
     * elements of the result are passed through unchanged.
     */
    fun taskLocationDataAutocomplete(
        location: WorkTaskLocation?,
        callback: (Throwable?, Triple<Double?, Double?, WorkTaskLocation>?) -> Unit
    ): Disposable {
        // Mile posts are left out of the input; only filled-in values are sent
        return workTaskRepo.taskLocationDataAutocomplete(
            location?.data?.values
                ?.filter {
                    // For example, values holding StartMilePost, an entry with a null value, and
                    // one filled entry produce a single input item. The later non-null assertion
                    // on value relies on this null check. A null location or null data sends an
                    // empty list.
                    it.title != WorkTaskLocation.Title.StartMilePost &&
                        it.title != WorkTaskLocation.Title.EndMilePost &&
                        it.value != null
                }
                ?.map { TaskLocationSimpleInputItem(it.title.rawValue, it.value!!) }
                ?: listOf()
        )
            .map { result ->
                Triple(
                    result.first,
                    result.second,
                    location?.apply { data = result.third }
                        ?: WorkTaskLocation(
                            null,
                            null,
                            AtomLocation(LocationType.Point, listOf()),
                            result.third
                        )
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, result)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null)
            }
    }


    fun findTaskLocation(
        taskLocation: WorkTaskLocation,
        callback: (Throwable?, WorkTaskLocation?) -> Unit
    ): Disposable {
        // A fixed 500 ms wait comes before the lookup starts. Disposing during that wait cancels
        // the lookup before it reaches the repo.
        return workTaskRepo.taskLocationFind(taskLocation)
            .delaySubscription(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, taskLocation.apply {
                    // The caller's taskLocation is changed in place and passed back. Code holding
                    // that reference sees the new name and geometry even if it ignores the
                    // callback.
                    name = result.first
                    // geometry is replaced wholesale with the second element of the result, not
                    // merged with the old geometry.
                    geometry = result.second
                })
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null)
            }
    }


    fun createTaskLocation(
        workId: String,
        taskId: String,
        taskLocation: WorkTaskLocation,
        callback: (Throwable?, WorkTaskLocation?) -> Unit
    ): Disposable {
        // On success, the id returned by the repo is written onto the given taskLocation, which is
        // then returned. On failure, the object is left untouched.
        return workTaskRepo.taskLocationCreate(workId, taskId, taskLocation)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, taskLocation.apply { id = result })
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null)
            }
    }


    fun deleteTaskLocation(
        id: String,
        callback: (Throwable?, Boolean?) -> Unit
    ): Disposable {
        return workTaskRepo.taskLocationDelete(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Deletion is reported as true, and any emitted value is not inspected.
                callback(null, true)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, false)
            }
    }


    fun duplicateTaskLocation(
        id: String,
        callback: (Throwable?, WorkTaskLocation?) -> Unit
    ): Disposable {
        // The callback receives the location object the repo builds for the copy, not the original
        // location.
        return workTaskRepo.taskLocationDuplicate(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, result)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null)
            }
    }


    fun updateTaskLocation(
        taskLocation: WorkTaskLocation,
        callback: (Throwable?) -> Unit
    ): Disposable {
        // Only completion matters here. A success leaves taskLocation unchanged in this method.
        return workTaskRepo.taskLocationUpdate(taskLocation)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error)
            }
    }


    fun createTaskAssets(
        workId: String,
        taskId: String,
        assets: List<TaskAsset>,
        callback: (Throwable?, List<TaskAsset>?) -> Unit
    ): Disposable {
        // Only asset ids are sent. On success, the input assets whose id the repo returned are
        // kept, in input order. For example, assets a, b, c with returned ids [c, a] yield [a, c].
        // Input duplicates of a returned id are all kept.
        return workTaskRepo.taskAssetsCreate(workId, taskId, assets.map { it.id })
            .map { ids -> assets.filter { ids.contains(it.id) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                callback(null, result)
            }) { error: Throwable ->
                Timber.e(error)
                callback(error, null)
            }
    }


    fun deleteTaskAsset(
        workId: String,
        taskId: String,
        assetId: String,
        callback: (Throwable?, Boolean?) -> Unit
    ): Disposable {
        // The asset is identified by the work id, the task id and the asset id together. Success
        // is reported as true.
        return workTaskRepo.taskAssetDelete(workId, taskId, assetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback(null, true)
            }) { error: Throwable ->
                Timber.e(error)
                // Failure reports false together with the logged error, so callers can branch on
                // either value.
                callback(error, false)
            }
    }
}
