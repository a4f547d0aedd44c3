/*
 * Mutable Parcelable record of an organization entry with its role, active and verified flags.
 */
package com.norrorix.atom.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserOrganization (
    var id: String,
    var name: String,
    var role: String,
    var isActive: Boolean,
    var isVerified: Boolean
): Parcelable
