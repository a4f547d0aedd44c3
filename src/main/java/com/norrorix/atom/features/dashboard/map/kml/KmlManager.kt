package com.norrorix.atom.features.dashboard.map.kml

import com.apollographql.apollo.ApolloClient
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.map.option.MapLayerOptions
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery
import com.norrorix.atom.repository.graphql.GetKmlLayerQuery.KmlLayer
import com.norrorix.atom.repository.graphql.type.ClientType
import com.norrorix.atom.repository.repo.KmlRepository
import com.google.maps.android.data.Feature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * It manages Single KML Layers.
 * 1) Load kml layer information
 * 2) Download the KML files
 * 3) Process the cache for multiple KML files
 * 4) Support periodic polling of KML files
 */
class KmlManager(private val apolloClient: ApolloClient, private val sessionManager: SessionManager) {

    /**
     * Invoked on the main thread with the layer, its downloaded files, and whether info windows
     * should be hidden for that layer.
     */
    interface Callback {
        fun onKmlLoaded(layerInfo: KmlLayer, files: List<File>, suppressInfoWindow: Boolean)
    }

    private var callback: Callback? = null

    /**
     * Files for every layer live under this one directory, so deleting it on logout removes all
     * cached downloads at once.
     */
    private val dir = File(AtomApplication.context().filesDir, "kml/layers")

    /**
     * Kept separate so cancelLoading can stop downloads and polling without dropping the session
     * listener and list subscription held here.
     */
    private val disposableForList = CompositeDisposable()
    private val disposableForLoading = CompositeDisposable()
    private val disposableForPeriodic = CompositeDisposable()

    /**
     * Passed as the cache age for layers that are not polled; polled layers pass 0 instead.
     */
    private val cacheExpireDays = 7

    private var isEnabled = false

    private val suppressInfoWindowLayers = setOf("")
    // Association of all supported display properties keys and corresponding display names
    private val displayProperties = mapOf("subtitle" to "Status", "equipmentType" to "Equipment", "description" to "Description", "desc" to "Description")

    /**
     * Replays the latest value to late subscribers; loadKmlInfo checks that value to avoid a
     * repeat request, and loadKmlLayerFiles reads layers from it.
     */
    val kmlListPublisher: BehaviorSubject<Resource<List<KmlLayer>>> = BehaviorSubject.create()

    // Layers with periodic polling enabled
    private val periodicPollingList = arrayListOf<KmlLayer>()

    init {
        // Make sure the download directory exists
        if (!dir.exists()) dir.mkdirs()

        // listening to the session change
        disposableForList.add(sessionManager.addOnChangeListener { session ->
            // User not logged in, cancel all disposable
            // and remove all cached files
            if (session.user == null) {
                // Downloads and polling are cancelled before the files are deleted, so no further
                // results are delivered for removed files.
                cancelLoading()
                clearDownloaded()
            }
        })
    }

    private fun clearDownloaded() {
        dir.deleteRecursively()
    }

    fun isEnabled(enable: Boolean) {
        isEnabled = enable
    }

