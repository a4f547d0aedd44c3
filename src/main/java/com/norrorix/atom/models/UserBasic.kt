/*
 * Holds a user's minimal identity and contact fields; from builds one by copying those fields out
 * of an AtomUser.
 */
package com.norrorix.atom.models

data class UserBasic(
    val id: String,
    val firstName: String,
    val lastName: String,
    val photoUrl: String?,
    val email: String?
){

    companion object {
        fun from(user: AtomUser) = UserBasic(
            id = user.id,
            firstName = user.firstName,
            lastName = user.lastName,
            photoUrl = user.photoUrl,
            email = user.email
        )
    }

}
