/*
 * Declares the two-way link with the host: it receives the chosen elements with a request code,
 * and it supplies a presenter whose observable, which may be null, emits the asset schema.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.add.select

import com.norrorix.atom.models.inventory.Element
import com.norrorix.atom.repository.domain.workorder.models.Schema
import io.reactivex.Observable

class AddAssetSubItemDataSourceContract {
    interface View {
        fun onSubItemsSelected(requestCode: Int, list: Set<Element>)
        fun onGetAddAssetSubItemDataSourcePresenter(): Presenter
    }

    interface Presenter {
        fun getAssetSchemaLoadObserver(): Observable<Schema>?
    }
}
