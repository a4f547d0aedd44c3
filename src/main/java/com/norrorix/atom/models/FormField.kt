/*
 * Models one form field as a mutable data class read through Gson, pairing its schema (type,
 * title, enum choices, assets, nested elements) with its current value, an optional score and
 * inspection entries. valueToDisplayString turns the stored value into text based on the field
 * type.
 */
package com.norrorix.atom.models

import com.norrorix.atom.foundation.extension.formatDateOnly
import com.norrorix.atom.foundation.extension.formatDecimalNumber
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class FormField(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    var id: String = "",
    @SerializedName("type") var fieldType: FormFieldType = FormFieldType.ShortText,
    var title: String? = null,
    var description: String? = null,
    var text: String? = null,
    var unit: String? = null,
    var required: Boolean = true,
    var fileUpload: Boolean = true,
    @SerializedName("enum") var enumValues: List<String>? = null,
    var assets: List<FormAsset>? = null,
    var order: List<String>? = null,
    var elements: Map<String, FormFhwaElement>? = null,
    var url: String? = null,
    var width: Int? = null,
    var fieldValue: FormFieldValue = FormFieldValue(FormFieldType.ShortText, null),

    //score fields
    var score: Score? = null,

    var inspections: List<Inspection>? = null,
) {
    data class Score(
        val id: String,
        val name: String,
        val value: Int?
    )

    /**
     * Rating, comments and media ids are var so they can be edited after loading; name and the
     * offered choices stay fixed.
     */
    data class Inspection(
        val name: String,
        var rating: String?,
        var comments: String?,
        var mediaIds: List<String>?,
        val choices: List<Choice>?,
    ) {
        data class Choice(
            val rating: String,
            val description: String?,
            val points: Int?,
        )
    }

    /**
     * Formatting follows fieldType, not the value's runtime type.
     */
    fun valueToDisplayString(): String? {
        if (fieldType == FormFieldType.Enummultiple) {
            // Only an ArrayList value is joined; any other value, including another List type,
            // gives null.
            return (fieldValue.value as? ArrayList<*>)?.joinToString()
        }
        if (fieldType == FormFieldType.Currency) {
            // A missing or non-numeric value returns null.
            val number = fieldValue.value as? Number ?: return null
            return number.formatDecimalNumber(2, 2)
        }
        if (fieldType == FormFieldType.Date) {
            return (fieldValue.value as? java.util.Date)?.formatDateOnly()
        }
        // Every other type shows null as an empty string, so a ShortText holding 42 shows "42".
        return (fieldValue.value ?: "").toString()
    }
}
