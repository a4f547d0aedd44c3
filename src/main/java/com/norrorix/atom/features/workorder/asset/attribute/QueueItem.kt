/*
 * Pairs an asset attribute and its id with the list position it belongs to.
 */
package com.norrorix.atom.features.workorder.asset.attribute

import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AssetAttribute

data class QueueItem(
    val indexPath: IndexPath,
    val attributeId: String,
    val attribute: AssetAttribute
)
