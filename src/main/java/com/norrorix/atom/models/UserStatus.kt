/*
 * Lists assignment states with uppercase wire strings, each mapped to a string resource ID for
 * display.
 */
package com.norrorix.atom.models

import com.norrorix.atom.R
import com.google.gson.annotations.SerializedName

enum class UserStatus(val rawValue: String) {
    @SerializedName(value = "ASSIGNED") Assigned("ASSIGNED") {
        override fun getDisplayName(): Int {
            return R.string.statusAssigned
        }
    },
    @SerializedName(value = "IN_PROGRESS") InProgress("IN_PROGRESS") {
        override fun getDisplayName(): Int {
            return R.string.statusInProgress
        }
    },
    @SerializedName(value = "COMPLETED") Completed("COMPLETED") {
        override fun getDisplayName(): Int {
            return R.string.statusCompleted
        }
    };

    /**
     * Returns a resource ID, not text; it must be resolved through a Context.
     */
    abstract fun getDisplayName(): Int

    companion object {
        fun safeValueOf(rawValue: String): UserStatus? {
            // Ignores case, so "in_progress" gives InProgress, but "InProgress" gives null since
            // the underscore is missing.
            return UserStatus.entries.find { it.rawValue.equals(rawValue, ignoreCase = true) }
        }
    }
}
