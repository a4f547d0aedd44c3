/*
 * Builds navigation actions for the user-choosing tab dialog. The companion factories wrap their
 * arguments in private NavDirections classes. Each class pairs a destination action id with a
 * getter that packs its fields into a Bundle under fixed string keys. Receiving screens read those
 * same keys, so renaming a key on only one side breaks the lookup.
 */
package com.norrorix.atom.features.workorder.task.add.team.user

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class ChooseUserTabDialogFragmentDirections private constructor() {
    companion object {
        fun userList(showGroup: Boolean = false, isSubGroup: Boolean = true, groupIdPath: Array<String>? = null, isSearch: Boolean = false): NavDirections {
            return UserList(showGroup, isSubGroup, groupIdPath, isSearch)
        }

        fun favoriteList(folderId: String): NavDirections {
            return FavoriteList(folderId)
        }
    }

    /**
     * groupIdPath is an array, so the generated data-class equality would compare references and
     * hash by identity; these overrides take over that comparison.
     */
    private data class UserList(val showGroup: Boolean = false, val isSubGroup: Boolean = true, val groupIdPath: Array<String>? = null, val isSearch: Boolean = false) : NavDirections {
        override val actionId = R.id.userList

        /**
         * Returns a new Bundle on every read, so a caller that changes it does not change these
         * directions.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showGroup", this.showGroup)
                result.putBoolean("isSubGroup", this.isSubGroup)
                // A null groupIdPath is stored under its key as a null value.
                result.putStringArray("groupIdPath", groupIdPath)
                result.putBoolean("isSearch", isSearch)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserList) return false

            if (showGroup != other.showGroup) return false
            if (isSubGroup != other.isSubGroup) return false
            // != on arrays compares references, so two directions whose paths are distinct arrays
            // with the same strings are unequal.
            if (groupIdPath != other.groupIdPath) return false
            if (isSearch != other.isSearch) return false

            return true
        }

        override fun hashCode(): Int {
            var result = showGroup.hashCode()
            result = 31 * result + isSubGroup.hashCode()
            // Hashes by content, which stays consistent with equals because the same reference
            // always has the same content.
            result = 31 * result + groupIdPath.contentHashCode()
            result = 31 * result + isSearch.hashCode()
            return result
        }
    }

    private data class FavoriteList(val folderId: String) : NavDirections {
        override val actionId = R.id.favoriteList

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("folderId", this.folderId)
                return result
            }
    }
}
