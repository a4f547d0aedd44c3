/*
 * Maps attribute data type strings to enum entries without regard to case, accepting either the
 * enum name or its text, and writes the text back.
 */
package com.norrorix.atom.foundation.parser.adapter

import com.norrorix.atom.models.AttributeDataType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class MoshiAttributeDataTypeAdapter {
    @FromJson
    fun fromJson(value: String): AttributeDataType? {
        return AttributeDataType.entries.firstOrNull {
            it.name.equals(value, ignoreCase = true) || it.text.equals(value, ignoreCase = true)
        }
    }

    @ToJson
    fun toJson(type: AttributeDataType?): String? {
        return type?.text
    }
}
