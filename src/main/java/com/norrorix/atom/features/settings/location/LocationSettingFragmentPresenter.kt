/*
 * Hands the shared location setting to the view on subscribe and forwards the sharing flag when
 * saving.
 */
package com.norrorix.atom.features.settings.location

class LocationSettingFragmentPresenter : LocationSettingFragmentPresenterContract.Presenter {
    var view: LocationSettingFragmentPresenterContract.View? = null
    var setting: LocationSetting = UserLocationPresenter.shared.setting

    override fun subscribe(view: LocationSettingFragmentPresenterContract.View) {
        this.view = view
        this.view?.onDataLoaded(setting)
    }

    override fun unsubscribe() {
        this.view = null
    }

    override fun save(setting: LocationSetting) {
        // Only shareMyLocation is forwarded; lastUpdateTime in the passed copy is ignored.
        UserLocationPresenter.shared.setShareMyLocation(setting.shareMyLocation)
    }
}
