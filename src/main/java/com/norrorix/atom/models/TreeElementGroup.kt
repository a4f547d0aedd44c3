/*
 * Groups a nullable WorkAssetTree list under a name, a numeric localId and a string id.
 */
package com.norrorix.atom.models

data class TreeElementGroup(
    var localId: Long,
    var id: String,
    var name: String,
    var elements: List<WorkAssetTree>?
)
