/*
 * Holds one search response as immutable values: nullable lists of assets, work orders and users,
 * each entry a nested data class, with the whole marked as Apollo fragment data. The classes carry
 * no logic beyond Kotlin's data class equality and copying.
 */
package com.norrorix.atom.repository.graphql.fragment

import com.apollographql.apollo.api.Fragment
import com.norrorix.atom.repository.graphql.type.GrantType
import com.norrorix.atom.repository.graphql.type.LocationType

/**
 * A null list and an empty list are distinct values here, so readers must handle both.
 */
data class BaseSearchResults(
    val assets: List<Asset>?,
    val workOrders: List<WorkOrder>?,
    val users: List<User>?,
) : Fragment.Data {
    /**
     * Only schemaId, externalId, ancestors, location and budget may be null; categoryPath and
     * grants are non-null but may be empty.
     */
    data class Asset(
            val id: String,
            val schemaId: String?,
            val externalId: String?,
            val name: String,
            val assetType: String,
            val markerId: Int,
            val colorId: Int,
            val isMaterial: Boolean,
            val categoryPath: List<String>,
            val isSubItem: Boolean,
            val ancestors: List<Ancestor>?,
            val location: Location?,
            val grants: List<Grant>,
            val budget: Budget?,
    )

    data class Grant(
            val type: GrantType?,
            val ids: List<String>,
    )

    data class Budget(
            val isStockBased: Boolean,
            val rate: Double?,
            val unit: String,
    )

    data class Ancestor(
            val id: String,
            val name: String,
    )

    /**
     * coordinates is typed Any, so callers must check and cast it themselves.
     */
    data class Location(
            val coordinates: Any,
            val type: LocationType,
    )

    data class WorkOrder(
            val id: String,
            val name: String,
            val statusId: Int,
    )

    data class User(
            val id: String,
            val firstName: String,
            val lastName: String,
            val email: String,
            val photoUrl: String,
    )
}
