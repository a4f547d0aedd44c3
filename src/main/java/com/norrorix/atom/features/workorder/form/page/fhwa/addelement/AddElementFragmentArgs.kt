/*
 * Carries the six navigation arguments for the add-element screen and converts them to and from a
 * Bundle or a SavedStateHandle. Both writers store each property under a key spelled like the
 * property, and both companion readers look up those same keys, so renaming a key means changing
 * all four methods. The readers never fall back to a default: a missing key, or a null stored
 * under a key, ends in IllegalArgumentException. Passing the result of toBundle to fromBundle, or
 * of toSavedStateHandle to fromSavedStateHandle, rebuilds an equal instance.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.addelement

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddElementFragmentArgs(
    val pageId: String,
    val inventoryAssetId: String,
    val assetName: String,
    val schemaId: String,
    val markerId: Int,
    val landscapeMode: Boolean
) : NavArgs {
    /**
     * Writes every property, so this output always passes the presence checks in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("pageId", this.pageId)
        result.putString("inventoryAssetId", this.inventoryAssetId)
        result.putString("assetName", this.assetName)
        result.putString("schemaId", this.schemaId)
        result.putInt("markerId", this.markerId)
        result.putBoolean("landscapeMode", this.landscapeMode)
        return result
    }

    /**
     * Uses the same key names as toBundle, which lets fromSavedStateHandle read the values back
     * one for one.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["pageId"] = this.pageId
        result["inventoryAssetId"] = this.inventoryAssetId
        result["assetName"] = this.assetName
        result["schemaId"] = this.schemaId
        result["markerId"] = this.markerId
        result["landscapeMode"] = this.landscapeMode
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddElementFragmentArgs {
            // The class loader is set before any value is read, so any unparceling that the reads
            // trigger uses the loader that loaded this class.
            bundle.classLoader = AddElementFragmentArgs::class.java.classLoader
            val __pageId : String?
            if (bundle.containsKey("pageId")) {
                __pageId = bundle.getString("pageId")
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            val __inventoryAssetId : String?
            if (bundle.containsKey("inventoryAssetId")) {
                __inventoryAssetId = bundle.getString("inventoryAssetId")
                if (__inventoryAssetId == null) {
                    throw IllegalArgumentException("Argument \"inventoryAssetId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inventoryAssetId\" is missing and does not have an android:defaultValue")
            }
            val __assetName : String?
            if (bundle.containsKey("assetName")) {
                __assetName = bundle.getString("assetName")
                if (__assetName == null) {
                    throw IllegalArgumentException("Argument \"assetName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"assetName\" is missing and does not have an android:defaultValue")
            }
            val __schemaId : String?
            if (bundle.containsKey("schemaId")) {
                __schemaId = bundle.getString("schemaId")
                if (__schemaId == null) {
                    throw IllegalArgumentException("Argument \"schemaId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"schemaId\" is missing and does not have an android:defaultValue")
            }
            val __markerId : Int
            // Only presence is checked here: Bundle.getInt returns 0 when the key holds a value of
            // another type, so such a value is read as 0 rather than rejected.
            if (bundle.containsKey("markerId")) {
                __markerId = bundle.getInt("markerId")
            } else {
                throw IllegalArgumentException("Required argument \"markerId\" is missing and does not have an android:defaultValue")
            }
            val __landscapeMode : Boolean
            // As with markerId, getBoolean yields false for a value of the wrong type instead of
            // throwing.
            if (bundle.containsKey("landscapeMode")) {
                __landscapeMode = bundle.getBoolean("landscapeMode")
            } else {
                throw IllegalArgumentException("Required argument \"landscapeMode\" is missing and does not have an android:defaultValue")
            }
            // The constructor takes its arguments by position, so this order must follow the
            // property order of the class.
            return AddElementFragmentArgs(__pageId, __inventoryAssetId, __assetName, __schemaId,
                        __markerId, __landscapeMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddElementFragmentArgs {
            val __pageId : String?
            if (savedStateHandle.contains("pageId")) {
                __pageId = savedStateHandle["pageId"]
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            val __inventoryAssetId : String?
            if (savedStateHandle.contains("inventoryAssetId")) {
                __inventoryAssetId = savedStateHandle["inventoryAssetId"]
                if (__inventoryAssetId == null) {
                    throw IllegalArgumentException("Argument \"inventoryAssetId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inventoryAssetId\" is missing and does not have an android:defaultValue")
            }
            val __assetName : String?
            if (savedStateHandle.contains("assetName")) {
                __assetName = savedStateHandle["assetName"]
                if (__assetName == null) {
                    throw IllegalArgumentException("Argument \"assetName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"assetName\" is missing and does not have an android:defaultValue")
            }
            val __schemaId : String?
            if (savedStateHandle.contains("schemaId")) {
                __schemaId = savedStateHandle["schemaId"]
                if (__schemaId == null) {
                    throw IllegalArgumentException("Argument \"schemaId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"schemaId\" is missing and does not have an android:defaultValue")
            }
            // Declared nullable, unlike in fromBundle, because a SavedStateHandle can hold null
            // under a key, so an explicit null check is needed before a non-null Int can be passed
            // on.
            val __markerId : Int?
            if (savedStateHandle.contains("markerId")) {
                __markerId = savedStateHandle["markerId"]
                if (__markerId == null) {
                    throw IllegalArgumentException("Argument \"markerId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"markerId\" is missing and does not have an android:defaultValue")
            }
            // Same handling as markerId: the key must be present and must not hold null.
            val __landscapeMode : Boolean?
            if (savedStateHandle.contains("landscapeMode")) {
                __landscapeMode = savedStateHandle["landscapeMode"]
                if (__landscapeMode == null) {
                    throw IllegalArgumentException("Argument \"landscapeMode\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"landscapeMode\" is missing and does not have an android:defaultValue")
            }
            return AddElementFragmentArgs(__pageId, __inventoryAssetId, __assetName, __schemaId,
                        __markerId, __landscapeMode)
        }
    }
}
