/*
 * Routes edits to a work order task's users and user groups either to the local database through
 * the DAO or to the server, choosing by whether the task (or, for removal, the user row) has a
 * positive local id. Each function returns a Single whose Boolean, alone or first in a Pair, is
 * true when the change was written locally and false when it was sent remotely. Local paths chain
 * DAO Completables in a fixed order or run inserts inside fromCallable and copy generated ids back
 * onto the passed objects. Remote paths throw away the server's reply and emit a constant result.
 */
package com.norrorix.atom.repository.repo.combined

import com.apollographql.apollo.ApolloClient
import com.norrorix.atom.features.workorder.WorkRequiredFieldsValidator
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.graphql.type.TaskUserGroupInput
import com.norrorix.atom.repository.repo.UserRepository
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.graphql.TaskRepository
import com.norrorix.atom.repository.repo.graphql.UserGroupRepository
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.Pair

/**
 * Holds no state; every function sits in the companion and receives its DAO, clients and models as
 * parameters.
 */
class TaskTeamCombinedRepository {

    companion object {
        fun deleteTeamMemberFromTaskObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            task: WorkTask,
            userLocalId: Long,
            userId: String
        ): Single<Pair<Boolean, Boolean>> {
            // Checked and thrown at call time, not on subscription, because a local work order
            // needs the local user row id to delete it.
            if (userLocalId == 0L && workOrder.localId > 0L) {
                throw RuntimeException("User local id required")
            }

            // Whether the task stays completed after removing the user.
            val associateDeleteMode = task.completed == true
                    && task.users?.size != 1

            // These three values are kept only when the task stays completed; otherwise nulls are
            // passed so its completion data is cleared. A completed task with three users keeps
            // its date, and one with a single user loses it. A completed task whose users list is
            // null also stays completed, since null != 1.
            val completionDate = if (associateDeleteMode) task.completionDate else null

            val completedBy = if (associateDeleteMode) task.completedBy else null

            val completedByName = if (associateDeleteMode) task.completedByName else null

            return if (userLocalId > 0) {
                // Deletes the user row, then that user's material and time entries, then
                // recalculates material asset quantities, so the recalculation runs only after the
                // entries are gone, and finally updates the task's completion.
                dao.deleteWorkOrderTaskUser(userLocalId)
                    .andThen(dao.deleteMaterialEntryOfTaskUser(task.localId, userId))
                    .andThen(dao.deleteTimeEntryOfTaskUser(task.localId, userId))
                    .andThen(dao.updateAllMaterialAssetQuantityTask(task.localId))
                    .andThen(
                        dao.updateWorkOrderTask(
                            task.localId,
                            associateDeleteMode,
                            completionDate,
                            completedBy,
                            completedByName
                        )
                    )
                    .toSingle { Pair(true, associateDeleteMode) }
            } else {
                // Like the check above, this throws before any Single is built.
                val taskId = task.id ?: throw RuntimeException("task id should not be null.")

                // The response stream is turned into a Single: an unsuccessful response becomes a
                // ResponseException, and singleOrError fails if the stream emits no item or more
                // than one.
                restfulApi.deleteUserFromTask(workOrder.id!!, taskId, userId)
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(Pair(false, associateDeleteMode))
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .singleOrError()
            }
        }

