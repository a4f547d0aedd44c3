/*
 * Change event for one work order's local copy; isRemoved is true only when the copy was deleted.
 */
package com.norrorix.atom.features.workorder

data class WorkDownloadUpdate(val isRemoved: Boolean,
                              val localId: Long,
                              val id: String?,
                              val name: String?)
