/*
 * Builds argument-free navigation directions for the two actions out of the asset creation screen;
 * only the companion functions create them.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norrorix.atom.R

class CreateAssetFragmentDirections private constructor() {
    companion object {
        fun actionEditAttribute(): NavDirections =
            ActionOnlyNavDirections(R.id.actionEditAttribute)

        fun actionAutoCompleteAttrEdit(): NavDirections =
            ActionOnlyNavDirections(R.id.actionAutoCompleteAttrEdit)
    }
}
