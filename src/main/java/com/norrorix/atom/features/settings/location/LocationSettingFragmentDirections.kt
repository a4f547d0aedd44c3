/*
 * Provides the navigation action to the data sync destination; the private constructor leaves only
 * the companion factory.
 */
package com.norrorix.atom.features.settings.location

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class LocationSettingFragmentDirections private constructor() {
    companion object {
        fun actionToDataSync(): NavDirections = ActionOnlyNavDirections(R.id.actionToDataSync)
    }
}
