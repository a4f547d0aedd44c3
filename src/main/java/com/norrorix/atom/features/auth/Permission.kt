/*
 * Maps each app action to the set of user roles allowed to perform it. Each constant overrides
 * userRole() to return one of three shared role sets from the companion, or a set holding Admin
 * alone. Callers test a role by membership in that set. UserPermissionChecker replaces the set for
 * a few constants when certain session flags are on, and otherwise uses this table.
 */
package com.norrorix.atom.features.auth

import com.norrorix.atom.models.UserRole

enum class Permission {
    AddWorkOrder {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    DeleteWorkOrder {
        override fun userRole(): Set<UserRole> {
            return orgAdminOrAbove()
        }
    },
    /**
     * Only Admin may delete a closed work order, which is narrower than the two roles allowed to
     * delete any work order.
     */
    DeleteClosedWorkOrder {
        override fun userRole(): Set<UserRole> {
            return setOf(UserRole.Admin)
        }
    },
    EditWorkOrder {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    EditWorkOrderInventory {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    WorkFieldEdit {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    EditWorkOrderSummary {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    DuplicateWorkAndTask {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    EditWorkOrderTeamLead {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    EditWorkOrderMedia {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    EditWorkOrderCoverPhoto {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    EditWorkOrderMediaExtraInfo {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    EditWorkAsset {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    TaskUserStatus {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    /**
     * Unlike TaskUserStatus, Inspector is left out here.
     */
    TaskUserStatusOthers {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    TaskUserAndGroupRemove {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    TaskComplete {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    TaskTemplateReplace {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    EditTask {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    DeleteTask {
        override fun userRole(): Set<UserRole> {
            return orgAdminOrAbove()
        }
    },
    EditTaskTimeEntry {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    EditTaskType {
        override fun userRole(): Set<UserRole> {
            return orgAdminOrAbove()
        }
    },
    DeleteAsset {
        override fun userRole(): Set<UserRole> {
            return orgAdminOrAbove()
        }
    },
    /**
     * Adding or editing an asset needs the manager set, but deleting one needs OrgAdmin or Admin.
     * UserPermissionChecker overrides AddAsset for some sessions.
     */
    AddAsset {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    EditAsset {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    EditAssetFolder {
        override fun userRole(): Set<UserRole> {
            return orgAdminOrAbove()
        }
    },
    EditFormField {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    EditAssetElements {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    AddWorkAssetElements {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    /**
     * Inventory asset elements need OrgAdmin or Admin, while work asset elements also allow
     * Inspector and Manager.
     */
    AddInventoryAssetElements {
        override fun userRole(): Set<UserRole> {
            return orgAdminOrAbove()
        }
    },
    EditAssetAttribute {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    ApproveAssetChanges {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    RejectApprovedTimesheet {
        override fun userRole(): Set<UserRole> {
            return orgAdminOrAbove()
        }
    },
    /**
     * Reopening work is limited to Admin alone, while CloseWork also allows Manager and OrgAdmin.
     */
    ReopenWork {
        override fun userRole(): Set<UserRole> {
            return setOf(UserRole.Admin)
        }
    },
    CloseWork {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    WorkStatusToInReview {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    UncompleteWorkStatus {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    /**
     * UpdateWorkStatus admits Inspector, whereas the two preceding status changes and CloseWork do
     * not.
     */
    UpdateWorkStatus {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    EditAssetStockUsage {
        override fun userRole(): Set<UserRole> {
            return inspectorOrAbove()
        }
    },
    EditAssetStockUsageOthers {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    },
    ViewActualCost {
        override fun userRole(): Set<UserRole> {
            return managerOrAbove()
        }
    };

    /**
     * Every constant must override this. The returned set is the full list of roles that pass, so
     * a role missing from it fails a contains check, and so does a null role.
     */
    abstract fun userRole(): Set<UserRole>
    companion object {
        // Holds four roles: Inspector, Admin, Manager and OrgAdmin. It is the widest set used
        // here, and each call builds a new set.
        fun inspectorOrAbove(): Set<UserRole> {
            return setOf(
                UserRole.Inspector,
                UserRole.Admin,
                UserRole.Manager,
                UserRole.OrgAdmin
            )
        }

        // Same as inspectorOrAbove without Inspector.
        fun managerOrAbove(): Set<UserRole> {
            return setOf(
                UserRole.Admin,
                UserRole.Manager,
                UserRole.OrgAdmin
            )
        }

        // Holds only Admin and OrgAdmin. Each of the three sets contains the next, so a role in
        // this one passes every check built on the other two.
        fun orgAdminOrAbove(): Set<UserRole> {
            return setOf(
                UserRole.Admin,
                UserRole.OrgAdmin
            )
        }
    }
}
