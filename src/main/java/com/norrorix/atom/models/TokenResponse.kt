/*
 * Holds the access token under the snake_case property name access_token.
 */
package com.norrorix.atom.models

data class TokenResponse(var access_token: String)
