/*
 * Drives a form screen for one work order. load() waits for the schema listener, then loadForm()
 * fetches the form through FormCombinedRepository on an IO thread and, on the main thread, stores
 * it in formInstance, hands it to the view and emits it on publisher. subscribe() must run first:
 * it sets the view and registers media, FHWA element and form-update listeners, which edit
 * formInstance in place or trigger a refresh. unsubscribe() drops the view and clears both
 * disposable sets, and the page queries read whichever form was loaded last.
 */
package com.norrorix.atom.features.workorder.form

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.FormFieldType
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.repo.combined.FormCombinedRepository
import com.norrorix.atom.repository.repo.dao.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class FormActivityPresenter(
    private val schemaManager: SchemaPresenter,
    val workOrderLocalId: Long,
    val workOrderId: String,
    val workOrderName: String,
    val formId: String,
    val readOnly: Boolean
) : FormActivityPresenterContract.Presenter {
    /**
     * Stays null until the first successful loadForm; while null, the listeners change nothing and
     * the page queries fall back to false or 0.
     */
    var formInstance: FormInstance? = null
    private var view: FormActivityPresenterContract.View? = null

    /**
     * A BehaviorSubject replays its latest form, so a listener added after a load still receives
     * the current instance.
     */
    private val publisher = BehaviorSubject.create<FormInstance>()
    /**
     * listener holds the manager subscriptions made in subscribe(), while disposable holds the
     * schema and form load subscriptions from load() and loadForm().
     */
    private var listener = CompositeDisposable()
    private var disposable = CompositeDisposable()

    val api = NetworkApiProvider.instance.api

    override fun subscribe(view: FormActivityPresenterContract.View) {
        this.view = view

        this.listener.addAll(
            // listen for media change
            WorkOrderManager.shared.addOnMediaChangeListener {
                // Media lists are keyed by subjectId; only Delete, Rename and Add change them, and
                // any other action is ignored.
                when (it.action) {
                    Action.Delete, Action.Rename -> {
                        // find media with subjectId and remove or rename the media
                        formInstance?.apply {
                            media?.let { mediaHashMap ->
                                // for the given subjectId, update the matching media entries
                                mediaHashMap?.let { map ->
                                    val mediaList = map[it.media.subjectId]
                                    mediaList?.let { list ->
                                        when (it.action) {
                                            // Removes every entry that isSame as the changed media
                                            // from the stored list itself, so no new list is
                                            // assigned to the map.
                                            Action.Delete -> (list as MutableList).removeAll { media ->
                                                media.isSame(it.media)
                                            }

                                            else -> {
                                                // Rename
                                                val matching = list.filter { media ->
                                                    media.isSame(it.media)
                                                }
                                                // Rename copies the new name and description onto
                                                // each matching entry in place.
                                                matching.forEach { media ->
                                                    media.name = it.media.name
                                                    media.description = it.media.description
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Action.Add -> {
                        val mediaList = formInstance?.media?.get(it.media.subjectId)
                        // New media is inserted at index 0, so each list holds the most recently
                        // added item first.
                        if (mediaList != null) {
                            (mediaList as MutableList).add(
                                0,
                                it.media.toAtomMediaWithoutUser()
                            )
                        } else {
                            // The first media for a subjectId starts a new list under that key.
                            // A form loaded without a media map gets one here.
                            formInstance?.let { form ->
                                val map = form.media ?: mutableMapOf<String, List<AtomMediaWithoutUser>>().also { m -> form.media = m }
                                (map as MutableMap)[it.media.subjectId!!] =
                                    mutableListOf(it.media.toAtomMediaWithoutUser())
                            }
                        }
                    }

                    else -> {

                    }
                }
            },
            // listen for FHWA element change
            InventoryManager.shared.addOnFhwaElementChangeListener {
                if (it.action == Action.Add) {
                    // An added element triggers a full reload with isRefresh true instead of a
                    // local insert.
                    loadForm(true)
                } else if (it.action == Action.Delete) {
                    // remove local element
                    it.elementId?.apply {
                        // A deleted element is removed locally, at any depth, without a reload.
                        removeElement(this)
                    }
                }
            },
            // listen for any form update which requires form to be re-rendered
            WorkOrderManager.shared.addOnTaskFormUpdateListener { update ->
                if (update.action == Action.FormAssetAttributeChange) {
                    // Only FormAssetAttributeChange reaches the view, and only once a form is
                    // loaded.
                    formInstance?.let {
                        // send for a UI render
                        this.view?.onFormAssetUpdated(it)
                    }
                }
            }
        )
    }

    override fun unsubscribe() {
        this.view = null
        this.listener.clear()
        // clear() disposes the current subscriptions but leaves both containers usable, so
        // subscribe() and load() can run again afterwards.
        this.disposable.clear()
    }

    override fun load() {
        this.view?.onProgress()
        disposable.add(
            schemaManager.addOnSchemaLoadListener { result ->
                if (result.isLoaded) {
                    // The schema listener stays registered in disposable, so every later
                    // successful schema load, including one from reloadSchema(), reloads the form
                    // with isRefresh false.
                    loadForm(false)
                } else {
                    this.view?.onSchemaLoadFailed()
                }
            })
    }

    /** Add given subscriber to receive newly published form instances @see [FormInstance] */
    fun addOnFormInstanceLoadListener(listener: (FormInstance) -> Unit): Disposable {
        // Delivery happens on the main thread whichever thread emitted the form.
        return publisher.observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener(it) }
    }

    /**
     * A schema result reaches the form only through the listener registered in load(); without an
     * earlier load() call, this shows progress and nothing else.
     */
    override fun reloadSchema() {
        this.view?.onProgress()
        // this will trigger onSchemaLoad (handled via @see load method)
        schemaManager.load()
    }

    override fun isFhwaPage(pageId: String): Boolean {
        // Returns true if any field on the page has type Fhwa; an unknown pageId, an empty page or
        // a missing form gives false.
        return formInstance?.pages?.firstOrNull { page -> page.id == pageId }?.let {
            if (it.fields.isEmpty()) {
                return@let false
            }
            // if any one entry type is fhwa, it's fhwa page
            for (entry in it.fields) {
                if (entry.value.fieldType == FormFieldType.Fhwa) {
                    return@let true
                }
            }
            // This returns from isFhwaPage itself rather than from the let block, with the same
            // false result.
            return false
        } ?: false
    }

    /**
     * Works like isFhwaPage but tests for FormFieldType.CI.
     */
    override fun isCIPage(pageId: String): Boolean {
        return formInstance?.pages?.firstOrNull { page -> page.id == pageId }?.let {
            if (it.fields.isEmpty()) {
                return@let false
            }
            // if any one entry type is CI, it's CI page
            for (entry in it.fields) {
                if (entry.value.fieldType == FormFieldType.CI) {
                    return@let true
                }
            }
            return false
        } ?: false
    }

    private fun loadForm(isRefresh: Boolean) {
        val dao = AppDatabase.getInstance(AtomApplication.context()).appDataDao()
        val api = NetworkApiProvider.instance.api
        disposable.add(
            FormCombinedRepository.loadObservable(dao, api, this.formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // load completed
                    formInstance = it
                    // formInstance was assigned on the line above, so the non-null assertion holds
                    // here.
                    this.view?.onDataLoaded(formInstance!!, isRefresh)
                    // notify any listener
                    publisher.onNext(it)
                }, { exp ->
                    Timber.e(exp)
                    // On error, formInstance keeps its previous value and nothing is emitted on
                    // publisher.
                    this.view?.onNetworkError(exp)
                })

        )
    }

    /**
     * Searches the element maps of every field on every page.
     */
    private fun removeElement(elementId: String) {
        formInstance?.pages?.flatMap { page -> page.fields.values }?.forEach { field ->
            removeElementRecursive(elementId, field.elements)
        }
    }

    /**
     * Removes the id at this level, then recurses into each child's elements. For example, if "b"
     * sits under "a" in a field's map, the top-level remove finds nothing and the call for
     * a.elements removes "b".
     */
    private fun removeElementRecursive(
        elementId: String,
        children: Map<String, FormFhwaElement>?
    ) {
        (children as MutableMap?)?.remove(elementId)
        children?.values?.forEach {
            removeElementRecursive(elementId, it.elements)
        }
    }

    /**
     * Returns the index of the first page whose id matches; for pages [p1, p2] and "p2" it returns
     * 1. It returns 0 when the form or its pages are null, and -1 when no page matches.
     */
    fun getPageIndex(pageId: String): Int {
        formInstance?.pages?.forEachIndexed { index, element ->
            if (element.id == pageId) {
                return index
            }
        } ?: return 0
        return -1
    }
}
