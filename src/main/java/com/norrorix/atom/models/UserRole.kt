/*
 * Lists user roles that Gson reads from either mixed-case or all-caps strings, each with its own
 * display label.
 */
package com.norrorix.atom.models

import com.google.gson.annotations.SerializedName

enum class UserRole{
    /**
     * Gson writes the value, not the alternate, so Admin serializes back as "Admin" even if it was
     * read as "ADMIN".
     */
    @SerializedName(value = "Admin", alternate = ["ADMIN"]) Admin {
        override fun displayName(): String = "Administrator"
    },
    @SerializedName(value = "Manager", alternate = ["MANAGER"]) Manager {
        override fun displayName(): String = "Manager"
    },
    @SerializedName(value = "Inspector", alternate = ["INSPECTOR"]) Inspector {
        override fun displayName(): String = "Field Inspector"
    },
    @SerializedName(value = "ReadOnly", alternate = ["READONLY"]) ReadOnly {
        override fun displayName(): String = "Read Only"
    },
    @SerializedName(value = "OrgAdmin", alternate = ["ORGADMIN"]) OrgAdmin {
        override fun displayName(): String = "Organization Admin"
    };

    abstract fun displayName(): String

    companion object {
        /**
         * Safely converts a role name to a UserRole, ignoring case.
         * Returns null if no match is found.
         */
        fun safeValueOf(rawValue: String): UserRole? {
            // Matches the constant name, so "orgadmin" or "ORGADMIN" gives OrgAdmin, while a label
            // such as "Field Inspector" gives null.
            return entries.firstOrNull { it.name.equals(rawValue, ignoreCase = true) }
        }
    }
}
