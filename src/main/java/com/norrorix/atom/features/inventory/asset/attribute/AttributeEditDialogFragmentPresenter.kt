/*
 * Loads one attribute group of an inventory asset for editing and saves only the attributes the
 * user actually changed. subscribe must be called first: it registers a listener for
 * attribute-update results, then waits for the detail presenter to deliver the asset. That
 * delivery fills the asset, id and attribute fields that save depends on. save compares the edited
 * list with the asset's attribute map and sends the differences through InventoryManager. It
 * finishes either in the update listener on success or in the error callback on failure, and both
 * clear isLoading.
 */
package com.norrorix.atom.features.inventory.asset.attribute

import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import com.norrorix.atom.repository.domain.inventory.usecase.updateAttributes
import com.norrorix.atom.repository.domain.workorder.models.UpdateAttributesRequest
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class AttributeEditDialogFragmentPresenter(private val assetUseCases: InventoryUseCases?,
                                           private val detailPresenter: AssetDetailActivityPresenter,
                                           private val groupIndex: Int) : AttributeEditDialogFragmentPresenterContract.Presenter {

    private val disposable: CompositeDisposable = CompositeDisposable()
    private var view: AttributeEditDialogFragmentPresenterContract.View? = null

    private var assetId: String = ""
    private var assetLocalId: Long = 0L
    private var asset: InventoryAsset? = null
    private var group: Map<String, AssetAttribute>? = null
    private var attributes: List<AssetAttribute>? = null
    private var isLoading: Boolean = false

    override fun subscribe(view: AttributeEditDialogFragmentPresenterContract.View) {
        this.view = view

        // the update belongs to this asset if either the remote id or the local id matches
        disposable.add(InventoryManager.shared.addOnAttributeUpdate {
            // For an asset that was never synced, assetId stays empty, so with local id 7 only a
            // request carrying assetLocalId 7 matches.
            if (it is UpdateAttributesRequest
                    && ((assetId.isNotEmpty() && it.assetId == assetId) || (assetLocalId > 0 && it.assetLocalId == assetLocalId))) {
                isLoading = false
                this.view?.onSaved()
            }
        })

        load()
    }

    override fun unsubscribe() {
        // Disposing both listeners stops late load or update events from reaching this presenter.
        // CompositeDisposable.clear leaves it usable for a later subscribe.
        disposable.clear()
        view = null
    }

    private fun load() {
        view?.onProgress()
        disposable.add(detailPresenter.addOnInventoryDetailLoadListener {
            asset = it.asset
            assetId = it.asset.id
            assetLocalId = it.asset.localId
            // If the group or the asset's attribute map is missing, onAttributesLoaded is never
            // called, and the view stays in the state set by onProgress.
            val group = it.asset.attributeGroups?.get(groupIndex)
            if (group != null) {
                val attributes = it.asset.attributes
                if (attributes != null) {
                    val result: MutableList<AssetAttribute> = mutableListOf()
                    group.attributes?.let {
                        for (attrId in it) {
                            attributes[attrId]?.let { attr ->
                                val newAttr = attr.copy()
                                newAttr.id = attrId
                                if (newAttr.changeId != null) {
                                    newAttr.value = newAttr.newValue
                                    newAttr.changeId = null
                                }
                                result.add(newAttr)
                            }
                        }
                    }
                    // The asset's full attribute map, keyed by id, becomes the baseline that save
                    // compares against.
                    this.group = attributes
                    this.attributes = result

                    view?.onAttributesLoaded(it.asset, group, result)
                }
            }
        })
    }

    override fun save() {
        val asset = this.asset
        // isLoading blocks a second save while one is still in flight.
        if (!isLoading && assetUseCases != null && asset != null) {
            isLoading = true
            view?.onProgress()

            val result = mutableMapOf<String, AssetAttribute>()
            attributes?.let {
                for (a1 in it) {
                    group?.get(a1.id)?.let { a2 ->
                        if (a2.changeId != null) {
                            if (a1.value != a2.newValue) {
                                result[a1.id!!] = a1
                                Timber.d("attribute changed: ${a1.name}, ${a2.newValue} -> ${a1.value}")
                            }
                        } else {
                            if (a1.value != a2.value) {
                                result[a1.id!!] = a1
                                Timber.d("attribute changed: ${a1.name}, ${a2.value} -> ${a1.value}")
                            }
                        }
                    }
                }
            }

            Timber.d("param size: ${result.size}")
            // With nothing changed, the dialog is treated as saved and no request is made.
            if (result.isEmpty()) {
                view?.onSaved()
                isLoading = false
            } else {
                // Only the failure callback is passed here; success arrives through the update
                // listener registered in subscribe.
                InventoryManager.shared.updateAttributes(assetUseCases, asset, result) {
                    view?.onNetworkError(it)
                    Timber.e(it)
                    isLoading = false
                }
            }
        }
    }
}
