/*
 * Decides whether the signed-in user's role allows an action. hasPermission reads the current
 * session from SessionManager and picks at most one session flag, whose overrides apply to a few
 * permissions. Every other case uses the role set from Permission. A session with no user has a
 * null role, which no set contains, so every check fails.
 */
package com.norrorix.atom.features.auth

import com.norrorix.atom.models.UserRole

class UserPermissionChecker {
    companion object {
        fun hasPermission(permission: Permission): Boolean {
            val session = SessionManager.shared.currentSession
            // Flags are tested in this order and the first true one decides, so a session with two
            // flags set gets only the earlier rules.
            return when {
                session.isUDOTProduction -> checkUDOTPermission(session.user?.role, permission)
                session.isGwrr -> checkGwrrPermission(session.user?.role, permission)
                session.isHennepin -> checkHennepinPermission(session.user?.role, permission)
                session.isMacombTownShip -> checkMacombTownShipPermission(
                    session.user?.role,
                    permission
                )
                session.isARDOT -> checkArdotPermission(
                    session.user?.role,
                    permission
                )
                session.isUdotTmd -> checkUdotTmdPermission(
                    session.user?.role,
                    permission
                )
                else -> permission.userRole().contains(session.user?.role)
            }
        }

        fun hasPermission(vararg permissions: Permission): Boolean {
            // Needs every listed permission. With no arguments, all returns true.
            return permissions.all { hasPermission(it) }
        }

        fun hasAnyPermission(vararg permissions: Permission): Boolean {
            // Needs at least one listed permission. With no arguments, any returns false.
            return permissions.any { hasPermission(it) }
        }

        fun checkGwrrPermission(role: UserRole?, permission: Permission): Boolean {
            return when (permission) {
                // Adds Inspector to two permissions that otherwise need Manager, OrgAdmin or
                // Admin.
                Permission.TaskComplete, Permission.TaskUserStatusOthers -> {
                    role in arrayOf(
                        UserRole.Inspector,
                        UserRole.Admin,
                        UserRole.Manager,
                        UserRole.OrgAdmin
                    )
                }
                else -> {
                    permission.userRole().contains(role)
                }
            }
        }

        fun checkUDOTPermission(role: UserRole?, permission: Permission): Boolean {
            return when (permission) {
                // Lets Inspector add and edit assets, which the default limits to Manager and
                // above.
                Permission.AddAsset,
                Permission.EditAsset -> {
                    Permission.inspectorOrAbove().contains(role)
                }
                else -> {
                    permission.userRole().contains(role)
                }
            }
        }

        fun checkHennepinPermission(role: UserRole?, permission: Permission): Boolean {
            return when (permission) {
                // Lets Manager delete work orders, which the default allows only to Admin and
                // OrgAdmin.
                Permission.DeleteWorkOrder -> {
                    Permission.managerOrAbove().contains(role)
                }
                else -> {
                    permission.userRole().contains(role)
                }
            }
        }

        fun checkMacombTownShipPermission(role: UserRole?, permission: Permission): Boolean {
            return when (permission) {
                Permission.DeleteWorkOrder -> {
                    Permission.managerOrAbove().contains(role)
                }
                // Narrows media editing: Inspector, allowed by default, is refused here.
                Permission.EditWorkOrderMedia -> {
                    Permission.managerOrAbove().contains(role)
                }
                else -> {
                    permission.userRole().contains(role)
                }
            }
        }

        fun checkArdotPermission(role: UserRole?, permission: Permission): Boolean {
            return when (permission) {
                // AddInventoryAssetElements already uses this set by default, so only the other
                // two become narrower. AddAsset loses Manager, and AddWorkAssetElements loses
                // Inspector and Manager.
                Permission.AddAsset, Permission.AddWorkAssetElements ,Permission.AddInventoryAssetElements -> {
                    Permission.orgAdminOrAbove().contains(role)
                }
                else -> {
                    permission.userRole().contains(role)
                }
            }
        }

        fun checkUdotTmdPermission(role: UserRole?, permission: Permission): Boolean {
            return when (permission) {
                // AddAsset drops from the manager set to Admin and OrgAdmin.
                Permission.AddAsset -> {
                    Permission.orgAdminOrAbove().contains(role)
                }
                else -> {
                    permission.userRole().contains(role)
                }
            }
        }
    }
}
