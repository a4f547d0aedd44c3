/*
 * Wraps the GraphQL user-group queries and task user-group mutations as RxJava Singles that emit
 * app models. Each method builds a generated input, runs it through apolloClient and rxSingle,
 * then checks the response. A response with errors or missing data becomes an error with the
 * message "Network error". The tree and search reads copy Apollo types into models through a Gson
 * JSON round trip, and on any error they switch to SyncRepository's local data. The single-group
 * read and the three task mutations pass errors straight to the subscriber.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repository.graphql.GetUserGroupQuery
import com.norrorix.atom.repository.graphql.GetUserGroupTreeQuery
import com.norrorix.atom.repository.graphql.GetUserGroupsQuery
import com.norrorix.atom.repository.graphql.TaskUserGroupRemoveMutation
import com.norrorix.atom.repository.graphql.TaskUserGroupUpdateMutation
import com.norrorix.atom.repository.graphql.TaskUserGroupsAddMutation
import com.norrorix.atom.repository.graphql.type.TaskUserGroupInput
import com.norrorix.atom.repository.graphql.type.TaskUserGroupRemoveInput
import com.norrorix.atom.repository.graphql.type.TaskUserGroupUpdateInput
import com.norrorix.atom.repository.graphql.type.TaskUserGroupsAddInput
import com.norrorix.atom.repository.graphql.type.UserGroupInput
import com.norrorix.atom.repository.graphql.type.UserGroupsConnectionInput
import com.norrorix.atom.repository.graphql.type.UserGroupsTreeConnectionInput
import com.norrorix.atom.repository.repo.sync.SyncRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The injected gson converts the tree, single-group and task-add results, while search uses
 * AtomGson.instance instead; user decides the showAdmin flag in the tree and search queries.
 */