    /**
     * Request kml layer information from the API
     */
    fun loadKmlInfo() {
        // Only load the information when user is logged in
        // and we haven't loaded the information
        if (sessionManager.isLoggedIn() &&
            kmlListPublisher.value !is Resource.Loading &&
            kmlListPublisher.value !is Resource.Success
        ) {
            // An Error value does not block this check, so a later call retries after a failed
            // request.
            disposableForList.add(apolloClient.query(GetKmlLayerQuery())
                .rxSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (!response.hasErrors() && response.data != null) {
                            // Only layers meant for BOTH or MOBILE clients are kept.
                            kmlListPublisher.onNext(Resource.Success(response.data!!.kmlLayers.filter { it.client == ClientType.BOTH || it.client == ClientType.MOBILE }))
                        } else {
                            kmlListPublisher.onNext(Resource.Error("Failed to load kml layers"))
                        }
                    },
                    { e ->
                        kmlListPublisher.onNext(Resource.Error(e.localizedMessage ?: "Network error"))
                    }
                ))
        }
    }

    fun subscribe(callback: Callback, initMapOptions: MapLayerOptions) {
        this.callback = callback

        // showGeo decides both whether the list is requested and whether a loaded list triggers
        // downloads.
        isEnabled = initMapOptions.showGeo

        if (isEnabled) {
            loadKmlInfo()
        }

        // Because the subject replays, an already loaded list starts downloads right away; a null
        // selection downloads nothing.
        disposableForList.add(kmlListPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is Resource.Success && isEnabled) {
                    val selectedKmlLayers = initMapOptions.selectedKmlLayers
                    loadKmlLayerFiles(selectedKmlLayers?.toList(), null)
                }
            })
    }

    /**
     * This also drops the session listener added in init, since it lives in disposableForList.
     */
    fun unsubscribe() {
        callback = null

        disposableForList.clear()
        disposableForLoading.clear()
        disposableForPeriodic.clear()
    }

    /**
     * Called when trying to cancel all ongoing loading process
     */
    fun cancelLoading() {
        disposableForLoading.clear()
        disposableForPeriodic.clear()
    }

    /**
     * Start periodic polling KML layers
     */
    fun startPeriodicPolling() {
        // Clear all the current looping cycle
        this.disposableForPeriodic.clear()

        // When disabled, the cycles cleared above are not recreated.
        if (isEnabled) {
            // Create a looping cycle for all KML files's periodic polling
            periodicPollingList.forEach(
                this::setupPeriodicPolling
            )
        }
    }

    fun stopPeriodicPolling() {
        this.disposableForPeriodic.clear()
    }

    /**
     * Create a cycle for periodic polling of the kml file
     */
    private fun setupPeriodicPolling(layerInfo: KmlLayer) {
        // Layers without an interval get no cycle; the value is in milliseconds, so 60000 polls
        // once a minute.
        val pollingInterval = layerInfo.pollingInterval ?: return
        disposableForPeriodic.add(Observable.interval(pollingInterval, TimeUnit.MILLISECONDS)
            .subscribe {
                Timber.d("test: set up periodic polling")
                loadKmlLayerFiles(listOf(layerInfo.id), null)
            })
    }

    /**
     * Called when layers are ticked or by the periodic polling cycle
     */
    fun loadKmlLayerFiles(list: List<String>?, deselected: List<String>?) {
        // While disabled, deselected layers are not removed from polling either.
        if (!isEnabled) return

        // Stop polling the deselected layers
        if (periodicPollingList.removeIf { deselected?.contains(it.id) == true }) {
            startPeriodicPolling()
        }

        // Until the list has loaded there are no layers to match the ids against.
        val data = kmlListPublisher.value?.data ?: return
        val selectedLayers = data.filter { list?.contains(it.id) == true }

        selectedLayers.forEach { layer ->
            // Load kml file from the network
            val isPeriodicPolling = layer.pollingInterval != null && layer.pollingInterval!! > 0
            disposableForLoading.add(KmlRepository.downloadKmlFile(dir, layer, if (isPeriodicPolling) 0 else cacheExpireDays)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { files ->
                        // On success, give the downloaded kml files path
                        callback?.onKmlLoaded(layer, files, suppressInfoWindowLayers.contains(layer.id))

                        // Only the first successful download of a polled layer starts its cycle;
                        // later ticks find it already listed, so no duplicate cycles are added.
                        if (isPeriodicPolling && periodicPollingList.firstOrNull { it.id == layer.id } == null) {
                            // Add to polling list if not already contains
                            periodicPollingList.add(layer)
                            setupPeriodicPolling(layer)
                        }
                    },
                    { e -> Timber.e(e) }
                ))
        }
    }

    /**
     * Only keys in displayProperties are shown, renamed to their labels in the order of the
     * feature's keys; "description" and "desc" can both appear as "Description".
     */
    fun getNameAndProperties(feature: Feature): Pair<String, List<Pair<String, String>>> {
        val name = feature.getProperty("name")
        return Pair(
            name,
            feature.propertyKeys.filter { displayProperties.containsKey(it) }
                .map { displayProperties[it]!! to feature.getProperty(it) }
        )
    }
}
