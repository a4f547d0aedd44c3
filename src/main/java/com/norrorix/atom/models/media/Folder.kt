/*
 * Holds a folder that nests other folders through a nullable children list; name, children and
 * update fields can change later, but id, ancestors and creation fields cannot.
 */
package com.norrorix.atom.models.media

import com.norrorix.atom.models.Creator
import java.util.Date

data class Folder(
    val id: String,
    var name: String,
    val ancestors: List<String>,
    var children: List<Folder>?,
    val createdBy: Creator? = null,
    val createdDate: Date? = null,
    var updatedBy: Creator? = null,
    var updatedDate: Date? = null
)
