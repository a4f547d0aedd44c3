/*
 * Bridges the user group and user repositories to callback-style callers. Every method subscribes
 * on the IO scheduler, observes on the Android main thread and logs errors with Timber. Each
 * passes either (null, result) or (error, null), and methods returning lists strip null entries
 * first. The two search methods delay subscription by 750 ms, so disposing the returned Disposable
 * within that window cancels the query before the repository is subscribed. searchUserAndUserGroup
 * chains a group search into a user search and returns both lists together.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroup
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.repo.domain.repositories.UserGroupRepo
import com.norrorix.atom.repository.graphql.TaskUserGroupRemoveMutation
import com.norrorix.atom.repository.graphql.TaskUserGroupUpdateMutation
import com.norrorix.atom.repository.graphql.type.TaskUserGroupInput
import com.norrorix.atom.repository.repo.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * userRepo is used only by searchUserAndUserGroup, and every other method goes through
 * userGroupRepo alone.
 */
class UserGroupUseCases(private val userGroupRepo: UserGroupRepo,
                        private val userRepo: UserRepository) {

    fun getUserGroupTree(
            callback: (Throwable?, UserGroupTree?) -> Unit
    ): Disposable {

        return userGroupRepo.userGroupTreeObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    fun getUserGroup(
            groupId: String,
            includeRestoredBudgets: Boolean,
            callback: (Throwable?, UserGroup?) -> Unit
    ): Disposable {
        return userGroupRepo.getUserGroupObservable(groupId, includeRestoredBudgets)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    fun searchUserGroups(keyword: String, page: Int, limit: Int, callback: (Throwable?, List<UserGroupTree>?) -> Unit): Disposable {
        // The repository takes page, limit and keyword in that order, which differs from this
        // method's own parameter order.
        return userGroupRepo.searchUserGroupsObservable(page, limit, keyword)
                .delaySubscription(750, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // filterNotNull drops null groups. If the repository delivers a null list, the
                    // callback receives (null, null), so a null result is not by itself a sign of
                    // error.
                    callback(null, it?.filterNotNull())
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    fun taskAddUserGroups(
            workOrderId: String,
            taskId: String,
            list: List<TaskUserGroupInput>,
            callback: (Throwable?, List<UserGroup>?) -> Unit
    ): Disposable {

        return userGroupRepo.taskAddUserGroupsObservable(workOrderId, taskId, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Null handling matches the search: null entries are removed, and a null list
                    // passes through as null.
                    callback(null, it?.filterNotNull())
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    fun taskUserGroupUpdate(
            workOrderId: String,
            taskId: String,
            groupId: String,
            budgetId: String?,
            quantity: Int,
            workTime: Long?,
            callback: (Throwable?, TaskUserGroupUpdateMutation.TaskUserGroupUpdate?) -> Unit
    ): Disposable {

        // budgetId and workTime may be null and are forwarded as they are. quantity is not
        // range-checked at this level.
        return userGroupRepo.taskUserGroupUpdateObservable(workOrderId, taskId, groupId, budgetId, quantity, workTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    fun taskUserGroupRemove(workOrderId: String,
                            taskId: String,
                            groupId: String,
                            callback: (Throwable?, TaskUserGroupRemoveMutation.TaskUserGroupRemove?) -> Unit
    ): Disposable {
        return userGroupRepo.taskUserGroupRemoveObservable(workOrderId, taskId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The mutation payload reaches the callback exactly as the repository produced
                    // it, with no mapping.
                    callback(null, it)
                }, { e ->
                    Timber.e(e)
                    callback(e, null)
                })
    }

    fun searchUserAndUserGroup(keyword: String,
                               callback: (Throwable?, Pair<List<UserGroupTree>, List<User>>?) -> Unit): Disposable {
        // Both searches request page 1 with limit 250, and later pages are never requested. The
        // user search starts only after the group search emits, once per group result, and it
        // reads isAdmin from the repository's user at that moment. An error in either search ends
        // the chain in the error callback.
        return userGroupRepo.searchUserGroupsObservable(1, 250, keyword)
                .flatMap { groupResult ->
                    userRepo.getUserListObservable(
                            false,
                            1,
                            250,
                            null,
                            null,
                            keyword,
                            userGroupRepo.user.isAdmin()
                    ).map {
                        // A null group list becomes empty, null groups are dropped, and only the
                        // second element of the user query's pair is kept. For example, groups [A,
                        // null] with a user pair (x, [U]) give ([A], [U]).
                        Pair(groupResult.orEmpty().filterNotNull(), it.second)
                    }
                }
                .delaySubscription(750, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the pair and both of its lists are non-null, because they are
                    // built that way in the map above.
                    callback.invoke(null, it)
                }, { e ->
                    Timber.e(e)
                    callback.invoke(e, null)
                })
    }
}
