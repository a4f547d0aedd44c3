/*
 * A named list of asset attributes; FormAsset reports missing required attributes under this name.
 */
package com.norrorix.atom.models

data class FormAttributeGroup(
        val name: String,
        val attributes: List<AssetAttribute>
)
