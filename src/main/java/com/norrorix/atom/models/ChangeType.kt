/*
 * Lists the kinds of change a record can undergo. Each kind maps to the same wire string for both
 * Moshi (@Json) and Gson (@SerializedName), and to a string resource for display.
 */
package com.norrorix.atom.models

import com.norrorix.atom.R
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class ChangeType(val text: String){

    @Json(name = "added") @SerializedName("added") Added("added") {
        override fun displayText() = R.string.added
    },
    @Json(name = "edited") @SerializedName("edited") Edited("edited") {
        override fun displayText() = R.string.edited
    },
    @Json(name = "deleted") @SerializedName("deleted") Deleted("deleted") {
        override fun displayText() = R.string.deleted
    },
    @Json(name = "elements-changed") @SerializedName("elements-changed") ElementsChanged("elements-changed") {
        override fun displayText() = R.string.elements_changed
    },
    @Json(name = "parent-added") @SerializedName("parent-added") ParentAdded("parent-added") {
        override fun displayText() = R.string.parent_added
    };

    /**
     * Returns a string resource id rather than text, and the id must be resolved through Android
     * resources.
     */
    abstract fun displayText(): Int

}
