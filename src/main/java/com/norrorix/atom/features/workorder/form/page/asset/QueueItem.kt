/*
 * One pending attribute save, with the list position reported back once it is saved.
 */
package com.norrorix.atom.features.workorder.form.page.asset

import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AssetAttribute

data class QueueItem(val indexPath: IndexPath,
                     val attribute: AssetAttribute)
