/*
 * Defines the presenter calls and the view callbacks for the create-work-order dialog. onProgress
 * precedes a save. The save then ends in either onError or, through the change listener, onSaved.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder

import com.norrorix.atom.models.WorkOrder

class CreateWorkOrderDialogFragmentPresenterContract {
  interface Presenter {

    fun subscribe(view: View)

    fun unsubscribe()

    fun checkTaskTemplateExists(isOffline: Boolean)

    fun save(
      isOffline: Boolean,
      input: CreateWorkOrderInput
    )
  }

  interface View {
    fun onProgress()
    fun onSaved(workOrder: WorkOrder)
    fun onError(error: Throwable)
    fun onNetworkStatusChanged(isAvailable: Boolean)
    fun onTaskTemplateExistenceChecked(exists: Boolean)
  }
}
