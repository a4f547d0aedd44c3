/*
 * Holds an item's identifiers together with the kind of item, given by flagType.
 */
package com.norrorix.atom.models

data class DeleteFlag(var uniqueId: Long = 0L,
                      var localId: Long = 0L,
                      var id: String? = "",
                      var flagType: DeleteFlagType)
