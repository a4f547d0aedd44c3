/*
 * Holds one inventory search result and lets it pass between Android components as a Parcel.
 * itemType classifies the result, and toInventoryTreeFolder converts it into a tree folder.
 * writeToParcel and createFromParcel must handle the fields in exactly the same order, because a
 * Parcel has no field names. The nullable counts and the actions list are each preceded by a 0/1
 * presence flag.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import java.util.Date

data class InventoryFolderSearchResponseItem(
    var id: String,
    var name: String,
    var schemaId: String? = null,
    var path: String? = null,
    var hasCategories: Boolean = false,
    var hasItems: Boolean = false,
    var assetCount: Int? = 0,
    var workOrderCount: Int? = 0,
    var assetType: String? = null,
    var assetUpdatedDate: Date? = null,
    val actions: List<Action>? = null
) : Parcelable {
    /**
     * Only hasItems decides the kind; hasCategories plays no part, so a result with both flags
     * false is a Folder.
     */
    fun itemType(): InventorySearchItemType {
        if (hasItems) {
            return InventorySearchItemType.Asset
        } else {
            return InventorySearchItemType.Folder
        }
    }

    /**
     * The path, counts, update date and actions are dropped, and hasItems becomes hasAssets.
     */
    fun toInventoryTreeFolder(): InventoryTreeFolder {
        return InventoryTreeFolder(
            id = id,
            name = name,
            schemaId = schemaId,
            assetType = assetType,
            hasAssets = hasItems
        )
    }

    override fun describeContents() = 0

    /**
     * Any change to the order or to the written types must be mirrored in createFromParcel, or
     * every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(schemaId)
        dest.writeString(path)

        // Booleans are written as Int
        dest.writeInt(if (hasCategories) 1 else 0)
        dest.writeInt(if (hasItems) 1 else 0)

        // Nullable Int: presence flag followed by the value
        if (assetCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(assetCount!!)
        }

        if (workOrderCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(workOrderCount!!)
        }

        dest.writeString(assetType)
        // A null date is allowed here and is read back as null.
        dest.writeSerializable(assetUpdatedDate)

        // Actions: presence flag, size, then each enum name
        if (actions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actions.size)
            // Enum constants are stored by name and restored with valueOf, so renaming an Action
            // constant makes older parcels fail to read.
            actions.forEach { dest.writeString(it.name) }
        }
    }

    companion object CREATOR : Parcelable.Creator<InventoryFolderSearchResponseItem> {
        override fun createFromParcel(parcel: Parcel): InventoryFolderSearchResponseItem {
            // The id and name must be non-null; a null value here throws.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val schemaId = parcel.readString()
            val path = parcel.readString()
            val hasCategories = parcel.readInt() != 0
            val hasItems = parcel.readInt() != 0
            // The flag is read first: for example, flag 1 followed by 5 gives 5, while flag 0
            // gives null and reads no further value.
            val assetCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val workOrderCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val assetType = parcel.readString()
            val assetUpdatedDate = parcel.readSerializable() as Date?

            val list = if (parcel.readInt() == 0) {
                null
            } else {
                ArrayList<Action>().apply {
                    // The stored size sets how many names are read, so an empty list round-trips
                    // as empty rather than null.
                    repeat(parcel.readInt()) {
                        add(Action.valueOf(parcel.readString()!!))
                    }
                }
            }
            return InventoryFolderSearchResponseItem(
                id,
                name,
                schemaId,
                path,
                hasCategories,
                hasItems,
                assetCount,
                workOrderCount,
                assetType,
                assetUpdatedDate,
                list
            )
        }

        override fun newArray(size: Int) =
            Array<InventoryFolderSearchResponseItem?>(size) { null }
    }
}
