/*
 * Names the kinds of change a WorkOrderUpdateResult can report, so subscribers can branch on what
 * changed. notifyTaskUpdated emits UpdateTask.
 */
package com.norrorix.atom.repository.domain.workorder

/**
 * Inserting a constant mid-list shifts the ordinals of all later constants.
 */
enum class WorkOrderUpdateAction() {
    CreateNew(),
    AddTask(),
    UpdateTask(),
    DeleteTask(),
    DuplicateTask(),
    UpdateTeamLeader(),
    UpdateDueDate(),
    RecalculateDueDate(),
    UpdatePlannedStartDate(),
    UpdatePriority(),
    UpdateLocation(),
    UpdateStatus(),
    AddSummary(),
    UpdateSummary(),
    DeleteSummary(),
    AddCustomField(),
    UpdateCustomField(),
    DeleteCustomField(),
    RenameWorkOrder(),
    DeleteWorkOrder(),
    UpdateMainPhoto(),
    RejectAcceptTask(),
    AddFormOnTask(),
    EstimateCostUpdated(),
    ActualCostUpdated(),
    ApproveWorkAssetChanges(),
    WorkAssetAttributeChanged(),
    WorkAssetElementsChanged(),
    WorkAssetPendingStatusChanged(),
    ChangeLinkedInventory(),
    DownloadStatus(),
    PendingUploadStatus()
}
