package com.norrorix.atom.features.dashboard

import com.norrorix.atom.features.dashboard.searchfilter.SearchFilter

/**
 * Pairs the presenter and view interfaces for the search container.
 */
class SearchContainerFragmentPresenterContract {

    interface Presenter {

        /**
         * The view is held until unsubscribe, so every subscribe needs a matching unsubscribe.
         */
        fun subscribe(view: View)

        fun unsubscribe()

        /**
         * Call setMyListOnly to filter only my work order items
         */
        fun setMyListOnly(isEnabled: Boolean)

        /**
         * Call moveToPlace to move to the place with [placeId]
         */
        fun moveToPlace(placeId: String)

    }

    interface View {

        /**
         * Called when filter changed for My List Only mode or [filter] options.
         */
        fun onFilterChanged(isMyListOnly: Boolean, filter: SearchFilter?)

    }

}
