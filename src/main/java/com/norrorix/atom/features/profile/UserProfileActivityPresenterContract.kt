/*
 * Declares the callbacks a profile view receives and the subscribe, load and unsubscribe calls its
 * presenter offers.
 */
package com.norrorix.atom.features.profile

import com.norrorix.atom.models.User

class UserProfileActivityPresenterContract {
    interface View {
        fun onProgress()
        fun onNetworkError(error: Throwable)
        fun onDataLoaded(user : User)
    }

    interface Presenter {
        /**
         * Must be called before load, since load reports only to the subscribed view.
         */
        fun subscribe(view : View)
        fun unsubscribe()

        fun load()
    }
}
