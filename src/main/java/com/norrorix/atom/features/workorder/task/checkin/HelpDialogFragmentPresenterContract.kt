/*
 * Pairs the help/reject dialog with its presenter: subscribe before send, unsubscribe to detach,
 * and View reports progress, success and failure.
 */
package com.norrorix.atom.features.workorder.task.checkin

object HelpDialogFragmentPresenterContract {

    interface View {
        fun onProgress()
        fun onSent()
        fun onNetworkError(error: Throwable)
    }

    interface Presenter {
        fun subscribe(view: View)
        fun unsubscribe()
        fun send(message: String)
    }
}
