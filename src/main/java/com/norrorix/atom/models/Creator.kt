/*
 * Holds a creator's identity; fullName joins the non-null name parts with one space and gives an
 * empty string when both are null.
 */
package com.norrorix.atom.models

data class Creator(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?
) {
    fun fullName(): String {
        return listOfNotNull(firstName, lastName).joinToString(" ")
    }
}
