package com.norrorix.atom.models

/**
 * One entry of a server enumeration: the name shown to the user and the value sent back.
 */
data class NameValue(
    val name: String = "",
    val value: String = ""
)
