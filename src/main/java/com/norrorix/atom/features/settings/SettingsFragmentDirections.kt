/*
 * Supplies argument-free navigation actions from settings to the location, data-sync and
 * notification screens; the private constructor leaves the companion functions as the only way in.
 */
package com.norrorix.atom.features.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionToLocationSetting(): NavDirections =
      ActionOnlyNavDirections(R.id.actionToLocationSetting)

    fun actionToDataSync(): NavDirections = ActionOnlyNavDirections(R.id.actionToDataSync)

    fun actionToNotification(): NavDirections = ActionOnlyNavDirections(R.id.actionToNotification)
  }
}
