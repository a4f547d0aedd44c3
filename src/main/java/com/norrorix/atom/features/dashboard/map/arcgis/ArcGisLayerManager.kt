package com.norrorix.atom.features.dashboard.map.arcgis

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.repository.graphql.GetArcgisLayerQuery
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Keeps the list of ArcGIS layers and loads the data of the selected ones,
 * from the saved copy when there is one and from the network otherwise.
 * [sync] downloads a layer's data again on request.
 */
class ArcGisLayerManager(
    private val fetchLayers: () -> Single<List<ArcGisLayer>>,
    private val downloader: ArcGisLayerDownloader,
    private val cache: ArcGisLayerCache,
    private val isOnline: () -> Boolean,
    onlineChanges: Observable<Boolean>,
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) {
    /**
     * A BehaviorSubject, so a new subscriber gets the current list at once, starting with an empty
     * one.
     */
    val statesPublisher = BehaviorSubject.createDefault<List<ArcGisLayerState>>(emptyList())

    /** Emits the outcome of each explicit [sync] for one-off user feedback. */
    val syncResults = PublishSubject.create<ArcGisSyncResult>()

    private var isStarted = false
    private var listStatus = ListStatus.NotLoaded
    private var selected: Set<String> = emptySet()

    // The layer states by id, in list order.
    private val states = LinkedHashMap<String, ArcGisLayerState>()
    /**
     * Holds at most CONCURRENT_LOADS running loads, keyed by layer id.
     */
    private val listDisposables = CompositeDisposable()
    private val loads = HashMap<String, Disposable>()
    private val syncs = HashMap<String, Disposable>()

    // Selected layers waiting for a free load slot, processed in order.
    private val queue = ArrayDeque<String>()

    // Layers the user just checked whose load hasn't finished; a failed load of
    // one is reported through [syncResults].
    private val checkedByUser = HashSet<String>()

    init {
        // After the first reloadList or loadIfNeeded, reconnecting retries the list and the
        // selected layers.
        onlineChanges.subscribe { online ->
            if (online && isStarted) loadIfNeeded()
        }
    }

    fun reloadList() {
        isStarted = true
        // Don't reload the list while offline, unless there's nothing at all to show yet.
        if (listStatus == ListStatus.Loading) return // a request is already in flight
        // Once a saved or network list is shown, it is kept while offline.
        if (!isOnline() && listStatus != ListStatus.NotLoaded) return

        loadList()
    }

    fun loadIfNeeded() {
        isStarted = true
        if (listStatus == ListStatus.Loading) return // a request is already in flight
        // Selected layers already in the list start loading before the list request; while nothing
        // is listed this does nothing.
        loadSelected()
        when (listStatus) {
            ListStatus.NotLoaded -> loadList()
            ListStatus.Saved -> if (isOnline()) loadList() // refresh the saved list when we can
            ListStatus.Loaded, ListStatus.Loading -> Unit
        }
    }

    /**
     * Updates which layers are selected (added to the map). A layer is loaded
     * only while selected.
     *
     * [byUser] marks the layers that were just checked by the user: if one of
     * their loads fails, the failure is reported as a one-off [ArcGisSyncResult].
     */
    fun setSelected(layerIds: Set<String>, byUser: Boolean = false) {
        // The same set is a no-op, so nothing gets marked as checked by the user.
        if (layerIds == selected) return
        val added = layerIds - selected
        selected = layerIds.toSet()
        // Layers that were deselected stop counting as user checks.
        checkedByUser.retainAll(selected)
        if (byUser) checkedByUser += added
        // Stop loading and drop the loaded data for layers no longer selected,
        // so the layer disappears from the map.
        states.values
            .filter { !selected.contains(it.layer.id) }
            .forEach { state ->
                when (state.status) {
                    ArcGisLayerState.Status.Loading -> {
                        cancelLoad(state.layer.id)
                        update(state.copy(status = ArcGisLayerState.Status.NotLoaded))
                    }
                    ArcGisLayerState.Status.Loaded,
                    ArcGisLayerState.Status.Failed -> {
                        update(state.copy(status = ArcGisLayerState.Status.NotLoaded, data = null))
                    }
                    ArcGisLayerState.Status.NotLoaded -> Unit
                }
            }
        // Only newly added layers are loaded. For a selection change from {a, b} to {b, c}, only c
        // loads and a is unloaded; b keeps its status, even Failed.
        added.mapNotNull(states::get).forEach(::load)
        startQueued()
    }

    /** Downloads (or retries downloading) one layer's data for offline use. */
    fun sync(layerId: String) {
        val state = states[layerId] ?: return
        if (state.isDownloading) return

        if (!isOnline()) {
            syncResults.onNext(ArcGisSyncResult.Failure(state.layer.name))
            return
        }

        // Cancel a running map load; the sync's result takes its place.
        val state2 = if (state.status == ArcGisLayerState.Status.Loading) {
            // cancelLoad also starts the next queued load in the freed slot.
            cancelLoad(layerId).let { state.copy(status = ArcGisLayerState.Status.NotLoaded) }
        } else state

        update(state2.copy(isSyncing = true))
        // Syncs are kept apart from loads and don't count toward CONCURRENT_LOADS.
        syncs[layerId] = run(ioScheduler) { cancel ->
            downloader.download(state2.layer, ArcGisRetry.DELAYS_MS, cancel)
        }
            .observeOn(mainScheduler)
            .subscribe(
                { data ->
                    syncs.remove(layerId)
                    val current = states[layerId] ?: return@subscribe
                    update(current.withData(data).copy(isSyncing = false))
                    syncResults.onNext(ArcGisSyncResult.Success(current.layer.name))
                },
                { error ->
                    syncs.remove(layerId)
                    Timber.e(error)
                    val current = states[layerId] ?: return@subscribe
                    // A failed first sync of an unsaved, selected layer has nothing on
                    // disk to fall back to: show the error instead of loading it again.
                    val waitingToLoad =
                        selected.contains(layerId) &&
                        current.status == ArcGisLayerState.Status.NotLoaded
                    // Selected, not loaded and never saved: loading would only download again, so
                    // the layer is marked Failed and its check is dropped so the failure isn't
                    // reported twice.
                    val failFirstLoad = waitingToLoad && current.lastSyncedAt == null
                    if (failFirstLoad) checkedByUser.remove(layerId)
                    update(
                        current.copy(
                            isSyncing = false,
                            status = if (failFirstLoad) ArcGisLayerState.Status.Failed else current.status
                        )
                    )
                    syncResults.onNext(ArcGisSyncResult.Failure(current.layer.name))
                    // Otherwise load the selected layer from its saved copy.
                    if (waitingToLoad && !failFirstLoad) {
                        states[layerId]?.let(::load)
                    }
                    startQueued()
                }
            )
    }

    /**
     * A feature's display attributes, computed off the main thread and
     * delivered on the main thread.
     */
    fun featureProperties(
        data: ArcGisLayerData,
        feature: ArcGisFeature
    ): Single<List<Pair<String, String>>> =
        run(ioScheduler) { cache.details(data, feature) }
            .observeOn(mainScheduler)

    /** Cancels all requests and forgets the in-memory list and states — call on logout. */
    fun clear() {
        // clear(), not dispose(), so the composite still accepts later list requests.
        listDisposables.clear()
        (loads.values + syncs.values).forEach { it.dispose() }
        loads.clear()
        syncs.clear()
        queue.clear()
        checkedByUser.clear()
        isStarted = false
        selected = emptySet()
        listStatus = ListStatus.NotLoaded
        states.clear()
        publish()
    }

    // region load
    private fun loadList() {
        // Set synchronously so a second reloadList or loadIfNeeded returns early while this
        // request runs.
        listStatus = ListStatus.Loading
        // Taken once; connectivity changes during the request don't switch between network and
        // saved list.
        val online = isOnline()

        // The saved list is the offline fallback for a failed network fetch.
        val savedList = Single.fromCallable {
            (cache.loadList() ?: throw IOException("no saved arcgis layer list")) to false
        }

        val source = if (online) {
            fetchLayers()
                .retryWhen { errors ->
                    var attempt = 0
                    errors.flatMap { error ->
                        val delay = ArcGisRetry.DELAYS_MS.getOrNull(attempt++)
                        // Non-retryable errors and errors after the last delay end the retries at
                        // once.
                        if (delay != null && ArcGisRetry.isRetryable(error)) {
                            Flowable.timer(delay, TimeUnit.MILLISECONDS, ioScheduler)
                        } else {
                            Flowable.error<Long>(error)
                        }
                    }
                }
                .map { layers ->
                    // The server's list is authoritative: drop saved data of layers it
                    // no longer has, then save the new list.
                    cache.keepOnly(layers.map(ArcGisLayer::id).toSet())
                    // A failed save is only logged; the network list is still shown as Loaded.
                    runCatching { cache.saveList(layers) }
                        .onFailure { Timber.e(it) }
                    layers to true
                }
                .onErrorResumeNext { error ->
                    Timber.e(error)
                    // With no saved list this throws IOException and ends in the error handler
                    // below.
                    savedList
                }
        } else {
            // Offline: show the list saved before.
            savedList
        }

        listDisposables.add(
            source
                .map { (layers, fromNetwork) ->
                    layers.map { ArcGisLayerState(layer = it, lastSyncedAt = cache.savedAt(it)) } to fromNetwork
                }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    { (list, fromNetwork) ->
                        listStatus = if (fromNetwork) ListStatus.Loaded else ListStatus.Saved
                        replaceStates(list)
                        loadSelected()
                    },
                    {
                        Timber.e(it)
                        // NotLoaded lets the next loadIfNeeded, reloadList or reconnect try again.
                        listStatus = ListStatus.NotLoaded
                    }
                )
        )
    }

    private fun replaceStates(list: List<ArcGisLayerState>) {
        val previous = HashMap(states)
        val reset = ArrayList<String>()
        states.clear()
        list.forEach { fresh ->
            val id = fresh.layer.id
            val old = previous.remove(id)
            val state = if (old == null) {
                fresh
            } else if (old.layer.link == fresh.layer.link) {
                old.copy(layer = fresh.layer)
            } else {
                reset += id
                fresh
            }
            states[id] = state
        }
        // Stop loads of removed layers and of layers whose link changed.
        (reset + previous.keys).forEach(::stop)
        publish()
    }

    private fun stop(layerId: String) {
        syncs.remove(layerId)?.dispose()
        cancelLoad(layerId)
    }

    private fun loadSelected() {
        selected.mapNotNull(states::get).forEach(::load)
        startQueued()
    }

    // Queues a load for a layer that isn't loaded or syncing: its saved data,
    // or a download if nothing was ever saved.
    private fun load(state: ArcGisLayerState) {
        // A Failed layer is never reloaded here; it takes a deselect and reselect or a sync to try
        // again.
        if (state.status != ArcGisLayerState.Status.NotLoaded || state.isSyncing) return
        // Without data on disk and without a network there is nothing to load.
        if (state.lastSyncedAt == null && !isOnline()) return

        // Marked Loading before it is queued; startQueued skips queued ids whose state has since
        // left Loading.
        update(state.copy(status = ArcGisLayerState.Status.Loading))
        queue.addLast(state.layer.id)
    }

    /**
     * Starts queued loads up to [CONCURRENT_LOADS] on worker threads. A queued
     * layer no longer in the loading state is skipped. Each finished load calls
     * this again to fill its slot.
     */
    private fun startQueued() {
        while (loads.size < CONCURRENT_LOADS && queue.isNotEmpty()) {
            val id = queue.removeFirst()
            // A skipped id is dropped without using a slot. For example, with two slots and queue
            // [a, b, c] where b was reset, a and c start.
            val state = states[id]?.takeIf { it.status == ArcGisLayerState.Status.Loading } ?: continue
            // Read on the main thread before the block moves to ioScheduler.
            val hasSaved = state.lastSyncedAt != null
            loads[id] = run(ioScheduler) { cancel ->
                // Read the saved copy off the main thread.
                val cached = if (hasSaved) cache.load(state.layer) else null
                // Only fetch from the server if nothing is saved.
                cached ?: if (isOnline()) {
                    downloader.download(state.layer, ArcGisRetry.DELAYS_MS, cancel)
                } else {
                    throw IOException("arcgis layer ${state.layer.name} isn't saved and the device is offline")
                }
            }
                .observeOn(mainScheduler)
                .subscribe(
                    { data ->
                        loads.remove(id)
                        // A load that succeeds ends the user check, so no failure is reported
                        // later.
                        checkedByUser.remove(id)
                        states[id]?.let { update(it.withData(data)) }
                        startQueued()
                    },
                    { error ->
                        loads.remove(id)
                        Timber.e(error)
                        states[id]?.let { current ->
                            update(current.copy(status = ArcGisLayerState.Status.Failed))
                            // A check the user just made failed to load — say so now.
                            if (checkedByUser.remove(id)) {
                                syncResults.onNext(ArcGisSyncResult.Failure(current.layer.name))
                            }
                        }
                        startQueued()
                    }
                )
        }
    }

    // Removes a layer from the queue and disposes its running load, then fills
    // the freed slot.
    private fun cancelLoad(layerId: String) {
        queue.remove(layerId)
        loads.remove(layerId)?.dispose()
        startQueued()
    }
    // endregion

    private fun ArcGisLayerState.withData(data: ArcGisLayerData): ArcGisLayerState {
        // Selection is checked when the data arrives, not when the load started.
        return if (selected.contains(layer.id)) {
            copy(status = ArcGisLayerState.Status.Loaded, data = data, lastSyncedAt = data.savedAt)
        } else {
            // Deselected while this load was in flight: don't put the layer on the
            // map, but keep the download's timestamp so a re-check loads it from
            // disk instead of downloading it again.
            copy(status = ArcGisLayerState.Status.NotLoaded, data = null, lastSyncedAt = data.savedAt)
        }
    }

    // Runs [block] on a scheduler; disposing the resulting Single signals
    // cancellation to the block through its [ArcGisCancel].
    private fun <T : Any> run(scheduler: Scheduler, block: (ArcGisCancel) -> T): Single<T> {
        return Single.create<T> { emitter ->
            val cancel = ArcGisCancel()
            emitter.setCancellable { cancel.cancel() }
            try {
                emitter.onSuccess(block(cancel))
            } catch (e: Throwable) {
                // If the Single was already disposed, tryOnError drops the error instead of
                // sending it to RxJavaPlugins' global error handler, so a block that throws after
                // cancellation doesn't surface as an undeliverable error.
                emitter.tryOnError(e)
            }
        }.subscribeOn(scheduler)
    }

    private fun update(state: ArcGisLayerState) {
        // Ignores layers dropped by clear() or by a list replacement while work was in flight.
        if (!states.containsKey(state.layer.id)) return // list was replaced meanwhile
        states[state.layer.id] = state
        publish()
    }

    private fun publish() {
        // Subscribers get a copy, not a live view of the map.
        statesPublisher.onNext(states.values.toList())
    }

    /**
     * Saved means the list came from disk and is refreshed when online; Loaded means it came from
     * the network.
     */
    private enum class ListStatus { NotLoaded, Loading, Saved, Loaded }

    companion object {
        // Maximum number of layer loads running at once.
        private const val CONCURRENT_LOADS = 2

        val shared: ArcGisLayerManager by lazy { create() }

        private fun create(): ArcGisLayerManager {
            val app = AtomApplication.context() as AtomApplication
            val networkStatusProvider = app.networkStatusProvider
            val store = ArcGisLayerStore(
                File(app.filesDir, "arcgis"),
                { SessionManager.shared.currentSession.user?.id.orEmpty() },
                ArcGisFeatureService.Companion::parseMetadata
            )

            val service = ArcGisFeatureService(store)

            val manager = ArcGisLayerManager(
                fetchLayers = {
                    GraphQLProvider.shared.client.query(GetArcgisLayerQuery()).rxSingle()
                        .map { response ->
                            // Rethrow a failed response so the retry and offline
                            // fallback see the failure.
                            response.exception?.let { throw it }
                            val layers = response.data?.arcgisLayers
                                ?: throw IllegalStateException("arcgisLayers failed: ${response.errors}")
                            layers.map { it.toArcGisLayer() }
                        }
                },
                downloader = service,
                cache = store,
                isOnline = { networkStatusProvider.isAvailable },
                onlineChanges = networkStatusProvider.observable
            )

            // Logging out cancels all work and forgets the states of the previous user.
            SessionManager.shared.addOnChangeListener { session ->
                if (session.user == null) manager.clear()
            }

            return manager
        }
    }
}
