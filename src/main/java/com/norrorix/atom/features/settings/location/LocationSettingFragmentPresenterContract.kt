/*
 * Groups the presenter and view interfaces linking the location settings fragment and its
 * presenter.
 */
package com.norrorix.atom.features.settings.location

class LocationSettingFragmentPresenterContract {
    interface Presenter {
        fun save(setting: LocationSetting)

        fun subscribe(view: View)

        fun unsubscribe()
    }

    interface View {
        fun onDataLoaded(setting: LocationSetting)
    }
}
