/*
 * Joins the present first and last names with one space.
 */
package com.norrorix.atom.models

data class UserName(
    val firstName: String?,
    val lastName: String?
) {
    val name: String get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
