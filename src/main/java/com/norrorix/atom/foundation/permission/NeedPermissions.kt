/*
 * Callbacks that a screen implements to learn the outcome of a permission request made through
 * PermissionCheckHelper.
 */
package com.norrorix.atom.foundation.permission

interface NeedPermissions {
    fun onAllPermissionsGranted(requestCode: Int, permissions: Array<out String>)
    fun onPermissionsPartiallyGranted(requestCode: Int, permissions: Array<out String>) {}
    fun onShowRequestPermissionRationale(requestCode: Int, permission: String)
    fun onPermissionDisabled(requestCode: Int, permission: String)
}
