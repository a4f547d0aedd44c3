/*
 * Reads ParentMatchValue from either a single JSON value or an array, always returning a wrapper
 * whose list is null for absent or JSON null input.
 */
package com.norrorix.atom.repository.repo.api.typeadapter

import com.norrorix.atom.models.sync.SyncCustomFieldTruncated
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SyncCustomFieldTruncatedParentMatchValueTypeAdapter :
    JsonDeserializer<SyncCustomFieldTruncated.ParentMatchValue> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SyncCustomFieldTruncated.ParentMatchValue {
        val value = when {
            json == null || json.isJsonNull -> null
            // A scalar such as 5 becomes ["5"]; anything else must be an array, since asJsonArray
            // throws on an object.
            json.isJsonPrimitive -> listOf(json.asString)
            else -> json.asJsonArray.map { it.asString }
        }

        return SyncCustomFieldTruncated.ParentMatchValue(value)
    }
}
