/*
 * Checks and requests Android runtime permissions on behalf of an activity or fragment that
 * implements NeedPermissions, then turns the outcome into a single callback path. check and
 * checkAny return true when nothing needs asking; otherwise they launch the system request and
 * return false. The host must forward its result to onRequestPermissionsResult, which rechecks the
 * current grant state instead of reading grant results.
 */
package com.norrorix.atom.foundation.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionCheckHelper(val view: NeedPermissions) {

    /**
     * The helper treats view as an AppCompatActivity or a Fragment, and resolves activity and
     * context on each access from whichever it is.
     */
    private val activity: FragmentActivity?
        get() {
            return if (view is AppCompatActivity) {
                view as FragmentActivity
            } else {
                (view as Fragment).activity
            }
        }

    private val context: Context?
        get() {
            return if (view is AppCompatActivity) {
                view as Context
            } else {
                (view as Fragment).context
            }
        }

    fun check(requestCode: Int, permissions: Array<out String>): Boolean {
        if (permissions.isEmpty() || checkAllPermissionsGranted(permissions)) {
            return true
        }

        requestPermissions(requestCode, permissions)
        return false
    }

    /**
     * Succeeds when at least one permission is already held, so for [CAMERA, RECORD_AUDIO] with
     * only CAMERA granted it returns true without asking.
     */
    fun checkAny(requestCode: Int, permissions: Array<out String>): Boolean {
        if (permissions.isEmpty() || checkAnyPermissionGranted(permissions)) {
            return true
        }

        requestPermissions(requestCode, permissions)
        return false
    }

    fun requestPermissions(requestCode: Int, permissions: Array<out String>) {
        // A fragment requests through its own requestPermissions, so the result is delivered back
        // to that fragment.
        if (view is AppCompatActivity) {
            ActivityCompat.requestPermissions(view as Activity, permissions, requestCode)
        } else if (view is Fragment) {
            (view as Fragment).requestPermissions(permissions, requestCode)
        }
    }

    private fun checkAllPermissionsGranted(permissions: Array<out String>) =
            permissions.all {
                ContextCompat.checkSelfPermission(context!!, it) == PackageManager.PERMISSION_GRANTED
            }

    private fun checkAnyPermissionGranted(permissions: Array<out String>) =
            permissions.any {
                ContextCompat.checkSelfPermission(context!!, it) == PackageManager.PERMISSION_GRANTED
            }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>) {
        if (checkAllPermissionsGranted(permissions)) {
            view.onAllPermissionsGranted(requestCode, permissions)
            return
        }
        if (checkAnyPermissionGranted(permissions)) {
            view.onPermissionsPartiallyGranted(requestCode, permissions)
            return
        }

        // When nothing was granted, only the first permission still denied is reported: the
        // rationale callback fires if the system says to explain it, and otherwise it is treated
        // as disabled.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)) {
                    view.onShowRequestPermissionRationale(requestCode, permission)
                } else {
                    view.onPermissionDisabled(requestCode, permission)
                }
                break
            }
        }
    }
}
