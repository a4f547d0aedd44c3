/*
 * Pairs the view callbacks with the presenter calls for the email-lookup dialog; subscribe comes
 * before getConnection, and unsubscribe stops results.
 */
package com.norrorix.atom.features.auth.activedirectory

import com.norrorix.atom.models.auth.AuthConnection

class ADEmailInputDialogFragmentPresenterContract {

    interface View {
        fun onProgress()
        fun invalidEmailFormat()
        fun onConnectionFound(email : String, connection: AuthConnection)
        fun onConnectionNotFound()
        fun onNetworkError(error: Throwable)
    }

    interface Presenter {
        fun subscribe(view: View)

        fun unsubscribe()

        fun getConnection(email : String)
    }

}
