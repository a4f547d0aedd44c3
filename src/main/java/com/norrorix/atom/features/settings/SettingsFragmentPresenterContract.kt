/*
 * Pairs the settings presenter with its view, which receives each sync data result passed on after
 * load.
 */
package com.norrorix.atom.features.settings

import com.norrorix.atom.features.settings.sync.SyncManager

class SettingsFragmentPresenterContract {
  interface Presenter {
    fun subscribe(view: View)
    fun unsubscribe()
    fun load()
  }

  interface View {
    fun onDataLoaded(syncData: SyncManager.Data)
  }
}
