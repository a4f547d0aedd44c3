/*
 * Lists the stock-based modes; each constant's Gson and Moshi serialized name equals its rawValue,
 * so JSON text maps directly to and from these constants.
 */
package com.norrorix.atom.models.inventory

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class StockBasedOptions(val rawValue: String) {
    @SerializedName("NONE") @Json(name = "NONE") None("NONE"),
    @SerializedName("STOCK_BASED") @Json(name = "STOCK_BASED") StockBased("STOCK_BASED"),
    @SerializedName("STOCK_BASED_OPTIONAL") @Json(name = "STOCK_BASED_OPTIONAL") StockBasedOptional("STOCK_BASED_OPTIONAL")
}
