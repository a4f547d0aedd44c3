/*
 * Groups an asset route autocomplete outcome: an optional milepost range, matched mutation
 * components and a snapped location, all nullable.
 */
package com.norrorix.atom.repo.domain.models

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.repository.graphql.AssetRouteAutocompleteMutation

data class AssetRouteAutocompleteResult(
    val milePostMin: Double?,
    val milePostMax: Double?,
    val components: List<AssetRouteAutocompleteMutation.Component>?,
    val snappedLocation: AtomLocation?
)
