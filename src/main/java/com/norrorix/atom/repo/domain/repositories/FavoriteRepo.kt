/*
 * Reads and changes the session user's favorites and favorite folders. Offline reads come from
 * SyncDataDao, while online reads and every change go to a GraphQL server through ApolloClient.
 * Each Apollo call becomes an RxJava Single via rxSingle, and a response that has errors or no
 * data becomes an error with the message "Server error". The folder create, rename and delete
 * methods first run the mutation and change the DAO only after it succeeds, so local folders
 * change only once the server has accepted the change. The favorite add, update and remove methods
 * do not touch the DAO.
 */
package com.norrorix.atom.repo.domain.repositories

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.models.sync.SyncFavoriteFolder
import com.norrorix.atom.repo.data.mappers.toDaoModel
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repo.domain.models.FavoriteFolder
import com.norrorix.atom.repository.graphql.FavoriteCreateMutation
import com.norrorix.atom.repository.graphql.FavoriteDeleteMutation
import com.norrorix.atom.repository.graphql.FavoriteUpdateMutation
import com.norrorix.atom.repository.graphql.FavoritesListCreateMutation
import com.norrorix.atom.repository.graphql.FavoritesListDeleteMutation
import com.norrorix.atom.repository.graphql.FavoritesListTreeQuery
import com.norrorix.atom.repository.graphql.FavoritesListUpdateMutation
import com.norrorix.atom.repository.graphql.FavoritesQuery
import com.norrorix.atom.repository.graphql.type.FavoriteCreateInput
import com.norrorix.atom.repository.graphql.type.FavoriteDeleteInput
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.graphql.type.FavoriteUpdateInput
import com.norrorix.atom.repository.graphql.type.FavoritesConnectionInput
import com.norrorix.atom.repository.graphql.type.FavoritesListCreateInput
import com.norrorix.atom.repository.graphql.type.FavoritesListDeleteInput
import com.norrorix.atom.repository.graphql.type.FavoritesListUpdateInput
import com.norrorix.atom.repository.graphql.type.FavoritesListsTreeConnectionInput
import com.norrorix.atom.repository.repo.dao.SyncDataDao
import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigInteger
import kotlin.math.min

/**
 * sessionUserId is fixed when the repo is built and is sent as userId in every query and mutation
 * input.
 */
