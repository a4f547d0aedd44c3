/*
 * Links the summary editor view to its presenter. The presenter adds a summary or updates the one
 * at a list position. The view shows loading, then a success or network error callback.
 */
package com.norrorix.atom.features.workorder.detail.info.addsummary

import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.models.Summary

class AddWorkOrderSummaryContract {
    interface View {
        fun onNetworkError(error: ResponseException)
        fun onWorkOrderSummaryAdded(summary: Summary)
        fun onWorkOrderSummaryUpdated(summary: Summary)
        fun onLoading()
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun update(position: Int, title: String, desc: String)
        fun add(title: String, desc: String)
    }
}
