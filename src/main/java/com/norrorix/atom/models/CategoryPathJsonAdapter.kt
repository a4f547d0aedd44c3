/*
 * Converts CategoryPath to and from JSON for Moshi, matching key names through a prebuilt Options
 * table. fromJson records in a bitmask which of the three properties appeared. When all three are
 * present it calls the plain constructor. Otherwise it looks up the Kotlin defaults constructor by
 * reflection once, caches it in a volatile field, and passes the mask so absent properties take
 * their declared defaults. toJson always writes all three properties.
 */
package com.norrorix.atom.models

import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class CategoryPathJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<CategoryPath>() {
    /**
     * Each index here is what selectName returns: 0 for localId, 1 for id and 2 for name.
     */
    private val options = com.squareup.moshi.JsonReader.Options.of("localId", "id", "name")
    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.java, kotlin.collections.emptySet(), "localId")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<CategoryPath>? = null

    override fun toString(): String {
        return kotlin.text.buildString(34) {
            append("GeneratedJsonAdapter(").append("CategoryPath").append(')')
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): CategoryPath? {
        var localId: Long? = 0L
        var id: String? = null
        var name: String? = null
        // each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means an unknown key, and both its name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    localId = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("localId", "localId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its three low bits cleared, which means every key was seen. JSON with only
        // id clears bit 2, giving -3, and takes the defaults path.
        if (mask0 == -8) {
            return CategoryPath(localId!!, id!!, name!!)
        } else {
            // missing properties fall back to the defaults of the synthetic constructor
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = CategoryPath::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // null id or name values are only placeholders. Their mask bits are still set, so the
            // defaults constructor swaps in the declared default values.
            return localConstructor.newInstance(localId, id, name, mask0, null)
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: CategoryPath?) {
        // Null values are rejected, so callers must wrap the adapter with nullSafe() to write
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localId")
        longAdapter.toJson(writer, value_.localId)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
