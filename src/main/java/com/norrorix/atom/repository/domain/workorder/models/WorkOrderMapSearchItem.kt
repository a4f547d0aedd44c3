/*
 * Represents a work order as a map marker item. Its position comes from its location and its
 * identity from its server id or local id, while title and snippet are empty. Callers keep it
 * current by passing update results to update, which changes only the fields the given action
 * touches. They also pass mixed user and group lists to updateAssignees. The task count lives
 * outside the constructor data, so deepCopy carries it over by hand.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.UserBasic
import com.norrorix.atom.models.UserGroupInfo
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkPreferences
import com.norrorix.atom.models.base.BaseUserGroup
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.util.Date

data class WorkOrderMapSearchItem(

    var localId: Long?,

    var id: String?,

    var name: String,

    @SerializedName("priorityId")
    var priority: WorkOrderPriority?,

    @SerializedName("statusId")
    var status: WorkOrderStatus,

    var location: AtomLocation?,

    var dueDate: Date?,

    var inventoryAssetName: String?,

    var assignees: List<UserBasic>?,

    var userGroups: List<UserGroupInfo>?,

    var appointmentsEnabled: Boolean?,

    var plannedStartDate: Date?,

) : MapSearchItem() {

    override fun getTitle(): String {
        return ""

    }

    override fun getSnippet(): String {
        return ""

    }

    override fun getPosition(): LatLng {
        // Without a location the marker falls back to latitude 0, longitude 0.
        return this.location?.latLng() ?: LatLng(0.0, 0.0)
    }

    override fun getItemId(): String? {
        return this.id

    }

    override fun getItemLocalId(): Long {
        // A missing local id reads as 0.
        return this.localId ?: 0

    }

    /**
     * These are declared in the body, so they are outside data-class equality and copy().
     */
    var preferences: WorkPreferences? = null
    var taskCount: Int? = null
    var tasks: List<Task>? = null

    fun getTaskCnt(): Int {
        // An explicit count wins over the list size. With count null and three tasks this returns
        // 3, and with both null it returns 0.
        return this.taskCount ?: this.tasks?.size ?: 0
    }

    fun update(result: WorkOrderManager.WorkOrderUpdateResult) {

        // Actions not listed here leave the item unchanged.
        when (result.action) {
            WorkOrderUpdateAction.UpdateTask, WorkOrderUpdateAction.RejectAcceptTask -> {
                this.status = result.workOrder.status
                this.priority = result.workOrder.priority
            }

            WorkOrderUpdateAction.RenameWorkOrder -> {
                this.name = result.workOrder.name
            }

            WorkOrderUpdateAction.UpdateStatus -> {
                this.status = result.workOrder.status
            }

            WorkOrderUpdateAction.UpdateDueDate -> {
                this.dueDate = result.workOrder.dueDate
            }

            WorkOrderUpdateAction.UpdatePlannedStartDate -> {
                this.plannedStartDate = result.workOrder.plannedStartDate
            }

            WorkOrderUpdateAction.UpdatePriority -> {
                this.priority = result.workOrder.priority
            }

            WorkOrderUpdateAction.UpdateLocation -> {
                // This throws a NullPointerException if the updated work order has no location.
                this.location = result.workOrder.location!!
            }

            WorkOrderUpdateAction.AddTask,
            WorkOrderUpdateAction.DeleteTask -> {
                // The size comes from the updated work order. If its task list is null, taskCount
                // becomes null and getTaskCnt falls back to the local tasks list.
                this.taskCount = result.workOrder.tasks?.size

            }

            WorkOrderUpdateAction.DuplicateTask -> {
                // This counts locally instead of reading the result. With taskCount 4 it becomes
                // 5, and with no count and no tasks it becomes 1.
                this.taskCount = this.getTaskCnt() + 1
            }

            WorkOrderUpdateAction.ChangeLinkedInventory -> {

                this.inventoryAssetName = result.workOrder.inventoryAssetName
                this.location = result.workOrder.location

            }

            else -> {}
        }
    }

    /**
     * Items that are neither users nor groups are dropped. A null list sets both assignees and
     * userGroups to null.
     */
    fun updateAssignees(assignees: List<Any?>?) {
        // Users, sorted by full name
        this.assignees = assignees?.filterIsInstance<AtomUser>()
            ?.map { UserBasic.from(it) }
            ?.sortedBy { (it.firstName + " " + it.lastName).lowercase() }

        // Groups, sorted by name
        this.userGroups = assignees?.filterIsInstance<BaseUserGroup>()
            ?.map { UserGroupInfo(it.id, it.name, it.colorId, it.groupPath, it.budgets) }
            ?.sortedBy { it.name.lowercase() }
    }

    fun deepCopy(): WorkOrderMapSearchItem {
        // copy() covers only constructor properties, so the body properties are set below.
        // preferences stays null on the copy, and tasks is the same list object as the original's.
        val copy = this.copy()

        this.assignees = assignees?.map { it.copy() }
        copy.taskCount = taskCount
        copy.tasks = tasks
        this.userGroups = userGroups?.map { it.copy() }

        return copy
    }


    fun isEqual(workOrder: WorkOrder): Boolean {
        return isEqual(workOrder.id, workOrder.localId)
    }
    fun isEqual(workOrder: WorkOrderMapSearchItem): Boolean {
        return isEqual(workOrder.id, workOrder.localId)
    }


    data class Task(val id: String?, val name: String)
}
