/*
 * Lists the kinds of change an item can undergo, from adding and renaming to approving, rejecting
 * or moving sub-items.
 */
package com.norrorix.atom.repository.domain.workorder

enum class Action {
    Add,
    Rename,
    Delete,
    Edit,
    UpdateLocation,
    AddAssetElement,
    RemoveAssetElement,
    ApproveAllChanges,
    ApproveChange,
    RejectChange,
    UpdateBudget,
    UpdateMainPhoto,
    FormAssetAttributeChange,
    SubItemMoved,
    SubItemReplaced,
    AttributeChange
}
