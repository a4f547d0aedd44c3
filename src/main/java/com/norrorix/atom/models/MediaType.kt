/*
 * Media kinds that Gson maps to and from lowercase strings, each with a display string resource.
 */
package com.norrorix.atom.models

import com.norrorix.atom.R
import com.google.gson.annotations.SerializedName

enum class MediaType {
    @SerializedName("video")
    Video {
        override fun displayName(): Int = R.string.video
    },
    @SerializedName("image")
    Image {
        override fun displayName(): Int = R.string.photo
    },
    @SerializedName("document")
    Document {
        override fun displayName(): Int = R.string.document
    },
    @SerializedName("report")
    Report {
        override fun displayName(): Int = R.string.report
    };

    /**
     * Each constant returns an R.string id rather than text, so callers must resolve it through
     * resources.
     */
    abstract fun displayName(): Int
}
