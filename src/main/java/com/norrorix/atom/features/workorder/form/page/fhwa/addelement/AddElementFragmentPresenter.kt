/*
 * Drives the add-element screen. On subscribe it shows progress, then waits for the form instance,
 * finds which element schema ids are already present under the target page or parent element, and
 * sends the schema's elements, filtered by marker, to the view along with that set. It also
 * listens for FHWA element changes and reports each Add action as saved. save supplies only an
 * error callback, so success reaches the view only through that listener, and subscribe must run
 * before save for onSaved to fire. unsubscribe drops the view and clears both listeners.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.addelement

import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.addFHWAElement
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.models.Schema
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class AddElementFragmentPresenter constructor(
    private val schemaManager: SchemaPresenter,

    /**
     * Required values
     */
    val pageId: String,
    val formPresenter: FormActivityPresenter,
    val inventoryAssetId: String,
    val schemaId: String,
    val markerId: Int
) : AddElementFragmentPresenterContract.Presenter {
    private var view: AddElementFragmentPresenterContract.View? = null
    /**
     * Emptied with clear rather than dispose in unsubscribe, so a later subscribe can add to it
     * again.
     */
    private var disposable = CompositeDisposable()

    override fun subscribe(view: AddElementFragmentPresenterContract.View) {
        this.view = view

        this.view?.onProgress()

        disposable.addAll(
            // Filter out already added elements
            formPresenter.addOnFormInstanceLoadListener { form ->
                var addedList = emptySet<String?>()
                // If not first level, try to get it's parent element
                form.pages?.firstOrNull { it.id == pageId }?.let {
                    // If this page current schema id isn't equal to this element schema id then we are adding one of this elements children and not filtering the elements current children
                    addedList = if (schemaId == form.schemaId) {
                        // The page is being filled at its own level, so the set is the schema ids
                        // of every element directly in its fields, one level deep.
                        it.fields.values
                            .mapNotNull { it.elements?.values?.map { it.schemaId } }
                            .flatten()
                            .toSet()
                    } else {
                        // A child level is being filled: the element whose schema is schemaId is
                        // searched for at any depth, and the set becomes its children's schema
                        // ids. If no such element is found, the set is empty.
                        findElementBySchema(schemaId, it.fields.values.mapNotNull { it.elements?.values }.flatten())?.let {
                            it.elements?.values?.map { it.schemaId }?.toSet() ?: emptySet()
                        } ?: emptySet()
                    }
                }

                // If the page was not found, addedList stays empty and every element is offered; a
                // missing schema is reported through onNetworkError instead.
                schemaManager.get(schemaId)?.let {
                    parseList(it, addedList.filterNotNull().toSet())
                } ?: run {
                    Timber.e("Schema not found")
                    this.view?.onNetworkError(Throwable("schema not found"))
                }
            },
            InventoryManager.shared.addOnFhwaElementChangeListener {
                // If one or more elements were added, report them as saved
                if (it.action == Action.Add) this.view?.onSaved()
            }
        )
    }

    override fun unsubscribe() {
        // Because every callback calls view through ?., clearing it here turns any late callback
        // into a no-op.
        this.view = null
        this.disposable.clear()
    }

    private fun parseList(schema: Schema, addedList: Set<String>) {
        // A markerId of 0 turns off marker filtering; for example, 3 keeps only the elements whose
        // markerId is 3. Groups or element lists that are null are skipped.
        val list = mutableListOf<Element>()
        // Get elements from flat list
        schema.elementGroups?.forEach { group ->
            group.elements?.let { list.addAll(it.filter { markerId == 0 || it.markerId == markerId }) }
        }

        this.view?.onDataLoaded(list, addedList)
    }

    override fun save(list: Set<Element>) {
        this.view?.onProgress()
        InventoryManager.shared.addFHWAElement(inventoryAssetId, schemaId, list) {
            this.view?.onNetworkError(it)
        }
    }

    /**
     * Checks the whole current level before going deeper, then searches each element's children in
     * list order and returns the first match; a null list yields null.
     */
    private fun findElementBySchema(schemaId: String, list: List<FormFhwaElement>?): FormFhwaElement? {
        if (list == null) return null

        list.firstOrNull { it.schemaId == schemaId }?.let { return it }

        list.forEach {
            findElementBySchema(schemaId, it.elements?.values?.toList())?.let { return it }
        }

        return null
    }
}
