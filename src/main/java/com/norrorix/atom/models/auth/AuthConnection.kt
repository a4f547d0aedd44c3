/*
 * Immutable record of an auth connection: its type, name and domain list.
 */
package com.norrorix.atom.models.auth

data class AuthConnection(val type: String, val name: String, val domains: List<String>)
