/*
 * Wraps task-related server calls made through an Apollo client, plus one local-database path, as
 * functions on a companion object that return RxJava Completable or Single. Each network call
 * builds a generated GraphQL operation from its arguments, turns it into a Single with rxSingle,
 * and turns a response carrying GraphQL errors into an error signal. Most calls also treat a
 * missing data payload as an error. Material entries come back as generated response types and are
 * converted to MaterialAssetEntry by serializing them with Gson and parsing them back. The offline
 * asset path reads assets through WorkAssetDao, inserts them through AppDataDao and copies the
 * returned row ids onto the objects; no state is kept between calls.
 */
package com.norrorix.atom.repository.repo.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.repo.data.mappers.toDaoModel
import com.norrorix.atom.repository.domain.workorder.workers.task.TaskField
import com.norrorix.atom.repository.domain.workorder.workers.task.UpdateTaskGraphqlWorker
import com.norrorix.atom.repository.graphql.AddMaterialEntryMutation
import com.norrorix.atom.repository.graphql.GetMaterialEntriesQuery
import com.norrorix.atom.repository.graphql.RemoveMaterialEntryMutation
import com.norrorix.atom.repository.graphql.TaskAddMaterialAssetsMutation
import com.norrorix.atom.repository.graphql.TaskDuplicateMutation
import com.norrorix.atom.repository.graphql.TaskUpdateMutation
import com.norrorix.atom.repository.graphql.TaskUsersStatusUpdateMutation
import com.norrorix.atom.repository.graphql.UpdateMaterialEntryMutation
import com.norrorix.atom.repository.graphql.type.MaterialEntriesConnectionInput
import com.norrorix.atom.repository.graphql.type.MaterialEntryCreateInput
import com.norrorix.atom.repository.graphql.type.MaterialEntryUpdate
import com.norrorix.atom.repository.graphql.type.TaskMaterialsAddInput
import com.norrorix.atom.repository.graphql.type.TaskUpdateInput
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.TaskUserStatusUpdateInput
import com.norrorix.atom.repository.graphql.type.TaskUsersStatusUpdateInput
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.dao.WorkAssetDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single

