/*
 * Orders material assets by the natural order of their names, with compareValues putting a null
 * name first.
 */
package com.norrorix.atom.repository.domain.workorder.usecase

import com.norrorix.atom.models.MaterialAsset

import kotlin.comparisons.compareValues

class MaterialAssetNameComparator : Comparator<MaterialAsset> {
    override fun compare(a: MaterialAsset, b: MaterialAsset): Int = compareValues(a.name, b.name)
}
