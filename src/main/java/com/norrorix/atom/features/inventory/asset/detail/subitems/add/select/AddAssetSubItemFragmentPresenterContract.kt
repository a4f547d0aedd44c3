/*
 * Declares the callbacks a view gets from AddAssetSubItemFragmentPresenter and the subscribe and
 * unsubscribe calls that attach and detach that view.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.add.select

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.repository.domain.workorder.models.Schema

class AddAssetSubItemFragmentPresenterContract {

    interface View {
        fun onDataLoaded(schema: Schema)
        fun onProgress()
        fun onNetworkError(error: ResponseException?)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
    }
}
