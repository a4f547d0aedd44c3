package com.norrorix.atom.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An id with its display name, e.g. one folder of a folder path. Read and written by Gson and Moshi
 * under the names id and name, and passed between screens as a Parcelable.
 */
@Parcelize
data class IdName(
    val id: String,
    val name: String
) : Parcelable
