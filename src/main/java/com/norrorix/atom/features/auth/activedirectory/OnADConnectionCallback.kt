/*
 * The email dialog casts its activity to this type to hand over the email and the found
 * connection.
 */
package com.norrorix.atom.features.auth.activedirectory

import com.norrorix.atom.models.auth.AuthConnection

interface OnADConnectionCallback {
    fun onFoundADConnection(email : String, connection: AuthConnection)
}
