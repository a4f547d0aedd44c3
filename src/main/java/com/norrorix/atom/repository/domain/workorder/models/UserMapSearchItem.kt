/*
 * Presents a user, with a location and role, as a map search item.
 */
package com.norrorix.atom.repository.domain.workorder.models

import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.UserRole
import com.google.android.gms.maps.model.LatLng

data class UserMapSearchItem(
    val id: String,
    val firstName: String,
    val lastName: String,
    val location: AtomLocation,
    val photoUrl: String,
    val role: UserRole,
) : MapSearchItem() {
    /**
     * Always 0, since this item has no local id field.
     */
    override fun getItemLocalId(): Long =
        0L
    override fun getItemId(): String =
        id
    /**
     * The title and snippet are empty strings for every user item.
     */
    override fun getTitle(): String =
        ""
    override fun getSnippet(): String =
        ""
    override fun getPosition(): LatLng =
        location.latLng()

    /**
     * Joins the first and last name with one space; for example, "A" and "B" give "A B".
     */
    fun fullName():String {
        return "$firstName $lastName"
    }
}
