package com.norrorix.atom.foundation.parser

import com.norrorix.atom.foundation.parser.adapter.MoshiAssetAttributeAdapter
import com.norrorix.atom.foundation.parser.adapter.MoshiAssetMarkerTypeAdapter
import com.norrorix.atom.foundation.parser.adapter.MoshiAtomLocationAdapter
import com.norrorix.atom.foundation.parser.adapter.MoshiAttributeDataTypeAdapter
import com.norrorix.atom.foundation.parser.adapter.MoshiBigDecimalAdapter
import com.norrorix.atom.foundation.parser.adapter.MoshiDateAdapter
import com.norrorix.atom.foundation.parser.adapter.MoshiInventoryAssetAdapter
import com.norrorix.atom.foundation.parser.adapter.MoshiInventoryAssetElementGroupAdapter
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AssetBudget
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.CategoryPath
import com.norrorix.atom.models.ChangeType
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.InventoryAssetLastWork
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.models.inventory.InventoryAssetAttributeGroup
import com.norrorix.atom.models.inventory.InventoryAssetElement
import com.norrorix.atom.models.inventory.InventoryAssetElementGroup
import com.norrorix.atom.repository.domain.sync.AssetIdOnly
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.BufferedReader
import java.io.IOException
import kotlin.concurrent.thread
import timber.log.Timber

/**
 * Singleton wrapper around Moshi for JSON parsing in Atom
 * Provides centralized JSON parsing with custom type adapters
 */
class AtomJson {
    companion object {
        /**
         * Created on first access. Kotlin's lazy is synchronized by default, so all callers share
         * one Moshi instance and its adapter cache.
         */
        val shared: AtomJson by lazy { AtomJson() }
    }

    /**
     * Adapters added with add() are consulted in order before the addLast factory. These custom
     * adapters therefore take precedence, and the reflective KotlinJsonAdapterFactory handles only
     * types none of them claim.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(MoshiDateAdapter())
        .add(MoshiAtomLocationAdapter())
        .add(MoshiAssetAttributeAdapter())
        .add(MoshiAssetMarkerTypeAdapter())
        .add(MoshiInventoryAssetAdapter())
        .add(MoshiInventoryAssetElementGroupAdapter())
        .add(MoshiAttributeDataTypeAdapter())
        .add(MoshiBigDecimalAdapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    /**
     * Returns at once without waiting for the warm-up. The thread is non-daemon, and priority -1
     * is not positive, so the thread keeps the inherited priority.
     */
    fun warmUpForOfflineMapAssetDownload() {
        // Background thread to warm up adapters
        thread(start = true, contextClassLoader = null, isDaemon = false, priority = -1, name = "AtomJson-WarmUp") {
            warmUp(
                AssetIdOnly::class.java,
                InventoryAsset::class.java,
                CategoryPath::class.java,
                InventoryAssetAttributeGroup::class.java,
                AssetAttribute::class.java,
                InventoryAssetElementGroup::class.java,
                InventoryAssetElement::class.java,
                InventoryAssetLastWork::class.java,
                AssetBudget::class.java,
                AtomLocation::class.java,
                IdName::class.java,
                Action::class.java,
                ChangeType::class.java,
                AssetMarkerType::class.java
            )
        }
    }

    /**
     * Pre-load adapters for the given types to warm up Moshi
     */
    fun warmUp(vararg classes: Class<*>) {
        // Moshi caches adapters per type, so building them here makes later lookups for these
        // types cheap. A type that fails is logged and skipped, and the rest still warm up.
        classes.forEach { type ->
            try {
                moshi.adapter(type)
            } catch (e: Exception) {
                Timber.e(e, "Failed to warm up adapter for ${type.simpleName}")
            }
        }
    }

