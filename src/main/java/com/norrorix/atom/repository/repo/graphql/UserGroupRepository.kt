/*
 * Wraps one GraphQL query and three task mutations on user groups as RxJava Singles, and lives in
 * a companion object so callers use it without an instance. Each method builds the generated
 * operation from plain arguments, runs it through rxSingle on the caller's ApolloClient, then
 * flatMaps the response. A response with GraphQL errors becomes a generic "Network error"
 * Throwable, and otherwise the payload field is unwrapped. No state is shared between calls, and
 * Gson is needed only for the add call.
 */
package com.norrorix.atom.repository.repo.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.repository.graphql.GetUserGroupQuery
import com.norrorix.atom.repository.graphql.TaskUserGroupRemoveMutation
import com.norrorix.atom.repository.graphql.TaskUserGroupUpdateMutation
import com.norrorix.atom.repository.graphql.TaskUserGroupsAddMutation
import com.norrorix.atom.repository.graphql.type.TaskUserGroupInput
import com.norrorix.atom.repository.graphql.type.TaskUserGroupRemoveInput
import com.norrorix.atom.repository.graphql.type.TaskUserGroupUpdateInput
import com.norrorix.atom.repository.graphql.type.TaskUserGroupsAddInput
import com.norrorix.atom.repository.graphql.type.UserGroupInput
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single

class UserGroupRepository {

    companion object {

        @Deprecated("use UserGroupRepo and UserGroupUseCases instead")
        fun getUserGroupObservable(
            client: ApolloClient,
            groupId: String,
            includeRestoredBudgets: Boolean
        ): Single<GetUserGroupQuery.UserGroup> {
            // A non-null Boolean always gives Optional.Present, so includeRestoredBudgets is sent
            // even when false, and the UserGroupInput wrapper is always present too.
            return client.query(
                GetUserGroupQuery(
                    groupId,
                    Optional.presentIfNotNull(
                        UserGroupInput(
                                includeRestoredBudgets = Optional.presentIfNotNull(includeRestoredBudgets)
                        )
                    )
                )
            ).rxSingle()
                .flatMap { response ->
                    if (!response.hasErrors() && response.data != null) {
                        // Data is checked for null first, but a null userGroup still makes the !!
                        // throw inside flatMap, which RxJava emits as an error carrying a
                        // NullPointerException rather than "Network error".
                        Single.just(response.data!!.userGroup!!)
                    } else {
                        // The GraphQL error details are dropped here, so subscribers see only this
                        // fixed message.
                        Single.error(Throwable("Network error"))
                    }
                }
        }


        @Deprecated("use UserGroupRepo and UserGroupUseCases instead")
        fun taskAddUserGroupsObservable(
            client: ApolloClient,
            gson: Gson,
            workOrderId: String,
            taskId: String,
            list: List<TaskUserGroupInput>
        ): Single<List<UserGroup>> {
            return client.mutation(
                TaskUserGroupsAddMutation(
                    TaskUserGroupsAddInput(
                        workOrderId = workOrderId,
                        id = taskId,
                        userGroups = list
                    )
                )
            ).rxSingle()
                .flatMap { response ->
                    if (!response.hasErrors()) {
                        // a missing payload becomes an error
                        response.data?.taskUserGroupsAdd?.userGroups?.let {
                            // Converts the generated Apollo type into the app's UserGroup model by
                            // writing it to JSON and parsing it back, so the two classes must
                            // share field names. The Collection TypeToken makes Gson build an
                            // ArrayList, which satisfies the List type. For example, a payload
                            // with two groups yields a two-element list.
                            Single.just(
                                gson.fromJson<List<UserGroup>>(
                                    gson.toJson(it),
                                    object : TypeToken<Collection<UserGroup>>() {}.type
                                )
                            )
                        } ?: Single.error(Throwable("Network error"))
                    } else {
                        // Any GraphQL error rejects the response, even when partial data is
                        // present.
                        Single.error(Throwable("Network error"))
                    }
                }
        }

        @Deprecated("use UserGroupRepo and UserGroupUseCases instead")
        fun taskUserGroupUpdateObservable(
            client: ApolloClient,
            workOrderId: String,
            taskId: String,
            groupId: String,
            budgetId: String?,
            quantity: Int,
            workTime: Long?
        ): Single<TaskUserGroupUpdateMutation.TaskUserGroupUpdate> {
            // quantity is a non-null Int, so it is always sent. A null workTime or budgetId
            // becomes Optional.Absent and is left out of the request.
            return client.mutation(
                TaskUserGroupUpdateMutation(
                    TaskUserGroupUpdateInput(
                        workOrderId = workOrderId,
                        id = taskId,
                        userGroupId = groupId,
                        workTime = Optional.presentIfNotNull(workTime),
                        budgetId = Optional.presentIfNotNull(budgetId),
                        quantity = Optional.presentIfNotNull(quantity)
                    )
                )
            ).rxSingle()
                .flatMapObservable { response ->
                    if (!response.hasErrors()) {
                        // Unlike the query, data is not null-checked before the !!. Going through
                        // an Observable and singleOrError turns the one item back into a Single,
                        // and an empty result would fail there.
                        Observable.just(response.data!!.taskUserGroupUpdate!!)
                    } else {
                        Observable.error(Throwable("Network error"))
                    }
                }.singleOrError()
        }

        @Deprecated("use UserGroupRepo and UserGroupUseCases instead")
        fun taskUserGroupRemoveObservable(
            client: ApolloClient,
            workOrderId: String,
            taskId: String,
            groupId: String
        ): Single<TaskUserGroupRemoveMutation.TaskUserGroupRemove> {
            return client.mutation(
                TaskUserGroupRemoveMutation(
                    TaskUserGroupRemoveInput(
                        workOrderId = workOrderId,
                        id = taskId,
                        userGroupId = groupId
                    )
                )
            ).rxSingle()
                .flatMap { response ->
                    if (!response.hasErrors()) {
                        // As in the update call, a null data or taskUserGroupRemove field throws
                        // at the !!, and the NullPointerException reaches subscribers as an error.
                        Single.just(response.data!!.taskUserGroupRemove!!)
                    } else {
                        Single.error(Throwable("Network error"))
                    }
                }
        }
    }

}
