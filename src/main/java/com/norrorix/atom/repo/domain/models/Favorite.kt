/*
 * Holds a favorited subject with a loosely typed Data payload, and converts it into either a user
 * model or an inventory tree asset model. Both converters copy subjectId and subjectName into the
 * target and fill the remaining fields from Data or with fixed values.
 */
package com.norrorix.atom.repo.domain.models

import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.repository.graphql.type.FavoriteSubjectType
import java.util.Date

data class Favorite(
    val id: String,
    val subjectId: String,
    val subjectType: FavoriteSubjectType,
    val subjectName: String,
    val data: Data,
    val createdDate: Date
) {
    /**
     * All fields are nullable, and the converters below pass them through unchanged.
     */
    data class Data(
        val schemaId: String?,
        val colorId: Int?,
        val assetType: String?,
        val categories: List<IdName>?,
        val photoUrl: String?,
        val email: String?,
        val inactive: Boolean?,
    )

    /**
     * subjectId becomes the user id and subjectName goes into firstName.
     */
    fun toAtomUser(): AtomUser {
        return AtomUser(
            0L,
            id = this.subjectId,
            firstName = this.subjectName,
            email = this.data.email,
            photoUrl = this.data.photoUrl
        )
    }

    /**
     * Categories are reduced to their names, and a null category list stays null rather than
     * becoming empty.
     */
    fun toInventoryTreeAsset(): InventoryTreeAsset {
        return InventoryTreeAsset(
            0L,
            0L,
            this.subjectId,
            this.subjectName,
            this.data.schemaId,
            this.data.colorId,
            null,
            this.data.assetType,
            true,
            null,
            this.data.categories?.map{ it.name },
            null,
            this.data.inactive
        )
    }
}
