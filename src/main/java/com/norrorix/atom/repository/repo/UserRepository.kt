package com.norrorix.atom.repository.repo

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.mapResponse2
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repo.domain.repositories.UserGroupRepo
import com.norrorix.atom.repo.domain.usecases.SessionCheck
import com.norrorix.atom.repository.graphql.GetUserQuery
import com.norrorix.atom.repository.graphql.GetUsersQuery
import com.norrorix.atom.repository.graphql.TaskUserRemoveMutation
import com.norrorix.atom.repository.graphql.TaskUsersAddMutation
import com.norrorix.atom.repository.graphql.UserUpdateMutation
import com.norrorix.atom.repository.graphql.type.TaskUserInput
import com.norrorix.atom.repository.graphql.type.TaskUserRemoveInput
import com.norrorix.atom.repository.graphql.type.TaskUsersAddInput
import com.norrorix.atom.repository.graphql.type.UserUpdateInput
import com.norrorix.atom.repository.graphql.type.UsersConnectionInput
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.sync.SyncRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Users of the signed-in user's organization: the session user's profile (REST), single users and
 * user lists (GraphQL, or the synced directory), and the users of a task. Apollo results are
 * turned into app models by writing them to JSON with Gson and reading them back, as in
 * UserGroupRepo, so the model fields follow the GraphQL field names.
 */
class UserRepository(
    val user: AtomUser,
    private val gson: Gson,
    private val api: NetworkApiCalls,
    private val apolloClient: ApolloClient,
    private val syncRepository: SyncRepository
) {

    /** The session user's profile from `GET /api/v1/profile`; a non-2xx status is an error. */
    val currentUserProfile: Observable<AtomUser>
        get() = api.getCurrentUserProfile().map { it.mapResponse2() }

    /**
     * Whether the server still accepts the session: the profile call's status and user decide (see
     * SessionCheck.from); a call that fails to reach the server is Unavailable.
     */
    fun checkSession(): Single<SessionCheck> =
        api.getCurrentUserProfile()
            .map { SessionCheck.from(it.code(), it.body()) }
            .firstOrError()
            .onErrorReturnItem(SessionCheck.Unavailable)

    /** Sets the user's notification keys. */
    fun updateUser(id: String, notifications: List<String>): Completable {
        val mutation = UserUpdateMutation(
            UserUpdateInput(id = id, notifications = Optional.present(notifications))
        )
        return apolloClient.mutation(mutation)
            .rxSingle()
            .flatMapCompletable { response ->
                if (response.hasErrors()) Completable.error(Throwable("Network error"))
                else Completable.complete()
            }
    }

    /**
     * One user with budgets and groups. With fromNetwork the server is asked; otherwise the synced
     * directory is read first and the server only when the user is not there.
     */
    fun userObservable(userId: String, fromNetwork: Boolean): Single<User> {
        val network = apolloClient.query(GetUserQuery(userId))
            .rxSingle()
            .flatMap { response ->
                val data = response.data?.user
                if (!response.hasErrors() && data != null) {
                    Single.just(gson.fromJson(gson.toJson(data), User::class.java))
                } else {
                    Single.error(Throwable("Network error"))
                }
            }
        return if (fromNetwork) {
            network
        } else {
            syncRepository.getUser(userId, false).onErrorResumeNext(network)
        }
    }

    /**
     * One page (offSet is the 1-based page) of users with the total count. syncNeeded reads the
     * synced directory (for work that is not on the server yet); otherwise the server is asked,
     * falling back to the synced directory when the request fails and no ids are asked for.
     * showAdmin includes the administrators of a group.
     */
    fun getUserListObservable(
        syncNeeded: Boolean,
        offSet: Int,
        limit: Int,
        userIds: List<String>?,
        userGroupIdFilter: String?,
        keyword: String?,
        showAdmin: Boolean
    ): Single<Pair<Int, List<User>>> {
        val local = syncRepository.searchUsers(userGroupIdFilter, keyword, showAdmin, offSet, limit)
        if (syncNeeded) return local

        val query = GetUsersQuery(
            UsersConnectionInput(
                page = Optional.present(offSet),
                limit = Optional.present(limit),
                ids = Optional.presentIfNotNull(userIds),
                name = Optional.presentIfNotNull(keyword?.takeIf { it.isNotEmpty() }),
                userGroupId = Optional.presentIfNotNull(userGroupIdFilter),
                showAdmin = Optional.present(showAdmin),
                isActive = if (userIds == null) Optional.present(true) else Optional.Absent
            )
        )
        val network = apolloClient.query(query)
            .rxSingle()
            .flatMap { response ->
                val users = response.data?.users
                if (!response.hasErrors() && users != null) {
                    val list = gson.fromJson<List<User>>(
                        gson.toJson(users.users.filterNotNull()),
                        object : TypeToken<List<User>>() {}.type
                    )
                    Single.just(users.totalCount to list)
                } else {
                    Single.error(Throwable("Network error"))
                }
            }
        return if (userIds == null) network.onErrorResumeNext(local) else network
    }

    /** The group tree for picking users by group; see UserGroupRepo.userGroupTreeObservable. */
    fun userGroupTreeObservable(): Single<UserGroupTree?> =
        UserGroupRepo(gson, apolloClient, syncRepository, user).userGroupTreeObservable()

    /** Adds the users (with their budget, if any) to a task on the server. */
    @Suppress("DEPRECATION")
    fun taskAddUsers(
        workOrderId: String,
        taskId: String,
        users: List<AtomUser>
    ): Single<ApolloResponse<TaskUsersAddMutation.Data>> {
        val mutation = TaskUsersAddMutation(
            TaskUsersAddInput(
                id = taskId,
                workOrderId = workOrderId,
                users = users.map {
                    TaskUserInput(userId = it.id, budgetId = Optional.presentIfNotNull(it.budget?.budgetId))
                }
            )
        )
        return apolloClient.mutation(mutation).rxSingle()
    }

    /** Removes one user from a task on the server. */
    fun taskUserRemove(workOrderId: String, taskId: String, userId: String): Completable {
        val mutation = TaskUserRemoveMutation(
            TaskUserRemoveInput(id = taskId, workOrderId = workOrderId, userId = userId)
        )
        return apolloClient.mutation(mutation)
            .rxSingle()
            .flatMapCompletable { response ->
                if (response.hasErrors()) Completable.error(Throwable("Network error"))
                else Completable.complete()
            }
    }
}
