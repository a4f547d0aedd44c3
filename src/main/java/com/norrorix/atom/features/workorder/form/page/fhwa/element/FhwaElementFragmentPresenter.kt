/*
 * Locates one FHWA element inside the form loaded by the activity presenter and republishes it
 * with its media list. subscribe registers a form-load listener that walks the page, the field and
 * nested elements by id. Each match is pushed to a BehaviorSubject, which
 * addOnFhwaElementLoadListener exposes on the main thread, replaying the latest value to late
 * listeners.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element

import com.norrorix.atom.features.workorder.form.FormActivityPresenter
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.FormFhwaElement
import com.norrorix.atom.models.FormInstance
import com.norrorix.atom.models.FormPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class FhwaElementFragmentPresenter(
    val formPresenter: FormActivityPresenter,
    val pageId: String,
    val fieldId: String,
    val elementId: String
) :
    FhwaElementFragmentPresenterContract.Presenter {

    private var view: FhwaElementFragmentPresenterContract.View? = null
    private val disposable = CompositeDisposable()
    private val publisher = BehaviorSubject.create<Pair<FormFhwaElement, List<AtomMediaWithoutUser>>>()

    var form: FormInstance? = null
    var formPage: FormPage? = null
    var element: FormFhwaElement? = null

    override fun subscribe(view: FhwaElementFragmentPresenterContract.View) {
        this.view = view
        disposable.addAll(formPresenter.addOnFormInstanceLoadListener {
            form = it
            // A missing page or field ends this load quietly; form is already updated, and element
            // keeps its earlier value.
            val page = it.pages?.firstOrNull { page -> page.id == pageId } ?: return@addOnFormInstanceLoadListener
            formPage = page
            val field = page.fields[fieldId] ?: return@addOnFormInstanceLoadListener

            val pair = findElement(field.elements)

            if (pair != null) {
                element = pair.second
                // Media is keyed by elementId; an absent list is created empty, but only when the
                // map is actually mutable.
                if (it.media?.get(pair.first) == null) {
                    (it.media as? MutableMap)?.put(pair.first, mutableListOf())
                }
                val media = it.media?.get(pair.first)
                publisher.onNext(pair.second to media!!)
            }
        })
    }

    // Looks the element up by id, descending into nested elements
    private fun findElement(elements: Map<String, FormFhwaElement>?): Pair<String, FormFhwaElement>? {
        if (elements.isNullOrEmpty()) return null

        val foundElement = elements[elementId]
        if (foundElement != null) return elementId to foundElement


        // The search is depth-first: the first child whose nested elements contain elementId wins,
        // in the map's iteration order. Example: with elementId x and {a → elements {x}}, the top
        // level misses, so the search descends into a and returns (x, element).
        for ((_, value) in elements) {
            if (!value.elements.isNullOrEmpty()) {
                val nestedElement = findElement(value.elements)
                if (nestedElement != null) {
                    return nestedElement
                }
            }
        }
        return null
    }

    override fun unsubscribe() {
        this.view = null
        disposable.clear()
    }

    fun addOnFhwaElementLoadListener(
        listener: (Pair<FormFhwaElement, List<AtomMediaWithoutUser>>) -> Unit
    ): Disposable {
        // The returned Disposable is not added to disposable, so the caller owns it.
        return publisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener(it) }
    }
}
