/*
 * Lists the asset budget kinds, each carrying the exact wire string that both Gson and Moshi use.
 * safeValueOf maps raw text back to a constant.
 */
package com.norrorix.atom.models.inventory

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class AssetBudgetType(val rawValue : String) {
    @SerializedName("FIXED")
    @Json(name = "FIXED")
    Fixed("FIXED"),

    @SerializedName("VARIABLE")
    @Json(name = "VARIABLE")
    Variable("VARIABLE"),

    @SerializedName("VARIABLE_COST")
    @Json(name = "VARIABLE_COST")
    VariableCost("VARIABLE_COST");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "fixed" or an unknown string yields Variable.
         */
        fun safeValueOf(rawValue: String) : AssetBudgetType {
            for (value in AssetBudgetType.values()) {
                if (value.rawValue == rawValue) {
                    return value
                }
            }

            return Variable
        }
    }
}
