/*
 * Builds the navigation actions that lead away from the favorite list screen. The private
 * constructor leaves the companion factories as the only way to get them. favoriteList opens
 * another folder by its id, and userList opens the user list with group options whose defaults
 * match the data class defaults. Each arguments getter builds a new Bundle every time it is read.
 */
package com.norrorix.atom.features.workorder.task.add.favorite.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class FavoriteListFragmentDirections private constructor() {
  private data class FavoriteList(
    val folderId: String
  ) : NavDirections {
    /**
     * The action id that the navigation graph resolves for opening a folder's favorite list.
     */
    override val actionId: Int = R.id.favoriteList

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("folderId", this.folderId)
        return result
      }
  }

  private data class UserList(
    val showGroup: Boolean = false,
    val isSubGroup: Boolean = true,
    val groupIdPath: Array<String>? = null,
    val isSearch: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.userList

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putBoolean("showGroup", this.showGroup)
        result.putBoolean("isSubGroup", this.isSubGroup)
        // A null groupIdPath is written as a null array under its key, so the key is always
        // present.
        result.putStringArray("groupIdPath", this.groupIdPath as Array<String?>)
        result.putBoolean("isSearch", this.isSearch)
        return result
      }
  }

  companion object {
    /**
     * Returned as NavDirections so callers only see actionId and arguments.
     */
    fun favoriteList(folderId: String): NavDirections = FavoriteList(folderId)

    fun userList(
      showGroup: Boolean = false,
      isSubGroup: Boolean = true,
      groupIdPath: Array<String>? = null,
      isSearch: Boolean = false
    ): NavDirections = UserList(showGroup,
        isSubGroup, groupIdPath, isSearch)
  }
}
