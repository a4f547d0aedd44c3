/*
 * Lists unit scopes; Gson maps each constant to its snake_case JSON string, which rawValue also
 * holds.
 */
package com.norrorix.atom.models

import com.google.gson.annotations.SerializedName

enum class UnitScope(val rawValue: String) {
    @SerializedName("assets")
    Asset("assets"),

    @SerializedName("custom_fields")
    CustomField("custom_fields")
}
