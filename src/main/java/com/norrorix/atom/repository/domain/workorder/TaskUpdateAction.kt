/*
 * Names the kinds of update a task can receive, grouped by team, asset material, labor, costs,
 * time entry, inventory folder shortcut and material entry.
 */
package com.norrorix.atom.repository.domain.workorder

enum class TaskUpdateAction {
    // team
    AddUsers,
    UpdateTeamMembers,
    DeleteTeamMember,

    // Asset material
    UpdateMaterialAsset,
    DeleteMaterialAsset,
    AddMaterialAssets,
    RenameWorkAsset,
    RenameWorkAssetElement,

    // Labor
    AddUserGroups,
    UserGroupBudgetUpdate,
    UserGroupRemove,

    // costs
    EstimateCostUpdated,
    ActualCostUpdated,

    // Time entry
    TimeEntryUpdated,

    // Inventory folder shortcut
    InventoryFolderShortcutChanged,

    // Material Entry
    MaterialEntryAdded,
    MaterialEntryUpdated,
    MaterialEntryRemoved,

    /**
     * Sits outside the commented groups, and one value covers both check-in and rejection.
     */
    CheckedInOrReject
}
