/*
 * Pairs the custom-field presenter with its view. The presenter accepts field updates. The view
 * gets a progress signal, then either the updated plain or nested field or a network error.
 */
package com.norrorix.atom.features.workorder.detail.info.customfield

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested

class CustomFieldPresenterContract {

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        /**
         * CustomFieldPresenter accepts only CustomField or CustomFieldNested here and throws for
         * any other type.
         */
        fun updateField(parents: List<Any>?, field: Any, newValue: Any?)
    }


    interface View {
        fun onProgress()
        fun onCustomFieldUpdated(field: CustomField)
        fun onCustomFieldNestedUpdated(parents: List<Any>?, field: CustomFieldNested)
        fun onNetworkError(error: ResponseException)
    }
}