        fun taskUserGroupUpdateObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            task: WorkTask,
            userGroupId: String,
            budget: Budget?,
            quantity: Int,
            workTime: Long?
        ): Single<Boolean> {
            // The local write stores the budget's id, name and rate, while the remote call sends
            // only its id; a null budget gives nulls in both.
            return if (task.localId > 0L) {
                dao.updateWorkOrderTaskUserGroupBudget(
                    task.localId,
                    userGroupId,
                    budget?.budgetId,
                    budget?.name,
                    budget?.rate,
                    quantity,
                    workTime
                )
                    .toSingle { true }
            } else {
                UserGroupRepository.taskUserGroupUpdateObservable(
                    apolloClient,
                    workOrder.id!!,
                    task.id!!,
                    userGroupId,
                    budget?.budgetId,
                    quantity,
                    workTime
                ).flatMap { Single.just(false) }
            }
        }

        fun taskAddUserGroupsObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            gson: Gson,
            workOrderId: String?,
            task: WorkTask,
            list: List<UserGroupTree>,
            count: Map<String, Int>
        ): Single<Pair<Boolean, List<UserGroup>>> {
            // New groups take their quantity from count (0 when it has none) and are linked to the
            // task's local id on both paths.
            val newUserGroups = list.map {
                it.toUserGroup().apply {
                    parentLocalId = task.localId
                    quantity = count[it.id] ?: 0
                }
            }

            return if (task.localId > 0L) {
                Single.fromCallable {
                    // Assumes the DAO returns ids in the same order as the inserted list, so index
                    // i's id belongs to group i.
                    val insertedIds = dao.insertAllWorkOrderTaskUserGroups(newUserGroups)
                    newUserGroups.forEachIndexed { index, group ->
                        group.localId = insertedIds[index]
                    }

                    Pair(true, newUserGroups)
                }
            } else {
                // The server's result is dropped; the groups returned are the ones built above,
                // which carry no ids from an insert on this path.
                UserGroupRepository.taskAddUserGroupsObservable(
                    apolloClient,
                    gson,
                    workOrderId!!,
                    task.id!!,
                    list.map { TaskUserGroupInput(it.id, quantity = count[it.id] ?: 0) }
                ).flatMap {
                    Single.just(Pair(false, newUserGroups))
                }
            }
        }

        fun taskUserGroupRemoveObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            task: WorkTask,
            userGroupId: String
        ): Single<Boolean> {
            // Deletes by group id scoped to this task's local id, so the same group on another
            // task is left alone.
            return if (task.localId > 0L) {
                dao.deleteWorkOrderTaskUserGroup(userGroupId, task.localId)
                    .toSingle { true }
            } else {
                UserGroupRepository.taskUserGroupRemoveObservable(
                    apolloClient,
                    workOrder.id!!,
                    task.id!!,
                    userGroupId
                ).flatMap {
                    Single.just(false)
                }
            }
        }

        fun taskAddUsersObservable(
            userRepository: UserRepository,
            dao: AppDataDao,
            workOrderId: String?,
            taskId: String?,
            taskLocalId: Long,
            list: List<AtomUser>
        ): Single<Boolean> {
            // The passed AtomUser objects are changed in place, getting the task's local id as
            // parent and their own inserted local ids, so the caller's list matches the stored
            // rows.
            return if (taskLocalId > 0) {
                Single.fromCallable {
                    list.forEach {
                        it.parentLocalId = taskLocalId
                    }
                    val insertedIds = dao.insertAllWorkOrderTaskUsers(list)
                    list.forEachIndexed { index, user ->
                        user.localId = insertedIds[index]
                    }

                    true
                }
            } else {
                // Whatever taskAddUsers emits is ignored and replaced with false.
                userRepository.taskAddUsers(workOrderId!!, taskId!!, list)
                    .flatMap {
                        Single.just(false)
                    }
            }
        }

        fun updateTaskUserStatusObservable(
            dao: AppDataDao,
            apolloClient: ApolloClient,
            workOrder: WorkOrder,
            task: WorkTask,
            currentUser: AtomUser?,
            userId: String,
            userStatus: UserStatus
        ): Single<Pair<Boolean, Boolean>> {
            // Check whether to complete task when marking status as completed.
            val associateCompletionMode = userStatus == UserStatus.Completed
                    && task.users?.filter { it.id != userId }?.all { it.status == UserStatus.Completed } ?: false

            return if (task.localId > 0L) {
                Single.just(associateCompletionMode)
                    .flatMapCompletable {
                        // Required-field validation runs first and only when this update would
                        // complete the task. If it fails, the status is never written. The mode is
                        // true when every other user is already Completed, and also when userId is
                        // the only user, since all() over an empty list is true. It is false when
                        // users is null.
                        if (it) WorkRequiredFieldsValidator.checkTaskObservable(dao, workOrder, task)
                        else Completable.complete()
                    }
                    .andThen(dao.updateTaskUserStatus(task.localId, userId, userStatus))
                    .andThen(
                        Completable.fromCallable {
                            // Wrapped in fromCallable so it runs after the status update, on
                            // subscription. Missing current user details are stored as empty
                            // strings.
                            dao.updateTaskCompletion(
                                task.localId,
                                associateCompletionMode,
                                currentUser?.id ?: "",
                                currentUser?.fullName ?: ""
                            )
                        }
                    )
                    .toSingle { Pair(true, associateCompletionMode) }
            } else {
                val taskId = task.id ?: throw RuntimeException("task id should not be null.")
                // No required-field check happens on this path; once the server call completes,
                // the Single emits false with the locally computed completion mode.
                TaskRepository.updateTaskUserStatus(apolloClient, workOrder.id!!, taskId, userId, userStatus)
                    .toSingleDefault(Pair(false, associateCompletionMode))
            }
        }
    }
}
