/*
 * Loads the asset schema from the data source on an IO thread, hands it to the attached view on
 * the main thread and republishes it to listeners added through addOnSchemaLoadListener. The first
 * load error forces a schema download, and load runs again once the reload listener fires. A later
 * error is then passed to the view as a network error. subscribe attaches the view and starts
 * loading, and unsubscribe detaches it and drops every tracked subscription.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.add.select

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.models.Schema
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class AddAssetSubItemFragmentPresenter(
        private val schemaManager: SchemaPresenter,
        private val dataSource: AddAssetSubItemDataSourceContract.Presenter?
): AddAssetSubItemFragmentPresenterContract.Presenter {

    private var view: AddAssetSubItemFragmentPresenterContract.View? = null
    /**
     * Tracks the load subscription and the reload listener, and is cleared on unsubscribe and at
     * the start of each reload.
     */
    private val disposable = CompositeDisposable()

    private var schemaReloadInvoked: Boolean = false

    override fun subscribe(view: AddAssetSubItemFragmentPresenterContract.View) {
        this.view = view
        load()
    }

    override fun unsubscribe() {
        view = null
        disposable.clear()
    }

    /**
     * A BehaviorSubject replays the latest schema, so a listener added after loading still gets it
     * at once.
     */
    private val schemaPublisher = BehaviorSubject.create<Schema>()

    private fun load() {
        // When dataSource or its observer is null, nothing loads and the view gets no callback.
        dataSource?.getAssetSchemaLoadObserver()?.let {
            disposable.add(it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({ schema ->
                        schemaPublisher.onNext(schema)
                        view?.onDataLoaded(schema)
                    }, { error ->
                        // On the first failure, reload the schema once before reporting the error
                        if (!schemaReloadInvoked) {
                            reloadSchema()
                        } else {
                            view?.onNetworkError(ResponseException(error))
                        }
                    }))
        }
    }

    /**
     * The returned disposable is not added to disposable, so the caller must dispose it.
     */
    fun addOnSchemaLoadListener(block: (Schema) -> Unit) = schemaPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { block(it) }

    fun reloadSchema() {
        view?.onProgress()
        disposable.clear()
        schemaManager.download(true)
        disposable.add(schemaManager.addOnSchemaReloadListener {
            // Set once the reload has finished, so the next load error goes to the view instead
            // of reloading again.
            schemaReloadInvoked = true
            load()
        })
    }
}
