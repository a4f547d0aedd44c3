/*
 * Keeps one shared set of RxJava PublishSubjects that carry inventory change events for
 * attributes, FHWA elements, assets and media, along with accessors for the database DAOs and the
 * network API. Producers call onNext on the public publisher fields directly, and consumers
 * register through the add listener methods, which move delivery onto the Android main thread and
 * return a Disposable that ends the subscription when disposed. A PublishSubject does not replay,
 * so a listener only sees events emitted after it subscribes.
 */
package com.norrorix.atom.repository.domain.inventory

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.norrorix.atom.repository.repo.dao.AppDatabase
import com.norrorix.atom.repository.repo.dao.WorkAssetDao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Singleton holding the publishers for inventory changes such as asset, attribute, FHWA element
 * and media updates.
 */
class InventoryManager private constructor() {

    //===============================================================================================
    // Properties
    //===============================================================================================

    val dao: AppDataDao get() = AppDatabase.getInstance(AtomApplication.context()).appDataDao()
    /**
     * Like dao, this is resolved through AppDatabase.getInstance on every read rather than stored
     * in a field.
     */
    val workAssetDao: WorkAssetDao get() = AppDatabase.getInstance(AtomApplication.context()).workAssetDao()
    /**
     * Looked up from NetworkApiProvider on each access, so it always reflects that provider's
     * current api.
     */
    val api: NetworkApiCalls get() = NetworkApiProvider.instance.api

    // Publishers
    val attributePublisher = PublishSubject.create<Any>()
    /**
     * Carries an elementId alongside the action, and elementId may be null.
     */
    val fhwaElementPublisher = PublishSubject.create<FhwaChange>()
    val assetPublisher = PublishSubject.create<ItemChange<InventoryAsset>>()
    val mediaPublisher = PublishSubject.create<MediaUpdateResult>()

    //===============================================================================================
    // Singleton
    //===============================================================================================

    companion object {
        /** The shared instance. */
        val shared get() = LazyHolder.instance
    }

    /**
     * The JVM initializes a Kotlin object on first use, so the manager is only built when shared
     * is first read.
     */
    private object LazyHolder {
        val instance = InventoryManager()
    }

    //===============================================================================================
    // Methods
    //===============================================================================================

    /** Adds an asset attribute update listener. */
    fun addOnAttributeUpdate(listener: (Any) -> Unit): Disposable {
        // Events can be emitted from any thread, but the listener always runs on the main thread.
        return attributePublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener)
    }

    /**
     * Subscribes a listener to FHWA element changes in the same way as the other listener methods.
     */
    fun addOnFhwaElementChangeListener(listener: (FhwaChange) -> Unit): Disposable {
        return fhwaElementPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener)
    }

    /** Adds an asset change listener. */
    fun addOnAssetChangeListener(listener: (ItemChange<InventoryAsset>) -> Unit): Disposable {
        return assetPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener)
    }

    /** Adds an asset media change listener. */
    fun addOnMediaChangeListener(listener: (MediaUpdateResult) -> Unit): Disposable {
        return mediaPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener)
    }

    //===============================================================================================
    // Classes
    //===============================================================================================

    class FhwaChange(
            val action: Action,
            val elementId: String? = null
    )

    /**
     * Only two outcomes exist for an attribute change: accepted or rejected.
     */
    enum class AttributeAction {
        AcceptChange, RejectChange
    }

    class AttributeChange(
            val action: AttributeAction,
            val item: AssetAttribute
    )

    /**
     * Because this is a data class, two results with equal action, media and item compare equal.
     */
    data class MediaUpdateResult(
            val action: Action,
            val media: AtomMediaBase,
            val item: Any?
    )
}
