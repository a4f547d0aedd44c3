/*
 * Runs favorite and favorite-folder operations from FavoriteRepo on the RxJava io scheduler and
 * delivers each result on the Android main thread through an (error, result) callback. Each method
 * builds one stream, subscribes at once and returns the Disposable so the caller can cancel
 * delivery, for example when a screen closes. Failures are logged with Timber before the callback
 * gets them. Read methods choose the offline or online repository source from a flag and re-key
 * favorites by subject id so callers can look a subject up directly.
 */
package com.norrorix.atom.repo.domain.usecases

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repo.domain.models.FavoriteFolder
import com.norrorix.atom.repo.domain.repositories.FavoriteRepo
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.repo.sync.SyncRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Both fields are read-only and no other state is kept, so calls are independent and their
 * callbacks arrive in whatever order the streams finish.
 */
class FavoriteUseCases(
        private val favoriteRepo: FavoriteRepo,
        private val syncRepository: SyncRepository
) {
    //region General

    /**
     * Get list of favorites of the given subject type, keyed by subject id.
     */
    fun getFavoriteUsers(isOffline: Boolean, callback: (ResponseException?, Map<String, Favorite>?) -> Unit): Disposable =
            getFavoriteList(FavoriteSubjectType.USER, isOffline, callback)

    /**
     * Same as getFavoriteUsers but for MATERIAL subjects, so the map keys are the asset ids stored
     * by addFavoriteMaterialAsset.
     */
    fun getFavoriteMaterialAssets(isOffline: Boolean, callback: (ResponseException?, Map<String, Favorite>?) -> Unit): Disposable =
            getFavoriteList(FavoriteSubjectType.MATERIAL, isOffline, callback)

    /**
     * On success the callback gets (null, map); on failure it gets (wrapped error, null), so
     * exactly one argument is non-null.
     */
    fun getFavoriteList(subjectType: FavoriteSubjectType, isOffline: Boolean, callback: (ResponseException?, Map<String, Favorite>?) -> Unit): Disposable =
            (if (isOffline)
                favoriteRepo.getListOffline(subjectType)
            else
                favoriteRepo.getListOnline(subjectType))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // associateBy keeps the last entry for a repeated key: two favorites with
                        // subjectId "u1" leave only the later one in the map. The inner it shadows
                        // the outer list.
                        callback(null, it.associateBy { it.subjectId })
                    }, {
                        Timber.e(it)
                        // The error is wrapped in ResponseException here, while the add, update
                        // and folder methods pass the raw Throwable.
                        callback(ResponseException(it), null)
                    })

    /**
     * Add a favorite for the given subject.
     */
    fun addFavoriteUser(user: BaseUser, callback: (Throwable?, Favorite?) -> Unit): Disposable =
            addFavorite(FavoriteSubjectType.USER, user.id, user.fullName, null, callback)

    /**
     * Both single-subject wrappers pass null for listIds and use the asset name or the user's
     * fullName as subjectName.
     */
    fun addFavoriteMaterialAsset(asset: InventoryTreeAsset, callback: (Throwable?, Favorite?) -> Unit): Disposable =
            addFavorite(FavoriteSubjectType.MATERIAL, asset.id, asset.name, null, callback)

    /**
     * The repository takes subjectId before subjectType, which is the reverse of this method's
     * parameter order.
     */
    fun addFavorite(subjectType: FavoriteSubjectType, subjectId: String, subjectName: String,
                    listIds: List<String>?, callback: (Throwable?, Favorite?) -> Unit): Disposable =
            favoriteRepo.addFavorite(subjectId, subjectType, subjectName, listIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        callback(null, it)
                    }, {
                        Timber.e(it)
                        callback(it, null)
                    })

    fun updateFavorite(id: String, listIds: List<String>?, callback: (Throwable?, List<String>?) -> Unit): Disposable =
            favoriteRepo.updateFavorite(id, listIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The callback echoes the listIds the caller passed and ignores anything
                        // the repository emits, so it reports the requested state after a
                        // successful update.
                        callback(null, listIds)
                    }, {
                        Timber.e(it)
                        callback(it, null)
                    })

    fun removeFavorite(id: String, callback: (ResponseException?, Boolean?) -> Unit): Disposable =
            favoriteRepo.removeFavorite(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        callback(null, true)
                    }, {
                        Timber.e(it)
                        // On failure the result is false rather than null, so callers can read the
                        // Boolean without a null check.
                        callback(ResponseException(it), false)
                    })

    /**
     * The folder list is also flattened into one map keyed by subjectId, with null favorites
     * treated as empty. Folders A [f1 with subject s1] and B [null] give Pair([A, B], {s1: f1}). A
     * subject favorited in two folders keeps only the entry from the later folder.
     */
    fun getFavorites(isOffline: Boolean, subjectType: FavoriteSubjectType,
                     callback: (Throwable?, Pair<List<FavoriteFolder>, Map<String, Favorite>>?) -> Unit): Disposable =
            (if (isOffline)
                favoriteRepo.getFavoriteFolderListOffline(subjectType)
            else
                favoriteRepo.getFavoriteFolderListOnline(subjectType))
                    .map { favoriteFolders ->
                        Pair(
                                favoriteFolders,
                                favoriteFolders.flatMap { it.favorites ?: listOf() }.associateBy { it.subjectId })
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                callback(null, it)
                            },
                            {
                                Timber.e(it)
                                callback(it, null)
                            })

    /**
     * The callback gets the folder the repository emits, so callers should use it rather than
     * building a folder from name themselves.
     */
    fun createFavoriteFolder(name: String, subjectType: FavoriteSubjectType,
                             callback: (Throwable?, FavoriteFolder?) -> Unit): Disposable {

        return favoriteRepo.createFavoriteFolder(name, subjectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            callback(null, it)
                        },
                        {
                            Timber.e(it)
                            callback(it, null)
                        })
    }

    /**
     * The folder's identity comes from the passed object and the new name from name. The callback
     * receives the repository's returned folder.
     */
    fun renameFavoriteFolder(folder: FavoriteFolder, name: String,
                             callback: (Throwable?, FavoriteFolder?) -> Unit): Disposable {

        return favoriteRepo.renameFavoriteFolder(folder, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            callback(null, it)
                        },
                        {
                            Timber.e(it)
                            callback(it, null)
                        })
    }

    fun deleteFavoriteFolder(folder: FavoriteFolder,
                             callback: (Throwable?, FavoriteFolder?) -> Unit): Disposable {

        return favoriteRepo.deleteFavoriteFolder(folder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            callback(null, it)
                        },
                        {
                            Timber.e(it)
                            // Delete errors reach the callback unwrapped with a null folder, so a
                            // failed delete does not hand back the folder.
                            callback(it, null)
                        })
    }

    //endregion
}
