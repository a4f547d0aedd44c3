/*
 * Keeps favorites and favorite folders for one subject type on a task screen, and keeps an
 * in-memory copy in step with the repository. load waits for the task presenter to report a task,
 * then fetches folders and favorites and caches them in favorites (keyed by subject id) and
 * folders. After each successful folder or favorite call, the other operations edit these caches
 * in place rather than reloading. Results go out as LiveDataResult values on LiveData, and the
 * loaded map also goes to a BehaviorSubject. The public mutations share the isLoading guard, each
 * ends by setting its update LiveData to null, and all subscriptions sit in one
 * CompositeDisposable cleared with the ViewModel.
 */
package com.norrorix.atom.features.workorder.task.add.favorite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.repo.domain.models.Favorite
import com.norrorix.atom.repo.domain.models.FavoriteFolder
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import com.norrorix.atom.repository.repo.Repository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.math.BigInteger

/**
 * When either the repository or the presenter is null, load and every public mutation return at
 * once without emitting anything.
 */
class FavoriteViewModel(
    private val repository: Repository?,
    val subjectType: FavoriteSubjectType,
    private val taskDetailPresenter: TaskDetailFragmentPresenter?
) :
    ViewModel() {
    /**
     * These limits are read only by isReachMax and isListReachMax, so any caller that adds items
     * has to check them first.
     */
    private val maxFavorite = 250
    private val maxList = 50
    private val disposable = CompositeDisposable()

    /**
     * It is set before each mutation starts and cleared first thing in its callback. While it is
     * true, new folder or favorite mutations are dropped, not queued. load neither checks nor sets
     * it.
     */
    var isLoading = false
    /**
     * Null until the first successful load. It is keyed by subject id, so each subject has at most
     * one favorite. The favorite mutations unwrap it with !! on success, so they rely on a
     * completed load.
     */
    var favorites: MutableMap<String, Favorite>? = null
    /**
     * addFolderAtSortedPosition treats element 0 as a pinned default folder. Each folder's
     * favorites list is edited in place.
     */
    var folders: MutableList<FavoriteFolder>? = null

    /**
     * A BehaviorSubject replays the latest map to each new subscriber. Only load feeds it, so
     * later adds or removals are not pushed here.
     */
    val publisher = BehaviorSubject.create<Map<String, Favorite>>()

    val favoriteObservable by lazy { MutableLiveData<LiveDataResult<Map<String, Favorite>>>() }
    val favoriteFolderObservable by lazy { MutableLiveData<LiveDataResult<List<FavoriteFolder>>>() }
    val favoriteFolderUpdateObservable by lazy { MutableLiveData<LiveDataResult<Pair<Boolean, FavoriteFolder>>>() }
    /**
     * The pair holds the affected subject ids first and the affected folder ids second.
     */
    val favoriteUpdateObservable by lazy { MutableLiveData<LiveDataResult<Pair<Set<String>, Set<String>>>>() }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes the task-load listener and any pending repository calls, so their
        // callbacks no longer update this ViewModel's LiveData.
        disposable.clear()
    }

    /**
     * The returned Disposable is not added to the internal composite, so the caller must dispose
     * it.
     */
    fun addOnFavoriteLoadListener(callback: (Map<String, Favorite>) -> Unit): Disposable {
        return publisher.subscribe {
            callback.invoke(it)
        }
    }

    /**
     * A missing presenter or a local task id of zero counts as online.
     */
    fun isOffline(): Boolean =
        (taskDetailPresenter?.taskLocalId ?: 0L) > 0

    /**
     * Nothing is fetched until the presenter reports a task. Each report starts a new fetch, and
     * its offline flag comes from that task's localId.
     */
    fun load() {
        if (repository == null || taskDetailPresenter == null) return

        // load uses postValue, while the mutations below assign .value, which LiveData only allows
        // on the main thread.
        favoriteObservable.postValue(LiveDataResult.Loading())

        disposable.add(taskDetailPresenter.addOnTaskLoadListener {
            disposable.add(
                repository.favoriteUseCases.getFavorites(
                    isOffline = it.task.localId > 0,
                    subjectType = this.subjectType
                ) { ex, data ->
                    if (ex == null) {
                        // Each toMutableMap call makes a new map, so the subject, the cache and
                        // the posted value each get their own copy.
                        publisher.onNext(data!!.second.toMutableMap())
                        this@FavoriteViewModel.favorites = data!!.second.toMutableMap()
                        folders = data!!.first.toMutableList()
                        favoriteObservable.postValue(LiveDataResult.Success(data!!.second.toMutableMap()))
                        favoriteFolderObservable.postValue(LiveDataResult.Success(data!!.first.toMutableList()))

                    } else {
                        // On failure both LiveDatas get the same error, and the caches keep
                        // whatever they held before.
                        favoriteObservable.postValue(LiveDataResult.Error(ex))
                        favoriteFolderObservable.postValue(LiveDataResult.Error(ex))
                    }
                })
        })


    }

    /**
     * A null cache counts as size zero, so before a load both limit checks return false.
     */
    fun isReachMax() = (favorites?.size ?: 0) >= maxFavorite

    fun isListReachMax() = (folders?.size ?: 0) >= maxList

    fun isFavorite(subjectId: String): Boolean {
        return favorites?.containsKey(subjectId) ?: false
    }

    /**
     * This returns the favorite's own id, which the public updateFavorite takes as id to choose
     * between add, move and remove.
     */
    fun getFavoriteIdBySubjectId(subjectId: String): String? {
        return favorites?.get(subjectId)?.id
    }

    fun createFolder(name: String) {
        if (isLoading ||
            repository == null ||
            taskDetailPresenter == null
        ) return

        isLoading = true

        favoriteFolderUpdateObservable.value = LiveDataResult.Loading()

        disposable.add(
            repository.favoriteUseCases.createFavoriteFolder(
                name = name,
                subjectType = this.subjectType
            ) { ex, folder ->
                isLoading = false
                if (ex == null) {
                    // The cache is updated before the success event, so observers that read
                    // folders already see the new folder. first=false marks a change that is not a
                    // delete; deleteFolder sends true.
                    onFolderAdded(folder!!)
                    favoriteFolderUpdateObservable.value =
                        LiveDataResult.Success(
                            Pair(
                                first = false,
                                second = folder!!
                            )
                        )
                } else {
                    favoriteFolderUpdateObservable.value = LiveDataResult.Error(ex)
                }
                // Resetting to null keeps the result from being replayed to an observer that
                // attaches later, so observers must ignore null.
                favoriteFolderUpdateObservable.value = null
            })
    }


    fun renameFolder(folder: FavoriteFolder, name: String) {
        if (isLoading ||
            repository == null ||
            taskDetailPresenter == null
        ) return

        isLoading = true

        favoriteFolderUpdateObservable.value = LiveDataResult.Loading()

        disposable.add(
            repository.favoriteUseCases.renameFavoriteFolder(
                folder = folder,
                name = name
            ) { ex, folder ->
                isLoading = false
                if (ex == null) {
                    // Only a folder already in the cache, matched by id, is moved. It is
                    // reinserted so that its new name decides its position.
                    onFolderRenamed(folder!!)
                    favoriteFolderUpdateObservable.value =
                        LiveDataResult.Success(Pair(first = false, second = folder!!))
                } else {
                    favoriteFolderUpdateObservable.value = LiveDataResult.Error(ex)
                }
                favoriteFolderUpdateObservable.value = null
            })
    }

    fun deleteFolder(folder: FavoriteFolder) {
        if (isLoading ||
            repository == null ||
            taskDetailPresenter == null
        ) return

        isLoading = true

        favoriteFolderUpdateObservable.value = LiveDataResult.Loading()
        // The folder list is also put into Loading. On error the cached list is posted again so it
        // leaves that state.
        favoriteFolderObservable.value = LiveDataResult.Loading()

        disposable.add(repository.favoriteUseCases.deleteFavoriteFolder(folder) { ex, data ->
            isLoading = false
            if (ex == null) {
                // The folder returned by the repository is used here, and its favorites decide
                // whether a favorite update is also emitted.
                onFolderRemoved(data!!)
                favoriteFolderUpdateObservable.value =
                    LiveDataResult.Success(Pair(first = true, second = data!!))
            } else {
                folders?.let { favoriteFolderObservable.value = LiveDataResult.Success(it) }
                favoriteFolderUpdateObservable.value = LiveDataResult.Error(ex)
            }
            favoriteFolderUpdateObservable.value = null
        })

    }


    private fun onFolderAdded(folder: FavoriteFolder) {
        folders?.let {
            it.addFolderAtSortedPosition(folder)
            favoriteFolderObservable.value =
                LiveDataResult.Success(
                    it
                )
        }
    }

    private fun onFolderRenamed(folder: FavoriteFolder) {
        folders?.let {
            val index = it.indexOfFirst { f -> f.id == folder.id }
            if (index >= 0) {
                it.removeAt(index)
                it.addFolderAtSortedPosition(folder)
                favoriteFolderObservable.value =
                    LiveDataResult.Success(
                        it
                    )
            }
        }
    }


    private fun onFolderRemoved(folder: FavoriteFolder) {
        folders?.let { folderList ->
            folderList.removeIf { it.id == folder.id }

            // favorites no longer contained in any remaining folder are dropped
            val droppedSubjectIds = mutableSetOf<String>()
            // A favorite stays if any remaining folder holds an entry with the same id. For
            // example, a favorite that sat only in the deleted folder is removed and its subjectId
            // collected, while one also in another folder stays. filter builds a separate map, so
            // removing from favorites does not change the map being iterated.
            favorites?.filter { ff ->
                folderList.any { it.favorites?.any { f -> f.id == ff.value.id } == true }.not()
            }?.also {
                it.forEach { entry ->
                    favorites?.remove(entry.key)
                    droppedSubjectIds.add(entry.value.subjectId)
                }

            }
            favoriteFolderObservable.value =
                LiveDataResult.Success(
                    folderList
                )

            // This is emitted only when the deleted folder held favorites. It carries the dropped
            // subject ids and the deleted folder's id, then is reset to null.
            folder.favorites?.takeIf { it.isNotEmpty() }?.also {
                favoriteUpdateObservable.value = LiveDataResult.Success(
                    Pair(droppedSubjectIds, setOf(folder.id))
                )

                favoriteUpdateObservable.value = null
            }

        }
    }

    /**
     * Routes by id and listIds. No id and no lists does nothing. An id with no lists removes the
     * favorite. An id with lists moves it to exactly those folders. No id adds it. An empty id
     * string counts as no id. For example, id=null with listIds=[A] adds the subject to folder A.
     */
    fun updateFavorite(
        subjectId: String,
        subjectName: String,
        id: String?,
        listIds: List<String>
    ) {
        if (isLoading ||
            repository == null ||
            taskDetailPresenter == null
        ) return

        if (id.isNullOrEmpty() && listIds.isEmpty()) return

        if (!id.isNullOrEmpty()) {
            if (listIds.isEmpty()) {
                removeFavorite(id, subjectId)
            } else {
                updateFavorite(id, subjectId, listIds)
            }
        } else {
            addFavorite(subjectId, subjectName, listIds)
        }

    }

    /**
     * It is reached only through the public updateFavorite, which has already checked isLoading
     * and the null dependencies.
     */
    private fun addFavorite(subjectId: String, subjectName: String, listIds: List<String>) {
        isLoading = true
        favoriteUpdateObservable.value = LiveDataResult.Loading()

        repository?.also { r ->

            disposable.add(r.favoriteUseCases.addFavorite(
                subjectType = this@FavoriteViewModel.subjectType,
                subjectId = subjectId,
                subjectName = subjectName,
                listIds = listIds
            ) { ex, data ->
                isLoading = false
                if (ex == null) {
                    // The entry is keyed by subjectId and replaces any earlier entry for the same
                    // subject.
                    favorites?.also { f ->
                        f[subjectId] = data!!
                    }
                    addNewFavoriteToFoldersAtSortedPosition(listIds, data!!)
                    favoriteObservable.value =
                        LiveDataResult.Success(
                            favorites!!
                        )
                    // This reports the added subject and every folder it was added to.
                    favoriteUpdateObservable.value = LiveDataResult.Success(
                        Pair(
                            first = setOf(subjectId),
                            second = listIds.toSet()
                        )
                    )
                } else {
                    favoriteUpdateObservable.value = LiveDataResult.Error(ex)
                }
                favoriteUpdateObservable.value = null
            })
        }
    }

    private fun updateFavorite(
        id: String,
        subjectId: String,
        listIds: List<String>
    ) {

        // The public updateFavorite sends empty lists to removeFavorite, so this throw is reached
        // only by other callers.
        if (listIds.isEmpty()) throw (RuntimeException("shouldn't empty. call removeFavorite() instead"))

        isLoading = true
        favoriteUpdateObservable.value = LiveDataResult.Loading()

        repository?.also { r ->
            disposable.add(r.favoriteUseCases.updateFavorite(id, listIds) { ex, _ ->
                isLoading = false

                if (ex == null) {

                    // The set starts with every target folder, even those that already held the
                    // favorite, and then gains each folder it was taken out of. For example, a
                    // favorite in A with listIds=[B] reports {B, A}.
                    val updatedFolderIds = listIds.toMutableList()

                    // Adding uses the cached Favorite for the subject. If none is cached, no
                    // folder gains it, but the removals below still run.
                    favorites?.get(subjectId)?.let { fav ->
                        folders?.filter { f ->
                            listIds.contains(f.id)
                        }?.forEach {
                            // Folders that already hold this favorite id are skipped, so no
                            // duplicate is added. Unlike addFavorite, the list is not re-sorted
                            // here.
                            if (!(it.favorites?.any { f -> f.id == id } == true)) {
                                (it.favorites as? MutableList)?.add(fav)
                            }
                        }
                    }

                    // folders the favorite was taken out of are reported as updated too
                    folders?.filter {
                        listIds.contains(it.id).not()
                    }?.forEach {
                        if ((it.favorites as? MutableList)?.removeIf { f -> f.id == id } == true) {
                            updatedFolderIds.add(it.id)
                        }
                    }

                    favoriteObservable.value =
                        LiveDataResult.Success(
                            favorites!!
                        )
                    favoriteUpdateObservable.value = LiveDataResult.Success(
                        Pair(
                            first = setOf(subjectId),
                            second = updatedFolderIds.toSet()
                        )
                    )
                } else {
                    favoriteUpdateObservable.value = LiveDataResult.Error(ex)
                }
                favoriteUpdateObservable.value = null
            })
        }
    }

    private fun removeFavorite(id: String, subjectId: String) {
        isLoading = true
        favoriteUpdateObservable.value = LiveDataResult.Loading()
        repository?.also { r ->
            disposable.add(r.favoriteUseCases.removeFavorite(id) { ex, data ->
                isLoading = false
                if (ex == null) {
                    // The map entry is removed by subject id, but folder entries are removed by
                    // favorite id. Only folders that actually held the favorite are reported.
                    favorites?.remove(subjectId)

                    val updatedFolderIds = mutableListOf<String>()
                    folders?.forEach {
                        if ((it.favorites as? MutableList)?.removeIf { f -> f.id == id } == true) {
                            updatedFolderIds.add(it.id)

                        }
                    }

                    favoriteObservable.value =
                        LiveDataResult.Success(
                            favorites!!
                        )
                    favoriteUpdateObservable.value = LiveDataResult.Success(
                        Pair(
                            first = setOf(
                                subjectId
                            ), second = updatedFolderIds.toSet()
                        )
                    )
                } else {
                    favoriteUpdateObservable.value = LiveDataResult.Error(ex)
                }
                favoriteUpdateObservable.value = null
            })
        }
    }

    // the first folder stays on top, the rest are naturally sorted by name
    private fun MutableList<FavoriteFolder>.addFolderAtSortedPosition(folder: FavoriteFolder) {

        // The list must not be empty, since removeAt(0) throws otherwise. The first folder is held
        // out of the sort and put back at index 0.
        val defaultFolder = removeAt(0)

        add(folder)

        // Names are split where digits meet non-digits, so "Job 10" becomes ["Job ", "10"] and
        // "Job 9" becomes ["Job ", "9"]. The first chunks are equal and the second are all digits,
        // so they compare as BigInteger: 9 < 10 puts "Job 9" first, where plain string order would
        // put "Job 10" first.
        sortWith { a, b ->
            val aStr: List<String> =
                a.name.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex())
            val bStr: List<String> =
                b.name.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex())

            var result = 0

            for (i in 0 until minOf(aStr.size, bStr.size)) {

                val aS = aStr[i]
                val bS = bStr[i]
                // If either chunk has a non-digit, the case-sensitive String.compareTo is used.
                // BigInteger lets long digit runs compare without overflow.
                result = if (aS.any { it.isDigit().not() } || bS.any { it.isDigit().not() }) {
                    aS.compareTo(bS)
                } else {
                    BigInteger(
                        aS
                    ).compareTo(BigInteger(bS))
                }


                if (result != 0) return@sortWith result
            }
            // When all shared chunks are equal, the name with fewer chunks sorts first, so "A"
            // comes before "A1".
            aStr.size.compareTo(bStr.size)
        }

        add(0, defaultFolder)
    }

    /**
     * The same natural comparator is applied by subjectName to each selected folder's whole
     * favorites list, with no pinned first entry. Folders whose favorites is null are skipped.
     */
    private fun addNewFavoriteToFoldersAtSortedPosition(
        listIds: List<String>,
        favorite: Favorite
    ) {
        folders?.filter { listIds.contains(it.id) }?.forEach {
            (it.favorites as? MutableList)?.add(favorite)
            (it.favorites as? MutableList)?.sortWith { a, b ->
                val aStr:List<String> = a.subjectName.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex())
                val bStr:List<String> = b.subjectName.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)".toRegex())

                var result = 0

                for(i in  0 until minOf(aStr.size, bStr.size)){

                    val aS = aStr[i]
                    val bS = bStr[i]
                    result =  if(aS.any { it.isDigit().not() } || bS.any { it.isDigit().not() }){
                        aS.compareTo(bS)
                    }else{
                        BigInteger(
                            aS
                        ).compareTo(BigInteger(bS))
                    }


                    if(result!=0) return@sortWith result
                }
                aStr.size.compareTo(bStr.size)

            }
        }
    }


    class Factory(
        private val repository: Repository?,
        private val subjectType: FavoriteSubjectType,
        private val taskDetailPresenter: TaskDetailFragmentPresenter?
    ) :
        ViewModelProvider.Factory {

        /**
         * modelClass is ignored: it always builds a FavoriteViewModel from the factory's arguments
         * and casts it to T without a check.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FavoriteViewModel(
                repository,
                subjectType,
                taskDetailPresenter
            ) as T
    }
}