class TaskRepository {
    companion object {

        fun taskEstimatedCostUpdate(
            client: ApolloClient,
            workOrderId: String,
            taskId: String,
            estimatedCost: Double?,
            isOverridden: Boolean
        ): Completable {
            // A null estimatedCost is left out of the input, so this call cannot send a null cost.
            // isOverridden is non-null, so isEstimatedCostOverridden is always sent.
            val update = TaskUpdateInput(
                id = taskId,
                workOrderId = workOrderId,
                estimatedCost = Optional.presentIfNotNull(estimatedCost),
                isEstimatedCostOverridden = Optional.presentIfNotNull(isOverridden)
            )
            // Only GraphQL errors fail this call; a response with null data and no errors still
            // completes normally.
            return client.mutation(TaskUpdateMutation(update)).rxSingle().flatMapCompletable {
                if (it.hasErrors()) Completable.error(RuntimeException("Network error")) else Completable.complete()
            }
        }

        fun updateTask(
            apolloClient: ApolloClient,
            workOrderId: String,
            task: WorkTask,
            field: TaskField
        ): Completable {
            // The body comes from UpdateTaskGraphqlWorker.buildRequestBody, so which task fields
            // are sent depends on the TaskField passed in, not on this function.
            val update = UpdateTaskGraphqlWorker.buildRequestBody(field, workOrderId, task)
            return apolloClient.mutation(TaskUpdateMutation(update)).rxSingle().flatMapCompletable {
                if (it.hasErrors()) Completable.error(RuntimeException("Network error")) else Completable.complete()
            }
        }

        fun addMaterialAssetsOnline(
            apolloClient: ApolloClient,
            workOrderId: String,
            task: WorkTask,
            list: List<String>
        ): Single<List<MaterialAsset>> {
            // task.id!! is evaluated while the mutation is built, so a task without a server id
            // throws NullPointerException from this call itself rather than through the returned
            // Single.
            return apolloClient.mutation(
                TaskAddMaterialAssetsMutation(
                    TaskMaterialsAddInput(workOrderId, task.id!!, list)
                )
            ).rxSingle().map {
                // Throwing inside map is delivered to subscribers as onError, so either GraphQL
                // errors or null data fail the Single with "Server error".
                if (it.hasErrors() || it.data == null) throw Throwable("Server error")
                // If taskMaterialsAdd is null without errors, the !! throws inside map and also
                // reaches subscribers as an error; otherwise each returned item is mapped with
                // toDaoModel.
                it.data!!.taskMaterialsAdd!!.map { material -> material.toDaoModel() }
            }
        }

        fun addMaterialAssetsOffline(
            assetDao: WorkAssetDao,
            dao: AppDataDao,
            taskLocalId: Long,
            ids: List<String>
        ): Single<List<MaterialAsset>> {
            // Assets are looked up by their ids, converted to MaterialAsset and given
            // parentLocalId = taskLocalId so they attach to the local task row before insertion.
            return assetDao.selectAssets(ids)
                .map { list -> list.map { it.toMaterialAsset().apply { parentLocalId = taskLocalId } } }
                .flatMap { materialAssets ->
                    val materialAssetsLocalIds =
                        dao.insertAllWorkOrderTaskMaterialAssets(materialAssets)
                    // Pairs ids with assets by position, so the insert must return one id per
                    // asset in input order; with assets [a, b] and ids [5, 6], a gets localId 5
                    // and b gets 6. A shorter id list would throw IndexOutOfBoundsException here.
                    materialAssets.forEachIndexed { index, material ->
                        material.localId = materialAssetsLocalIds[index]
                    }
                    // The returned list holds the same objects passed to the insert, now carrying
                    // their local ids.
                    Single.just(materialAssets)
                }
        }

        fun updateTaskUserStatus(
            client: ApolloClient, workOrderId: String,
            taskId: String, userId: String, status: UserStatus
        ): Completable {
            // Sends a single-user status list; the UserStatus rawValue goes through the generated
            // safeValueOf, which maps a raw value it does not know to the enum's unknown case
            // instead of throwing.
            return client.mutation(
                TaskUsersStatusUpdateMutation(
                    TaskUsersStatusUpdateInput(
                        workOrderId = workOrderId,
                        taskId = taskId,
                        users = listOf(
                            TaskUserStatusUpdateInput(
                                userId = userId,
                                status = TaskUserStatus.safeValueOf(status.rawValue)
                            )
                        )
                    )
                )
            ).rxSingle().flatMapCompletable { response ->
                if (response.hasErrors()) {
                    // Null data with no GraphQL errors is not treated as a failure here.
                    Completable.error(RuntimeException("Server error"))
                } else {
                    Completable.complete()
                }
            }
        }

        fun duplicateTask(
            client: ApolloClient,
            workOrderId: String,
            taskId: String
        ): Single<Pair<String, String>> {
            // On success emits the duplicate's server id first and its name second.
            return client.mutation(TaskDuplicateMutation(workOrderId, taskId)).rxSingle()
                .flatMap {
                    // Either GraphQL errors or null data fail the Single before taskDuplicate is
                    // read.
                    if (it.hasErrors() || it.data == null) Single.error(Throwable("Network error"))
                    else Single.just(
                        Pair(
                            it.data!!.taskDuplicate.id,
                            it.data!!.taskDuplicate.name
                        )
                    )
                }
        }

        fun getMaterialEntries(
            client: ApolloClient,
            gson: Gson,
            workOrderId: String,
            taskId: String,
            materialAssetId: String?
        ): Single<List<MaterialAssetEntry>> {
            // workOrderId and taskId are always sent. A null materialAssetId leaves assetId out
            // of the filter.
            return client.query(
                GetMaterialEntriesQuery(
                    MaterialEntriesConnectionInput(
                        workOrderId = Optional.presentIfNotNull(workOrderId),
                        taskId = Optional.presentIfNotNull(taskId),
                        assetId = Optional.presentIfNotNull(materialAssetId),
                    )
                )
            ).rxSingle().flatMap {
                // The generated entry list is written to JSON and read back as a Collection of
                // MaterialAssetEntry, so values carry over only where JSON field names match;
                // unmatched names are dropped or left at their defaults.
                if (it.hasErrors() || it.data == null) Single.error(Throwable("Network error"))
                else Single.just(
                    gson.fromJson(
                        gson.toJson(it.data!!.materialEntries.materialEntries),
                        object : TypeToken<Collection<MaterialAssetEntry>>() {}.type
                    )
                )
            }
        }

        fun addMaterialEntry(
            client: ApolloClient,
            gson: Gson,
            workOrderId: String,
            taskId: String,
            assetId: String,
            entry: MaterialAssetEntry
        ): Single<MaterialAssetEntry> {
            // workOrderId, taskId and assetId are always sent; each entry field that is null,
            // including a null date, is left out of the input.
            return client.mutation(
                AddMaterialEntryMutation(
                    MaterialEntryCreateInput(
                        workOrderId = workOrderId,
                        taskId = taskId,
                        assetId = assetId,
                        userId = Optional.presentIfNotNull(entry.userId),
                        date = Optional.presentIfNotNull(entry.date?.time),
                        amount = Optional.presentIfNotNull(entry.amount),
                        startReading = Optional.presentIfNotNull(entry.startReading),
                        endReading = Optional.presentIfNotNull(entry.endReading),
                    )
                )
            ).rxSingle().flatMap {
                // The created entry is converted with the same Gson round-trip as in
                // getMaterialEntries, so the server-assigned values reach the result only through
                // matching JSON names.
                if (it.hasErrors() || it.data == null) Single.error(Throwable("Network error"))
                else Single.just(
                    gson.fromJson(
                        gson.toJson(it.data!!.materialEntryCreate),
                        MaterialAssetEntry::class.java
                    )
                )
            }
        }

        fun updateMaterialEntry(
            client: ApolloClient,
            gson: Gson,
            entry: MaterialAssetEntry
        ): Single<MaterialAssetEntry> {
            // entry.id!! throws NullPointerException while the mutation is built if the entry was
            // never saved; unlike the create call, both readings are always sent.
            return client.mutation(
                UpdateMaterialEntryMutation(
                    MaterialEntryUpdate(
                        id = entry.id!!,
                        userId = Optional.presentIfNotNull(entry.userId),
                        date = Optional.presentIfNotNull(entry.date?.time),
                        amount = Optional.presentIfNotNull(entry.amount),
                        // Missing readings are sent as -1.0
                        startReading = Optional.presentIfNotNull(
                            entry.startReading ?: -1.0
                        ),
                        endReading = Optional.presentIfNotNull(
                            entry.endReading ?: -1.0
                        ),
                    )
                )
            ).rxSingle().flatMap {
                // Success emits the server's copy of the updated entry, not the entry that was
                // passed in.
                if (it.hasErrors() || it.data == null) Single.error(Throwable("Network error"))
                else Single.just(
                    gson.fromJson(
                        gson.toJson(it.data!!.materialEntryUpdate),
                        MaterialAssetEntry::class.java
                    )
                )
            }
        }

        fun removeMaterialEntry(
            client: ApolloClient,
            id: String
        ): Completable {
            // Only the entry id is needed; the task and work order are not sent.
            return client.mutation(
                RemoveMaterialEntryMutation(
                    id
                )
            ).rxSingle().flatMapCompletable {
                // Unlike taskEstimatedCostUpdate, null data is also treated as failure here, even
                // when the response has no GraphQL errors.
                if (it.hasErrors() || it.data == null) Completable.error(Throwable("Network error"))
                else Completable.complete()
            }
        }
    }
}
