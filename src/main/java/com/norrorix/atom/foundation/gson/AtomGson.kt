/*
 * Builds one process-wide Gson with custom type adapters for the app's model types and Date, and
 * hands it out through AtomGson.instance. The private constructor and the nested holder object
 * mean the builder chain below runs once, the first time instance is read, and every later read
 * returns that same Gson. When writing JSON it also leaves out any field marked with
 * SkipSerialization.
 */
package com.norrorix.atom.foundation.gson

import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldValue
import com.norrorix.atom.models.FormField
import com.norrorix.atom.models.FormFieldValue
import com.norrorix.atom.models.sync.SyncCustomField
import com.norrorix.atom.models.sync.SyncCustomFieldTruncated
import com.norrorix.atom.repository.repo.api.typeadapter.AssetAttributeTypeAdapter
import com.norrorix.atom.repository.repo.api.typeadapter.AtomLocationTypeAdapter
import com.norrorix.atom.repository.repo.api.typeadapter.CustomFieldNestedTypeAdapter
import com.norrorix.atom.repository.repo.api.typeadapter.CustomFieldTypeAdapter
import com.norrorix.atom.repository.repo.api.typeadapter.CustomFieldValueTypeAdapter
import com.norrorix.atom.repository.repo.api.typeadapter.DateTypeAdapter
import com.norrorix.atom.repository.repo.api.typeadapter.FormFieldTypeAdapter
import com.norrorix.atom.repository.repo.api.typeadapter.FormFieldValueAdapter
import com.norrorix.atom.repository.repo.api.typeadapter.SyncCustomFieldTruncatedParentMatchValueTypeAdapter
import com.norrorix.atom.repository.repo.api.typeadapter.SyncCustomFieldTypeAdapter
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

class AtomGson private constructor() {

    companion object {

        /**
         * This is a getter, not a stored value, but it always goes through shared to the single
         * holder-created AtomGson, so each call returns the same Gson.
         */
        val instance: Gson get() {
            return shared.gson
        }

        private val shared: AtomGson get() = LazyHolder.shared

    }

    /**
     * registerTypeAdapter binds each adapter to that exact class only, so a subclass of these
     * models gets Gson's default reflective handling unless it is registered too.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(CustomFieldValue::class.java, CustomFieldValueTypeAdapter())
        .registerTypeAdapter(SyncCustomField::class.java, SyncCustomFieldTypeAdapter())
        .registerTypeAdapter(SyncCustomFieldTruncated.ParentMatchValue::class.java, SyncCustomFieldTruncatedParentMatchValueTypeAdapter())
        .registerTypeAdapter(CustomField::class.java, CustomFieldTypeAdapter())
        .registerTypeAdapter(CustomFieldNested::class.java, CustomFieldNestedTypeAdapter())
        .registerTypeAdapter(AssetAttribute::class.java, AssetAttributeTypeAdapter())
        .registerTypeAdapter(FormField::class.java, FormFieldTypeAdapter())
        .registerTypeAdapter(FormFieldValue::class.java, FormFieldValueAdapter())
        .registerTypeAdapter(AtomLocation::class.java, AtomLocationTypeAdapter())
        .registerTypeAdapter(Date::class.java, DateTypeAdapter())
        .addSerializationExclusionStrategy(object : ExclusionStrategy {
            // Used only for serialization, so a field marked with SkipSerialization is still
            // filled in when JSON is read.
            override fun shouldSkipField(f: FieldAttributes): Boolean {
                return f.getAnnotation(SkipSerialization::class.java) != null
            }

            override fun shouldSkipClass(clazz: Class<*>): Boolean {
                return false
            }
        })
        .create()

    /**
     * The JVM initializes a Kotlin object on first access, so the shared AtomGson is created
     * lazily and only once, even when several threads ask for it at the same time.
     */
    private object LazyHolder {
        val shared: AtomGson = AtomGson()
    }
}
