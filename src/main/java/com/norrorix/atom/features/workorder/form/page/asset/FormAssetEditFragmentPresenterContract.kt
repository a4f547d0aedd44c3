/*
 * Links the asset edit screen to its presenter. The view gets progress, loaded data, save results
 * and errors, while the presenter is driven by subscribe, unsubscribe and the immediate or delayed
 * save calls.
 */
package com.norrorix.atom.features.workorder.form.page.asset

import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.FormAsset
import com.norrorix.atom.models.FormInstance

class FormAssetEditFragmentPresenterContract {

    interface View {
        fun onProgress()
        fun onSaved(formInstance: FormInstance, indexPath: IndexPath)
        fun onDataLoaded(formInstance: FormInstance, formAsset: FormAsset, readOnly: Boolean)
        fun onNetworkError(error: Throwable)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun delaySaveAttribute(attribute: AssetAttribute, indexPath: IndexPath)
        fun saveAttribute(attribute: AssetAttribute, indexPath: IndexPath)
    }
}
