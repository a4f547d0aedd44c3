/*
 * Drives the create-work-order dialog: it starts saves, checks whether any task template exists,
 * and reports network status to the attached view. A successful save is not reported by the
 * createWork callback. It reaches the view only through the WorkOrderManager listener, as a
 * CreateNew event. isLoading blocks repeat saves while one is pending. It is cleared only on error
 * or unsubscribe. subscribe must come before the other calls, or their view callbacks go nowhere.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder

import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderDialogFragmentPresenterContract.Presenter
import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderDialogFragmentPresenterContract.View
import com.norrorix.atom.foundation.network.NetworkStatusProvider
import com.norrorix.atom.repo.domain.usecases.WorkTaskUseCases
import com.norrorix.atom.repo.domain.usecases.WorkUseCases
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import io.reactivex.disposables.CompositeDisposable

class CreateWorkOrderDialogFragmentPresenter(
  private val networkStatusProvider: NetworkStatusProvider,
  private val workUseCases: WorkUseCases?,
  private val workTaskUseCases: WorkTaskUseCases?,
  private val onlineOnly: Boolean = false
) : Presenter {
  private var view: View? = null
  private val disposable: CompositeDisposable = CompositeDisposable()
  private val networkDisposable: CompositeDisposable = CompositeDisposable()
  private var isLoading: Boolean = false

  override fun subscribe(view: View) {
    this.view = view
    disposable.add(
      WorkOrderManager.shared.addOnWorkOrderChangeListener {
        if (it.action == WorkOrderUpdateAction.CreateNew) {
          this.view?.onSaved(it.workOrder)
        }
      }
    )
    // Only the first network status emission is handled
    networkDisposable.add(
      networkStatusProvider.observable.subscribe {
        // Clearing the container from inside its own callback disposes this subscription, so later
        // emissions never arrive.
        networkDisposable.clear()
        // A status that arrives during a save is dropped and never resent, because the
        // subscription was already disposed above.
        if (!isLoading) {
          // With onlineOnly set, the view is always told the network is available, whatever was
          // emitted.
          this.view?.onNetworkStatusChanged(if (onlineOnly) true else it)
        }
      }
    )
  }

  override fun unsubscribe() {
    view = null
    disposable.clear()
    isLoading = false
    networkDisposable.clear()
  }

  override fun checkTaskTemplateExists(isOffline: Boolean) {
    val workTaskUseCases = workTaskUseCases
    if (workTaskUseCases == null) {
      view?.onTaskTemplateExistenceChecked(false)
      return
    }

    // Asks for a single-item page. The first component of the paged response is compared with
    // zero, and a null response counts as 0.
    disposable.add(
      workTaskUseCases.getTaskTemplateList(0L, null, null, null, null, 1, 1, isOffline) { error, pagedResponse ->
        val exists = if (error != null) {
          // A failed lookup reports that templates exist, so the view is not told there are none.
          true
        } else {
          (pagedResponse?.first ?: 0) > 0
        }
        view?.onTaskTemplateExistenceChecked(exists)
      }
    )
  }

  override fun save(
    isOffline: Boolean,
    input: CreateWorkOrderInput
  ) {
    if (isLoading) return
    // Returns without any view callback and leaves isLoading false.
    if (workUseCases == null) return

    isLoading = true
    view?.onProgress()

    // Only the error path is handled here. On success isLoading stays true, so later saves are
    // ignored until unsubscribe.
    workUseCases?.createWork(isOffline, input) { error, _ ->
      if (error != null) {
        isLoading = false
        view?.onError(error)
      }
    }?.let {
      disposable.add(it)
    }
  }

}
