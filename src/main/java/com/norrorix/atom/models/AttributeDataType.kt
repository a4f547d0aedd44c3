/*
 * Lists the data types an attribute can hold. Each constant carries one lowercase string as both
 * its `text` and its Gson name, so JSON reads and writes that string.
 */
package com.norrorix.atom.models

import com.google.gson.annotations.SerializedName

enum class AttributeDataType(val text: String) {
    @SerializedName("shorttext")
    ShortText("shorttext"),
    @SerializedName("longtext")
    LongText("longtext"),
    @SerializedName("boolean")
    Boolean("boolean"),
    @SerializedName("enumsingle")
    EnumSingle("enumsingle"),
    @SerializedName("enummultiple")
    EnumMultiple("enummultiple"),
    @SerializedName("date")
    Date("date"),
    @SerializedName("currency")
    Currency("currency"),
    @SerializedName("number")
    Number("number")
}
