/*
 * Carries the three navigation arguments of the inventory directory screen and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "parentId", "parentFolder" and
 * "folderPath". The to* methods write each key, and the from* methods fall back to the constructor
 * defaults for keys that are absent, so values written by toBundle read back through fromBundle.
 * parentFolder is stored as Parcelable or Serializable, depending on which interface the item
 * class implements, checked at run time. folderPath travels as a Parcelable array that is cast
 * element by element back to IdName when read.
 */
package com.norrorix.atom.features.inventory.directory

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import java.io.Serializable

/**
 * The defaults are repeated as literals in both from* methods, so changing one here means changing
 * it there too; for example an empty Bundle yields parentId "inventory" and null for the other
 * two.
 */
data class InventoryFragmentArgs(
    val parentId: String = "inventory",
    val parentFolder: InventoryFolderSearchResponseItem? = null,
    val folderPath: Array<IdName>? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("parentId", this.parentId)
        // If the item class implements neither interface, no parentFolder entry is written, and
        // the readers then leave it null.
        if (Parcelable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
            result.putParcelable("parentFolder", this.parentFolder as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
            result.putSerializable("parentFolder", this.parentFolder as Serializable?)
        }

        // A null folderPath is still written as a key holding null, which fromBundle reads back as
        // null.
        result.putParcelableArray("folderPath", this.folderPath)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["parentId"] = this.parentId
        if (Parcelable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
            result["parentFolder"] = this.parentFolder as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
            result["parentFolder"] = this.parentFolder as Serializable?
        }

        result["folderPath"] = this.folderPath
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InventoryFragmentArgs {
            // Setting the class loader lets the bundle unparcel app classes such as the folder
            // item and IdName when they are read below.
            bundle.classLoader = InventoryFragmentArgs::class.java.classLoader
            // Only an explicitly stored null throws here; a missing key falls back to the default.
            val parentId: String = if (bundle.containsKey("parentId")) {
                bundle.getString("parentId")
                    ?: throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value.")
            } else {
                "inventory"
            }

            val parentFolder: InventoryFolderSearchResponseItem?
            if (bundle.containsKey("parentFolder")) {
                // The check runs only when the key is present, so a bundle without parentFolder
                // never throws even if the class is unsupported.
                if (!Parcelable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java) && !Serializable::class.java.isAssignableFrom(
                        InventoryFolderSearchResponseItem::class.java
                    )
                ) {
                    throw UnsupportedOperationException(InventoryFolderSearchResponseItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                parentFolder = bundle["parentFolder"] as InventoryFolderSearchResponseItem?
            } else {
                parentFolder = null
            }

            var folderPath: Array<IdName>? = null
            if (bundle.containsKey("folderPath")) {
                val parcelables = bundle.getParcelableArray("folderPath")
                // A null element fails the cast with a NullPointerException
                folderPath = parcelables?.map { it as IdName }?.toTypedArray()
            }

            return InventoryFragmentArgs(parentId, parentFolder, folderPath)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InventoryFragmentArgs {
            // Same rules as fromBundle, but the handle already holds objects, so no class loader
            // is set.
            val parentId: String = if (savedStateHandle.contains("parentId")) {
                savedStateHandle.get<String>("parentId")
                    ?: throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value")
            } else {
                "inventory"
            }

            val parentFolder: InventoryFolderSearchResponseItem?
            if (savedStateHandle.contains("parentFolder")) {
                if (!Parcelable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java) && !Serializable::class.java.isAssignableFrom(
                        InventoryFolderSearchResponseItem::class.java
                    )
                ) {
                    throw UnsupportedOperationException(InventoryFolderSearchResponseItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                parentFolder = savedStateHandle.get<InventoryFolderSearchResponseItem>("parentFolder")
            } else {
                parentFolder = null
            }

            var folderPath: Array<IdName>? = null
            if (savedStateHandle.contains("folderPath")) {
                // The array is read as Parcelable because that is how toBundle stores it; an
                // element that is not an IdName makes the cast throw ClassCastException.
                val parcelables = savedStateHandle.get<Array<Parcelable>>(
                    "folderPath"
                )
                // A null element fails the cast with a NullPointerException
                folderPath = parcelables?.map { it as IdName }?.toTypedArray()
            }

            return InventoryFragmentArgs(parentId, parentFolder, folderPath)
        }
    }
}
