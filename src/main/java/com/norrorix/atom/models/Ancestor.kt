package com.norrorix.atom.models

/**
 * One ancestor of a user group in the synced directory, root first; stored as JSON.
 */
data class Ancestor(
    var id: String = "",
    var name: String = ""
)
