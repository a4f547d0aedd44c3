/*
 * Defines the contract between the form screen and its presenter: View receives progress, load,
 * error and asset-update callbacks, and Presenter exposes lifecycle, loading and page-type
 * queries.
 */
package com.norrorix.atom.features.workorder.form

import com.norrorix.atom.models.FormInstance

class FormActivityPresenterContract {
    interface View {
        fun onProgress()
        fun onSchemaLoadFailed()
        /**
         * isRefresh is true when a reload follows an added FHWA element.
         */
        fun onDataLoaded(formInstance: FormInstance, isRefresh: Boolean)
        fun onNetworkError(error: Throwable)
        fun onFormAssetUpdated(form: FormInstance)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun load()
        fun reloadSchema()
        fun isFhwaPage(pageId: String): Boolean
        fun isCIPage(pageId: String): Boolean
    }
}
