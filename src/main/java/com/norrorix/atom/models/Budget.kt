/*
 * Holds a billing budget parsed by Gson, where budgetId accepts either the "budgetId" or the "id"
 * JSON key.
 */
package com.norrorix.atom.models

import com.norrorix.atom.foundation.extension.formatCurrency
import com.google.gson.annotations.SerializedName

data class Budget(
        @SerializedName(value = "budgetId", alternate = ["id"])
                val budgetId: String?,
        val name: String?,
        val rate: Double?,
        val restored: Boolean?,
        val reopenedWorkOrderIds: List<String>?
) {
    /**
     * A null name or rate appears as the text "null", so a null rate gives "name/null/Hour".
     */
    fun toDisplayString(): String = "$name/${rate?.formatCurrency()}/Hour"
}
