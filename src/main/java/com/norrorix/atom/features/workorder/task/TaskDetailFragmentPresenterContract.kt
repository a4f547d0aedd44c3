/*
 * This is the MVP contract for the task detail screen. View lists the callbacks a presenter
 * drives, covering load results, asset, material, location, custom-field and cost changes,
 * progress and errors. Presenter lists the user actions the screen triggers. subscribe attaches a
 * View and unsubscribe detaches it. Several actions take Any, so implementations must check the
 * runtime type themselves.
 */
package com.norrorix.atom.features.workorder.task

import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.FormInstanceHeader
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.MaterialAsset
import com.norrorix.atom.models.UserStatus
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.models.WorkTaskType

import io.reactivex.disposables.Disposable

import java.util.Date

class TaskDetailFragmentPresenterContract {
    interface View {
        fun onProgress()
        fun hideProgress()

        fun onNetworkError(error: Throwable?)
        /**
         * Route identifies which operation failed, so the view can react to a completion failure
         * separately from a user-status failure.
         */
        fun onNetworkError(route: Route, error: Throwable?)


        /**
         * The assets are typed List<Any>, so receivers must check the element types. A null
         * location list is distinct from an empty one.
         */
        fun onTaskLoaded(workOrder: WorkOrder, task: WorkTask, location: List<WorkTaskLocation>?, assets: List<Any>)

        fun onTaskAssetsChanged(ids: List<String>?)

        fun onMaterialUpdated(asset: MaterialAsset)

        fun onMaterialDeleted(assetId: String)

        fun onMaterialAdded(assets: List<MaterialAsset>)

        fun onInventoryAssetChanged(asset: InventoryAsset)

        fun onInventoryFolderShortcutChanged()

        fun onTaskLocationChanged(locations: List<WorkTaskLocation>?)

        fun onTaskCompletionChanged(isComplete: Boolean)

        fun onTaskDuplicated(id: String, name: String)

        fun onTeamMemberListUpdated()

        fun onAssetRenamed(id: String, name: String)

        fun onWorkAssetPendingStatusChanged(localId: String)

        fun onCustomFieldUpdated(updatedField: CustomField)

        fun onCustomFieldNestedUpdated(parents: List<Any>?, field: CustomFieldNested)

        fun onDeleted()

        fun onTaskTemplateReplaceResult(success: Boolean)

        fun onCostUpdated(cost: Double, isEstimate: Boolean)

        fun onTimeEntryChanged(userId: String)
    }

    /**
     * These tag which network call an onNetworkError report belongs to.
     */
    enum class Route {
        TaskComplete,
        UserStatus,
    }

    interface Presenter {
        fun subscribe(view: TaskDetailFragmentPresenterContract.View)
        fun unsubscribe()

        fun duplicate()
        fun deleteTask()

        fun renameTask(name: String)
        fun updateDescription(description: String)

        /**
         * The callback defaults to null and receives a nullable Throwable.
         */
        fun toggleTaskCompletion(callback: ((Throwable?) -> Unit)? = null)
        fun toggleUserStatusCompletion(status: UserStatus? = null, callback: ((Throwable?) -> Unit)? = null)

        fun updateStartTime(value: Date?)
        /**
         * updateStartTime accepts null but the due and completed dates do not, so only the start
         * time can be cleared through this contract.
         */
        fun updateDueDate(value: Date)
        fun updateCompletedDate(value: Date)

        /**
         * The route is a nullable parent path typed List<Any>, matching the parents list passed
         * back to onCustomFieldNestedUpdated.
         */
        fun updateCustomField(route: List<Any>?, field: Any, value: Any?)

        fun deleteMember(memberOrGroup: Any)

        fun removeForm(form: FormInstanceHeader)

        fun updateEstimateCost(value: Double?, override: Boolean)

        /**
         * This returns a nullable Disposable, which the caller holds and disposes to stop
         * receiving TaskResponse updates.
         */
        fun addOnTaskLoadListener(listener: (TaskResponse) -> Unit): Disposable?

        fun removeInventory(inventory: Any)
        fun deleteInventoryFolderShortcut(asset: String)

        fun replaceTaskTemplate(template: WorkTaskType)
    }
}
