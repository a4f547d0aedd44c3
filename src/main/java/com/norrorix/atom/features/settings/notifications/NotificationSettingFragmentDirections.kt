/*
 * Supplies the argument-free navigation action from the notification settings screen to the data
 * sync destination.
 */
package com.norrorix.atom.features.settings.notifications

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class NotificationSettingFragmentDirections private constructor() {
  companion object {
    fun actionToDataSync(): NavDirections = ActionOnlyNavDirections(R.id.actionToDataSync)
  }
}
