/*
 * Relays sync data from SyncManager to the attached view. Subscribe must come before load so
 * results have a view to reach. Unsubscribe detaches the view and disposes every listener that
 * load registered.
 */
package com.norrorix.atom.features.settings

import com.norrorix.atom.features.settings.sync.SyncManager
import io.reactivex.disposables.CompositeDisposable

class SettingsFragmentPresenter(
  private val syncManager: SyncManager
) : SettingsFragmentPresenterContract.Presenter {
  var view: SettingsFragmentPresenterContract.View? = null
  val disposable = CompositeDisposable()

  override fun subscribe(view: SettingsFragmentPresenterContract.View) {
    this.view = view
  }

  override fun unsubscribe() {
    view = null
    disposable.clear()
  }

  override fun load() {
    // Each call registers one more listener, all held until unsubscribe.
    disposable.add(syncManager.addOnLoadListener { view?.onDataLoaded(it) })
  }
}
