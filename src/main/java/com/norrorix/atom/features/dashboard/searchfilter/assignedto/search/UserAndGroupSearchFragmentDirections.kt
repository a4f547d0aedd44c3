/*
 * Supplies the navigation action that moves from the user and group search screen to its
 * "selected" destination.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.search

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.norrorix.atom.R

class UserAndGroupSearchFragmentDirections private constructor() {
  companion object {
    fun selected(): NavDirections = ActionOnlyNavDirections(R.id.selected)
  }
}
