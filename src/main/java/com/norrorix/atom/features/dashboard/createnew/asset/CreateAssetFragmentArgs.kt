/*
 * Holds the create-asset screen's three optional arguments (barcode, folder and folder path) and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "barcode", "folder" and
 * "folderPath". On write, the folder is stored as Parcelable or Serializable depending on which
 * interface its class implements. On read, either is accepted, and an exception is thrown if it
 * implements neither. The folder path travels as a Parcelable array and is cast back to IdName
 * element by element. A missing key reads back as null.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import java.io.Serializable

/**
 * As a data class with an Array property, equality and hashCode compare folderPath by array
 * reference, not by contents.
 */
data class CreateAssetFragmentArgs(
  val barcode: String? = null,
  val folder: InventoryFolderSearchResponseItem? = null,
  val folderPath: Array<IdName>? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("barcode", this.barcode)
    // The class check picks the put method; if neither interface matches, no folder key is written
    // and fromBundle returns a null folder.
    if (Parcelable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
      result.putParcelable("folder", this.folder as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
      result.putSerializable("folder", this.folder as Serializable?)
    }
    // Passing Array<IdName> here requires IdName to be Parcelable.
    result.putParcelableArray("folderPath", this.folderPath)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("barcode", this.barcode)
    if (Parcelable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
      result.set("folder", this.folder as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
      result.set("folder", this.folder as Serializable?)
    }
    // SavedStateHandle keeps the typed array as given; fromSavedStateHandle reads it back as
    // Array<Parcelable>.
    result.set("folderPath", this.folderPath)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateAssetFragmentArgs {
      // Unmarshalling the app's own Parcelable types needs this class's loader rather than the
      // framework default.
      bundle.classLoader = CreateAssetFragmentArgs::class.java.classLoader
      val __barcode : String?
      if (bundle.containsKey("barcode")) {
        __barcode = bundle.getString("barcode")
      } else {
        __barcode = null
      }
      val __folder : InventoryFolderSearchResponseItem?
      if (bundle.containsKey("folder")) {
        if (Parcelable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java) ||
            Serializable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java))
            {
          // The untyped get covers both the Parcelable and the Serializable storage paths; a value
          // of another type fails the cast.
          __folder = bundle.get("folder") as InventoryFolderSearchResponseItem?
        } else {
          throw UnsupportedOperationException(InventoryFolderSearchResponseItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __folder = null
      }
      val __folderPath : Array<IdName>?
      if (bundle.containsKey("folderPath")) {
        var __folderPath_copy : Array<IdName>? = null
        // getParcelableArray returns a Parcelable[], not IdName[], so the elements are copied into
        // a new array; a non-IdName element throws ClassCastException.
        if (bundle.getParcelableArray("folderPath") != null) {
          __folderPath_copy = bundle.getParcelableArray("folderPath")?.map {
            it as IdName
          }?.toTypedArray()
        }
        __folderPath = __folderPath_copy
      } else {
        __folderPath = null
      }
      return CreateAssetFragmentArgs(__barcode, __folder, __folderPath)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateAssetFragmentArgs {
      val __barcode : String?
      if (savedStateHandle.contains("barcode")) {
        __barcode = savedStateHandle["barcode"]
      } else {
        __barcode = null
      }
      val __folder : InventoryFolderSearchResponseItem?
      if (savedStateHandle.contains("folder")) {
        if (Parcelable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java) ||
            Serializable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java))
            {
          // The typed get relies on the stored value being an InventoryFolderSearchResponseItem.
          __folder = savedStateHandle["folder"]
        } else {
          throw UnsupportedOperationException(InventoryFolderSearchResponseItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __folder = null
      }
      val __folderPath : Array<IdName>?
      if (savedStateHandle.contains("folderPath")) {
        var __folderPath_copy : Array<IdName>? = null
        // Same element-wise recast as fromBundle; a present key holding null gives a null
        // folderPath.
        if (savedStateHandle.get<Array<Parcelable>>("folderPath") != null) {
          __folderPath_copy = savedStateHandle.get<Array<Parcelable>>("folderPath")?.map {
            it as IdName
          }?.toTypedArray()
        }
        __folderPath = __folderPath_copy
      } else {
        __folderPath = null
      }
      return CreateAssetFragmentArgs(__barcode, __folder, __folderPath)
    }
  }
}
