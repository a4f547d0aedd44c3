/*
 * Keeps the signed-in user's schemas in memory as a map keyed by id, backed by a per-domain JSON
 * file in the app data folder and refreshed from the network. load either parses the cached file
 * and then re-downloads it in the background, or downloads first and parses the saved file.
 * Results arrive on the main thread, replace the map and are pushed through a BehaviorSubject, so
 * new subscribers get the latest response at once. Session changes clear or reload the map, sync
 * reaching Idle re-reads the file, and isLoading blocks overlapping loads.
 */
package com.norrorix.atom.repository.domain.schema

import androidx.core.content.ContextCompat
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.settings.sync.SyncManager
import com.norrorix.atom.foundation.extension.saveAsFile
import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException

class SchemaPresenter(syncManager: SyncManager) {
    /**
     * Null before the first successful parse and after logout; the error paths check it to decide
     * whether to publish a failure.
     */
    private var list: Map<String, Schema>? = null
    private val publisher: BehaviorSubject<SchemaResponse> = BehaviorSubject.create()
    private val folderName = "schema"
    /**
     * Read and written on the main thread; load sets it before subscribing and both result
     * callbacks clear it.
     */
    private var isLoading = false

    init {
        // Logout only drops the map and publishes nothing; any other session change calls load,
        // which returns early while a load is running.
        SessionManager.shared.addOnChangeListener {
            if (it.user == null) {
                list = null
            } else {
                load()
            }
        }

        // Each Idle status re-reads the cached file without touching the network.
        syncManager.publisher.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.status == SyncManager.Status.Idle) {
                loadFromFile()
            }
        }

        load()
    }

    fun getSchemaLoadObserver(schemaId: String): Observable<Schema> {
        // Emits the schema for this id from every published response, starting with the one the
        // subject replays.
        return publisher.map { it.list?.get(schemaId) }
    }

    fun addOnSchemaLoadListener(listener: (SchemaResponse) -> Unit): Disposable {
        return publisher.observeOn(AndroidSchedulers.mainThread()).subscribe(listener)
    }

    fun addOnSchemaReloadListener(listener: (SchemaResponse) -> Unit): Disposable {
        return publisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Skips a response if another load has started by the time it is delivered on the
                // main thread.
                if (!isLoading) {
                    listener(it)
                }
            }
    }

    operator fun get(schemaId: String?): Schema? {
        val schema = list?.get(schemaId)
        if (schema != null) return schema

        // On a miss with a real id, this starts an online-only load with needCallBack false, so
        // the map updates silently and this call still returns null.
        if (!schemaId.isNullOrEmpty()) {
            download(false)
        }

        return null
    }

    operator fun get(schemaIds: List<String>): List<Schema> {
        // Ids not found are dropped; only the first miss starts a download, because later ones see
        // isLoading set.
        return schemaIds.mapNotNull { get(it) }
    }

    private fun loadFromFile() {
        if (!SessionManager.shared.isLoggedIn() || isLoading) return

        val domain = SessionManager.shared.currentSession.domain!!
        val filePath = getFilePath(domain)

        if (filePath.exists()) {
            loadFromFileObservable(filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ schemas ->
                    isLoading = false
                    list = convertToMap(schemas)
                    publisher.onNext(SchemaResponse(true, list))
                }, {
                    isLoading = false

                    // A failure is published only when nothing was ever loaded; an existing map is
                    // kept.
                    if (list == null) {
                        publisher.onNext(SchemaResponse(false, null))
                    }
                })
        }
    }

    fun load(needCallBack: Boolean = true, onlineOnly: Boolean = false) {
        if (!SessionManager.shared.isLoggedIn() || isLoading) return

        val domain = SessionManager.shared.currentSession.domain!!
        val filePath = getFilePath(domain)

        val result: Single<List<Schema>>
        // The background download only rewrites the file; its content is parsed on a later load or
        // when sync reaches Idle.
        if (filePath.exists() && !onlineOnly) {
            result = loadFromFileObservable(filePath).doFinally {
                downloadObservable()
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { filePath } // ignored
                    .subscribe()
            }
        } else {
            // With no cached file, or with onlineOnly set, the schemas come from the freshly saved
            // file.
            result = downloadObservable().flatMap { loadFromFileObservable(it) }
        }

        // Set before subscribing so calls made before the result arrives return at the guard.
        isLoading = true
        result.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ schemas ->
                isLoading = false
                list = convertToMap(schemas)
                if (needCallBack) {
                    publisher.onNext(SchemaResponse(true, list))
                }
            }, {
                isLoading = false

                if (list == null) {
                    publisher.onNext(SchemaResponse(false, null))
                }
            })
    }

    fun download(needCallBack: Boolean) = load(needCallBack, true)

    private fun loadFromFileObservable(file: File): Single<List<Schema>> {
        return Single.create { emitter ->
            try {
                // A null parse result is turned into an error so subscribers see a failure rather
                // than an empty success.
                val list = parseFile(file) ?: throw Throwable("failed to parse schema file")
                emitter.onSuccess(list)
            } catch (ex: Exception) {
                emitter.onError(ex)
            }
        }
    }

    private fun downloadObservable(): Single<File> {
        return NetworkApiProvider.instance.api.getSchemaFile(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The domain is read again at save time, so the file lands under the session that
                // is current when the response arrives.
                if (it.isSuccessful && SessionManager.shared.isLoggedIn()) {
                    val domain = SessionManager.shared.currentSession.domain!!
                    val filePath = getFilePath(domain)
                    it.saveAsFile(filePath)
                    Observable.just(filePath)
                } else {
                    Observable.error(IOException("network error"))
                }
            }
            .singleOrError()
    }

    private fun getFileName(sessionDomain: String): String {
        // For domain "d1" this gives "d1_schema.json" inside the "schema" folder of the data dir.
        return "${sessionDomain}_schema.json"
    }

    fun getFilePath(sessionDomain: String): File {
        val fileName = getFileName(sessionDomain)
        val folder = File(ContextCompat.getDataDir(AtomApplication.context()), folderName)

        // Creates the folder as a side effect, so callers can write to the returned path.
        if (!folder.exists()) folder.mkdirs()

        return File(folder, fileName)
    }

    companion object {
        @Throws(FileNotFoundException::class)
        fun parseFile(file: File): List<Schema>? {
            val bufferedReader = BufferedReader(FileReader(file))
            bufferedReader.use {
                // Gson reads a JSON array of schemas; the result can be null, which callers must
                // handle.
                return AtomGson.instance.fromJson(
                    it,
                    object : TypeToken<Collection<Schema>>() {}.type
                )
            }
        }
    }

    private fun convertToMap(schemas: List<Schema>): Map<String, Schema> {
        // If two schemas share an id, the later one in the list wins.
        return schemas.associateBy { it.id }
    }

    fun getCategoryPath(schemaId: String): List<CategoryPath> {
        val path = mutableListOf<CategoryPath>()
        var id: String? = schemaId

        // walk up through the schemas that contain the current id as an element
        while (true) {
            // Example: C is an element of B, and B is an element of A. The loop adds B, then A,
            // then finds no parent of A and stops, giving [A, B].
            if (id == null) break

            val childId = id
            id = list?.values?.find { schema ->
                schema.elementGroups
                    ?.mapNotNull { it.elements }
                    ?.flatten()
                    ?.find { it.id == childId } != null
            }?.also {
                path.add(0, CategoryPath(0, it.id, it.name))
            }?.id
        }

        // Result for C is [Inventory, A, B]. The starting schema is never included, and an
        // unloaded map yields just [Inventory].
        path.add(0, CategoryPath(0, "inventory", "Inventory"))

        return path
    }

    fun getTopLevelSchemas(includeMaterial: Boolean = false): Observable<List<Schema>> {
        return publisher
            .subscribeOn(Schedulers.io())
            .flatMap {
                if (it.isLoaded) {
                    // Copies the map, then removes every schema that any schema lists as an
                    // element, leaving only roots.
                    val elements = list?.toMutableMap()
                    list?.values?.forEach { schema ->
                        schema.elementGroups?.mapNotNull { i -> i.elements }?.flatten()
                            ?.forEach { element ->
                                elements?.remove(element.id)
                            }
                    }
                    // Materials are kept only on request, and names are sorted ignoring case.
                    Observable.just(
                        elements?.values
                            ?.filter { includeMaterial || !it.isMaterial }
                            ?.sortedBy { it.name.lowercase() }
                            ?.toList()
                    )
                } else Observable.error(
                    Throwable("Failed to load schema")
                )
            }
    }

    fun getMaterialSchemaIds(): Set<String> {
        // Empty when nothing is loaded.
        return list?.filterValues { it.isMaterial }?.keys ?: setOf()
    }
}
