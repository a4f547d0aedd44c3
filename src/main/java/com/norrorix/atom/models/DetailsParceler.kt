/*
 * Stores a nullable WorkTemplate.Details in a Parcel as a JSON string through AtomGson, so write
 * and create must stay symmetric.
 */
package com.norrorix.atom.models

import android.os.Parcel
import com.norrorix.atom.foundation.gson.AtomGson
import kotlinx.parcelize.Parceler

object DetailsParceler : Parceler<WorkTemplate.Details?> {
    override fun create(parcel: Parcel): WorkTemplate.Details? {
        val text = parcel.readString()
        return text?.let {
            AtomGson.instance.fromJson(it, WorkTemplate.Details::class.java)
        }
    }

    /**
     * A null Details writes a null string, which create reads back as null.
     */
    override fun WorkTemplate.Details?.write(parcel: Parcel, flags: Int) = parcel.writeString(this?.let { AtomGson.instance.toJson(it) })
}
