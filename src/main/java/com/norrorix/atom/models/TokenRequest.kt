/*
 * Holds one mutable access token string in a data class.
 */
package com.norrorix.atom.models

data class TokenRequest(
    var accessToken: String
)