class UserGroupRepo(
    private val gson: Gson,
    private val apolloClient: ApolloClient,
    private val syncRepository: SyncRepository,
    val user: AtomUser
) {

    fun userGroupTreeObservable(): Single<UserGroupTree?> {
        // `showAdmin` is sent as whether the user is an admin.
        val query = GetUserGroupTreeQuery(
            UserGroupsTreeConnectionInput(
                showAdmin = Optional.presentIfNotNull(user.isAdmin())
            )
        )
        // The argument to onErrorResumeNext is evaluated when this chain is built, so
        // syncRepository.getUserGroupTree() runs on every call, but its Single is only subscribed
        // after an error.
        return apolloClient.query(query)
            .rxSingle()
            .flatMap { response ->
                if (!response.hasErrors() && response.data != null) {
                    // Serializing the Apollo type and parsing it as UserGroupTree copies each
                    // field whose JSON name matches a model field.
                    val json = gson.toJson(response.data?.userGroupsTree)
                    val userGroupTree = gson.fromJson(json, UserGroupTree::class.java)
                    Single.just(userGroupTree)
                } else {
                    // GraphQL errors and null data give the same error, which the local fallback
                    // below then replaces.
                    Single.error(Throwable("Network error"))
                }
            // Falls back to the locally synced tree when the request fails
            }.onErrorResumeNext(syncRepository.getUserGroupTree())
    }

    fun getUserGroupObservable(
        groupId: String,
        includeRestoredBudgets: Boolean
    ): Single<UserGroup> {
        // includeRestoredBudgets is a non-null Boolean, so presentIfNotNull always sends it,
        // including when it is false.
        val query = GetUserGroupQuery(
            id = groupId,
            input = Optional.presentIfNotNull(
                UserGroupInput(
                    Optional.presentIfNotNull(includeRestoredBudgets)
                )
            )
        )
        return apolloClient.query(query)
            .rxSingle()
            .flatMap { response ->
                if (!response.hasErrors() && response.data != null) {
                    // An exception thrown inside the flatMap lambda, such as a null userGroup
                    // hitting !!, reaches the subscriber as an error.
                    val userGroup = response.data!!.userGroup!!
                    val json = gson.toJson(userGroup)
                    val parsedUserGroup = gson.fromJson(json, UserGroup::class.java)
                    Single.just(parsedUserGroup)
                } else {
                    // This read has no local fallback.
                    Single.error(Throwable("Network error"))
                }
            }
    }

    fun searchUserGroupsObservable(
        page: Int,
        limit: Int,
        keyword: String
    ): Single<List<UserGroupTree?>?> {
        // The keyword goes out as the name filter, and page and limit are always present because
        // they are non-null Ints.
        val query = GetUserGroupsQuery(
            UserGroupsConnectionInput(
                page = Optional.presentIfNotNull(page),
                limit = Optional.presentIfNotNull(limit),
                name = Optional.presentIfNotNull(keyword),
                showAdmin = Optional.presentIfNotNull(user.isAdmin())
            )
        )
        // On failure the same keyword, page and limit go to syncRepository.searchUserGroupTree, so
        // local results follow the same paging.
        return apolloClient.query(query)
            .rxSingle()
            .flatMap { response ->
                if (!response.hasErrors() && response.data?.userGroups?.userGroups != null) {
                    // For a Collection type Gson builds an ArrayList, which is why the cast to
                    // List succeeds.
                    val paginatedUserGroups = AtomGson.instance.fromJson(
                        AtomGson.instance.toJson(response.data!!.userGroups!!.userGroups),
                        object : TypeToken<Collection<UserGroupTree?>?>() {}.type
                    ) as List<UserGroupTree?>
                    Single.just(paginatedUserGroups)
                } else {
                    Single.error(Throwable("Network error"))
                }
            }.onErrorResumeNext(
                syncRepository.searchUserGroupTree(
                    keyword,
                    page,
                    limit
                )
            )
    }

    //Task User Group Repo
    fun taskAddUserGroupsObservable(
        workOrderId: String,
        taskId: String,
        list: List<TaskUserGroupInput>
    ): Single<List<UserGroup?>?> {
        // The caller's TaskUserGroupInput list is sent unchanged as the groups to add to the task.
        val query = TaskUserGroupsAddMutation(
            TaskUserGroupsAddInput(
                id = taskId,
                workOrderId = workOrderId,
                userGroups = list
            )
        )
        return apolloClient.mutation(query)
            .rxSingle()
            .flatMap { response ->
                if (response.hasErrors()) {
                    return@flatMap Single.error(Throwable("Network error"))
                } else {
                    // If data, taskUserGroupsAdd or userGroups is null, the elvis operator returns
                    // the same "Network error" as a GraphQL error.
                    return@flatMap response.data?.taskUserGroupsAdd?.userGroups?.let { userGroups ->
                        val json = gson.toJson(userGroups)
                        val taskList = gson.fromJson(
                            json,
                            object : TypeToken<Collection<UserGroup?>?>() {}.type
                        ) as List<UserGroup?>
                        Single.just(taskList)
                    } ?: Single.error(Throwable("Network error"))
                }
            }
    }

    fun taskUserGroupUpdateObservable(
        workOrderId: String, taskId: String, groupId: String,
        budgetId: String?, quantity: Int, workTime: Long?
    ): Single<TaskUserGroupUpdateMutation.TaskUserGroupUpdate> {
        // presentIfNotNull turns a null budgetId or workTime into Absent, so that field is left
        // out of the input rather than sent as null.
        val query = TaskUserGroupUpdateMutation(
            TaskUserGroupUpdateInput(
                id = taskId,
                workOrderId = workOrderId,
                userGroupId = groupId,
                budgetId = Optional.presentIfNotNull(budgetId),
                quantity = Optional.presentIfNotNull(quantity),
                workTime = Optional.presentIfNotNull(workTime)
            )
        )
        // The response is wrapped as an Observable of one item and turned back into a Single by
        // singleOrError, which emits that item or passes on the error.
        return apolloClient.mutation(query)
            .rxSingle()
            .flatMapObservable {
                if (it.hasErrors()) {
                    Observable.error(Throwable("Network error"))
                } else {
                    // Without errors, a null data or taskUserGroupUpdate fails the !! inside the
                    // lambda, and the subscriber receives that exception as an error.
                    val update = it.data!!.taskUserGroupUpdate!!
                    Observable.just(update)
                }
            }.singleOrError()
    }

    fun taskUserGroupRemoveObservable(
        workOrderId: String,
        taskId: String,
        groupId: String
    ): Single<TaskUserGroupRemoveMutation.TaskUserGroupRemove> {
        val query = TaskUserGroupRemoveMutation(
            TaskUserGroupRemoveInput(
                id = taskId,
                workOrderId = workOrderId,
                userGroupId = groupId
            )
        )
        // The removal result is returned as the generated Apollo type, with no Gson conversion.
        return apolloClient.mutation(query)
            .rxSingle()
            .flatMap {
                if (it.hasErrors()) {
                    Single.error(Throwable("Network error"))
                } else {
                    val remove = it.data!!.taskUserGroupRemove!!
                    Single.just(remove)
                }
            }
    }
}
