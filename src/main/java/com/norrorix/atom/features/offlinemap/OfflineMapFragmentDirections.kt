/*
 * Builds argument-free NavDirections for the offline map screen's two navigation actions, download
 * and map detail.
 */
package com.norrorix.atom.features.offlinemap

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.norrorix.atom.R

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class OfflineMapFragmentDirections private constructor() {
  companion object {
    fun actionToDownloadOfflineMap(): NavDirections = ActionOnlyNavDirections(R.id.actionToDownloadOfflineMap)

    fun actionToMapDetail(): NavDirections = ActionOnlyNavDirections(R.id.actionToMapDetail)
  }
}