    /**
     * Parse JSON string to typed object
     * @param json JSON string to parse
     * @return Parsed object of type T, or null
     * @throws IOException if JSON parsing fails
     */
    inline fun <reified T> fromJson(json: String): T? {
        // T::class.java drops type arguments, so this suits non-generic types only. Lists go
        // through fromJsonArray.
        val adapter = moshi.adapter(T::class.java)
        return try {
            // Returns null when the JSON is the literal null. Only JsonDataException is wrapped,
            // because malformed syntax already surfaces from Moshi as an IOException.
            adapter.fromJson(json)
        } catch (e: JsonDataException) {
            throw IOException("Error parsing JSON: ${e.message}", e)
        }
    }

    /**
     * Parse JSON from BufferedReader to typed object
     * @param reader BufferedReader containing JSON
     * @return Parsed object of type T, or null
     * @throws IOException if JSON parsing fails
     */
    inline fun <reified T> fromJson(reader: BufferedReader): T? {
        val adapter = moshi.adapter(T::class.java)
        return try {
            // use closes the reader even if reading fails. The whole body is held in memory before
            // parsing.
            val content = reader.use { it.readText() }
            adapter.fromJson(content)
        } catch (e: JsonDataException) {
            throw IOException("Error parsing JSON: ${e.message}", e)
        }
    }

    /**
     * Parse JSON from Moshi JsonReader to typed object
     * @param reader JsonReader containing JSON
     * @return Parsed object of type T, or null
     * @throws IOException if JSON parsing fails
     */
    inline fun <reified T> fromJson(reader: JsonReader): T? {
        val adapter = moshi.adapter(T::class.java)
        return try {
            // The JsonReader is not closed here, so the caller keeps ownership and may read
            // further values.
            adapter.fromJson(reader)
        } catch (e: JsonDataException) {
            throw IOException("Error parsing JSON: ${e.message}", e)
        }
    }

    /**
     * Parse JSON from Gson JsonReader to typed object
     * @param reader JsonReader (Gson) containing JSON
     * @return Parsed object of type T
     * @throws IOException if JSON parsing fails
     */
    inline fun <reified T> fromJson(reader: com.google.gson.stream.JsonReader): T {
        // Every exception is rethrown as IOException, not only data errors.
        return try {
            // The reader is a Gson stream, so Gson parses it
            val gson = Gson()
            // A plain Gson has none of the Moshi adapters registered above, so the custom date,
            // location and attribute handling does not apply.
            gson.fromJson(reader, T::class.java)
        } catch (e: Exception) {
            throw IOException("Error parsing JSON: ${e.message}", e)
        }
    }

    /**
     * Parse JSON array to List<T>
     * @param json JSON string containing array
     * @return List of objects of type T, or null
     * @throws IOException if JSON parsing fails
     */
    inline fun <reified T> fromJsonArray(json: String): List<T>? {
        // The anonymous TypeToken subclass keeps List<T> with the reified element type, which
        // T::class.java would erase.
        val listType = object : TypeToken<List<T>>() {}.type
        val adapter = moshi.adapter<List<T>>(listType)
        return try {
            adapter.fromJson(json)
        } catch (e: JsonDataException) {
            throw IOException("Error parsing JSON: ${e.message}", e)
        }
    }

    /**
     * Parse JSON array from BufferedReader to List<T>
     * @param reader BufferedReader containing JSON array
     * @return List of objects of type T, or null
     * @throws IOException if JSON parsing fails
     */
    inline fun <reified T> fromJsonArray(reader: BufferedReader): List<T>? {
        val listType = object : TypeToken<List<T>>() {}.type
        val adapter = moshi.adapter<List<T>>(listType)
        return try {
            val content = reader.use { it.readText() }
            adapter.fromJson(content)
        } catch (e: JsonDataException) {
            throw IOException("Error parsing JSON: ${e.message}", e)
        }
    }

    /**
     * Convert object to JSON string
     * @param value Object to serialize
     * @return JSON string representation
     */
    inline fun <reified T> toJson(value: T): String {
        // The adapter is chosen by the static type T, not by the runtime class of value.
        val adapter = moshi.adapter(T::class.java)
        return adapter.toJson(value)
    }
}
