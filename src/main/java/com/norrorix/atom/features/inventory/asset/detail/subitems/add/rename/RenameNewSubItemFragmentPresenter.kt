/*
 * Presenter for the rename screen: it builds the groups to show from the schema that the parent
 * selection presenter provides, keeping only elements whose ids were selected. subscribe stores
 * the view and the parent presenter and then calls load, which registers a schema listener whose
 * disposable is held in a CompositeDisposable. unsubscribe clears that disposable and drops both
 * references, so later callbacks reach no view.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.add.rename

import com.norrorix.atom.features.inventory.asset.detail.subitems.add.select.AddAssetSubItemFragmentPresenter
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.repository.domain.workorder.models.Schema
import io.reactivex.disposables.CompositeDisposable

class RenameNewSubItemFragmentPresenter(val selectedIds: ArrayList<String>?) :
    RenameNewSubItemFragmentPresenterContract.Presenter {
    private var view: RenameNewSubItemFragmentPresenterContract.View? = null
    private var addPresenter: AddAssetSubItemFragmentPresenter? = null

    private val disposable = CompositeDisposable()

    override fun subscribe(
        view: RenameNewSubItemFragmentPresenterContract.View,
        addPresenter: AddAssetSubItemFragmentPresenter
    ) {
        this.view = view
        this.addPresenter = addPresenter
        load()
    }

    override fun unsubscribe() {
        disposable.clear()
        addPresenter = null
        view = null
    }

    override fun save(list: List<InventoryAssetElementGroup>?) {
        // A non-null empty list returns before progress is shown; a null list carries on.
        if (list != null && list.isEmpty()) return

        view?.onProgress()

        val elements = ArrayList<InventoryAssetElement>()
        list?.forEach {
            elements.addAll(it.elements!!.toList())
        }
    }

    private fun load() {
        view?.onProgress()
        addPresenter?.let { presenter ->
            val groups = ArrayList<InventoryAssetElementGroup>()
            disposable.add(presenter.addOnSchemaLoadListener { schema: Schema ->
                schema.elementGroups?.forEach { group ->
                    val inventoryElementGroup = InventoryAssetElementGroup.from(group)
                    // Keeps elements whose id is in selectedIds; a null selection or a null
                    // element list keeps none.
                    val includedElements = inventoryElementGroup.elements?.let { elements ->
                        elements.filter { element -> selectedIds?.contains(element.id) == true }
                    } ?: emptyList()
                    // Groups with no selected element are left out: a group holding a, b, c with
                    // only b selected becomes a copy holding just b.
                    if (includedElements.isNotEmpty()) {
                        // Replaces elements on a copy rather than on the group built from the
                        // schema.
                        val copy = inventoryElementGroup.copy()
                        copy.elements = includedElements.toMutableList()
                        groups.add(copy)
                    }
                }
                view?.onListLoaded(groups)
            })
        }
    }
}