class FavoriteRepo(
    private val sessionUserId: String,
    private val syncDataDao: SyncDataDao,
    private val client: ApolloClient,
) {

    /**
     * Passes straight through to the DAO, with no error mapping and no sorting.
     */
    fun getListOffline(subjectType: FavoriteSubjectType): Single<List<Favorite>> {
        return syncDataDao.selectFavorites(subjectType)
    }

    fun getListOnline(subjectType: FavoriteSubjectType): Single<List<Favorite>> {
        return client.query(
            FavoritesQuery(
                FavoritesConnectionInput(
                    userId = sessionUserId,
                    subjectType = Optional.presentIfNotNull(subjectType)
                )
            )
        ).rxSingle().map {
            // Throwing inside map makes the Single emit an error, and the server's own error
            // details are dropped; the !! on the next line relies on this check.
            if (it.hasErrors() || it.data == null) throw Throwable("Server error")
            it.data!!.favorites.favorites.map { it.toDaoModel() }
        }
    }

    fun addFavorite(
        subjectId: String,
        subjectType: FavoriteSubjectType,
        subjectName: String,
        listIds: List<String>?,
    ): Single<Favorite> {
        // As in updateFavorite, a null listIds leaves the field absent from the input.
        return client.mutation(
            FavoriteCreateMutation(
                input = FavoriteCreateInput(
                    userId = sessionUserId,
                    subjectId = subjectId,
                    subjectType = subjectType,
                    subjectName = subjectName,
                    listIds = Optional.presentIfNotNull(listIds)
                )
            )
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Server error")
            it.data!!.favoriteCreate.toDaoModel()
        }
    }

    fun updateFavorite(
        id: String,
        listIds: List<String>?,
    ): Single<FavoriteUpdateMutation.FavoriteUpdate> {
        // A null listIds leaves listIds absent from the input instead of sending an
        // explicit null.
        return client.mutation(
            FavoriteUpdateMutation(
                input = FavoriteUpdateInput(
                    userId = sessionUserId,
                    id = id,
                    listIds = Optional.presentIfNotNull(listIds)
                )
            )
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Server error")
            // Returns the generated Apollo type as it is, unlike addFavorite, which maps its
            // result through toDaoModel.
            it.data!!.favoriteUpdate
        }
    }

    fun removeFavorite(id: String): Completable {
        return client.mutation(
            FavoriteDeleteMutation(
                input = FavoriteDeleteInput(
                    userId = sessionUserId,
                    id = id
                )
            )
        ).rxSingle().flatMapCompletable {
            // A delete result of false counts as a failure, even when the response has no GraphQL
            // errors.
            if (it.hasErrors() || it.data == null || it.data?.favoriteDelete == false)
                Completable.error(Throwable("Server error"))
            else Completable.complete()
        }
    }

    fun getFavoriteFolderListOffline(subjectType: FavoriteSubjectType): Single<List<FavoriteFolder>> {
        // The DAO list is copied into a mutable list so that it can be sorted and reordered in
        // place.
        return syncDataDao.getFavoriteFolders(subjectType).map {
            it.toMutableList().also {
                // natural sort by name: runs of digits are compared numerically
                it.sortWith { o1, o2 ->
                    val o1Parts: List<String> = o1.name.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex())
                    val o2Parts: List<String> = o2.name.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex())

                    val minSize: Int = min(o1Parts.size, o2Parts.size)
                    for (i in 0 until minSize) {
                        val str1: String = o1Parts[i]
                        val str2: String = o2Parts[i]
                        // Chunks are compared as BigInteger only when both consist entirely of
                        // digits; otherwise plain String.compareTo is used, which is
                        // case-sensitive. For "Folder2" against "Folder10", "Folder" ties, then 2
                        // < 10 puts Folder2 first, whereas a plain string comparison would put
                        // "10" before "2". BigInteger lets digit runs of any length be compared
                        // without overflow.
                        val sign: Int = if (!(str1.all { c -> c.isDigit() } && str2.all { c -> c.isDigit() })
                        ) str1.compareTo(str2) else BigInteger(str1).compareTo(BigInteger(str2))
                        if (sign != 0) return@sortWith sign
                    }
                    // When all shared chunks are equal, the name with fewer chunks sorts first, so
                    // "A" comes before "A1".
                    return@sortWith o1Parts.size.compareTo(o2Parts.size)
                }
                // the default folder always comes first
                val myFavoritesIndex = it.indexOfFirst { it.id == "myFavorites" }
                // An index of -1 means there is no such folder, and 0 means it is already first;
                // in both cases nothing moves. Moving it to the front after sorting keeps the
                // other folders in their sorted order.
                if (myFavoritesIndex > 0) {
                    it.add(0, it.removeAt(myFavoritesIndex))
                }
            }
        }
    }

    fun getFavoriteFolderListOnline(subjectType: FavoriteSubjectType): Single<List<FavoriteFolder>> {
        return client.query(
            FavoritesListTreeQuery(
                FavoritesListsTreeConnectionInput(
                    userId = sessionUserId,
                    subjectType = Optional.presentIfNotNull(subjectType)
                )
            )
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Server error")
            // The subject type of the request is passed to each mapped folder. The online list is
            // returned in server order and is not sorted like the offline list.
            it.data!!.favoritesListTree.favoritesLists.map { it.toDaoModel(subjectType) }
        }
    }

    fun createFavoriteFolder(name: String, subjectType: FavoriteSubjectType): Single<FavoriteFolder> {
        return client.mutation(
            FavoritesListCreateMutation(
                FavoritesListCreateInput(
                    userId = sessionUserId,
                    subjectType = subjectType,
                    name = name
                )
            )
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Server error")

            // A new folder is built with an empty favorites list, since the server has just
            // created it.
            it.data!!.favoritesListCreate.let { favoritesListCreate ->
                FavoriteFolder(
                    id = favoritesListCreate.id,
                    name = favoritesListCreate.name,
                    favorites = mutableListOf(),
                )
            }
        }.flatMap {
            // The folder is saved locally only after the mutation succeeds. toSingle { it } emits
            // the same folder once the insert completes, and a failed insert fails the whole
            // Single.
            syncDataDao.insertFavoriteFolders(
                listOf(
                    SyncFavoriteFolder(
                        id = it.id,
                        name = it.name,
                        subjectType = subjectType,
                        favorites = setOf()
                    )
                )
            ).toSingle { it }
        }
    }

    fun renameFavoriteFolder(folder: FavoriteFolder, name: String): Single<FavoriteFolder> {
        return client.mutation(
            FavoritesListUpdateMutation(
                FavoritesListUpdateInput(
                    userId = sessionUserId,
                    id = folder.id,
                    name = name
                )
            )
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Server error")

            // Returns a renamed copy; the folder that was passed in keeps its old name.
            folder.copy(name = name)
        }.flatMap {
            // The local rename runs only after the server accepts it, and the renamed copy is
            // emitted when it completes.
            syncDataDao.renameFavoriteFolder(folder.id, name).toSingle { it }
        }
    }

    fun deleteFavoriteFolder(folder: FavoriteFolder): Single<FavoriteFolder> {
        return client.mutation(
            FavoritesListDeleteMutation(
                FavoritesListDeleteInput(
                    userId = sessionUserId,
                    id = folder.id
                )
            )
        ).rxSingle().map {
            if (it.hasErrors() || it.data == null) throw Throwable("Server error")

            // Emits the folder that was passed in, unchanged, so that callers can tell which
            // folder was removed.
            folder
        }.flatMap {
            // The local delete runs only after the server deletion succeeds; if it fails, the
            // Single fails even though the server has already deleted the folder.
            syncDataDao.deleteFavoriteFolder(folder.id).toSingle { it }
        }
    }
}
