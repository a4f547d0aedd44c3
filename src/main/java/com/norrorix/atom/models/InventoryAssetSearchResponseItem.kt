/*
 * Represents one asset search result and lets it be passed between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in exactly the
 * same order. Nullable primitives, enums, nested objects and lists are each preceded by an int
 * presence flag. Enums are stored by name, and the budget and location write and read their own
 * parcel data. marker falls back to Asset when no marker type was supplied, and hasAction treats
 * Action.All as granting every action.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import com.norrorix.atom.models.enums.AssetMarkerType
import com.google.gson.annotations.SerializedName
import java.util.Date

data class InventoryAssetSearchResponseItem(
        var id : String,
        var name : String,
        var schemaId : String?,
        var colorId : Int?,
        var assetType : String?,
        var externalId : String?,
        @SerializedName("markerId")
        private val markerType : AssetMarkerType?,
        var updatedDate : Date?,
        var isMaterial : Boolean? = false,
        var budget : AssetBudget? = null,
        var location: AtomLocation? = null,
        val actions : List<Action>? = null,
        var inactive: Boolean?
) : Parcelable {

    val marker: AssetMarkerType
        get() {
            return markerType ?: AssetMarkerType.Asset
        }

    fun hasAction (action: Action): Boolean {
        // Example: with actions = [All], every call returns true; with actions = null, both checks
        // fail and the result is false.
        if (actions?.contains(Action.All) == true) return true
        if (actions?.contains(action) == true) return true
        return false
    }

    // Each nullable field is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id and name are non-null and are read back with !!, so writing null here would make
        // unparcelling throw.
        parcel.writeString(id)
        parcel.writeString(name)
        // writeString accepts null on its own, so string fields need no presence flag.
        parcel.writeString(schemaId)
        // writeInt cannot carry null, so a flag comes first: colorId = 5 writes 1 then 5, and null
        // writes only 0.
        if (colorId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(colorId!!)
        }
        parcel.writeString(assetType)
        parcel.writeString(externalId)
        if (markerType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by its constant name and rebuilt with valueOf, which throws if
            // the name no longer matches a constant.
            parcel.writeString(markerType.name)
        }
        // Date is Serializable, and writeSerializable handles null itself, so no flag is written.
        parcel.writeSerializable(updatedDate)
        // Encodes isMaterial as a flag plus a value: true writes 1,1, false writes 1,0, and null
        // writes only 0.
        parcel.writeInt(
                if (isMaterial == null) { 0 }
                else { 1 }
        )
        if (isMaterial != null) {
            parcel.writeInt(
                    if (isMaterial!!) { 1 }
                    else { 0 }
            )
        }
        if (budget == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The budget writes its own fields right after the flag, and the reader must call
            // AssetBudget.CREATOR at the same position.
            budget!!.writeToParcel(parcel, flags)
        }
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location!!.writeToParcel(parcel, flags)
        }
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the names so the reader knows how many strings follow;
            // for example, [All] writes 1, 1, "All".
            parcel.writeInt(actions.size)
            for (action in actions) {
                parcel.writeString(action.name)
            }
        }
        if (inactive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Uses the same flag-then-0/1 encoding as isMaterial.
            parcel.writeInt(if (inactive!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InventoryAssetSearchResponseItem> = Creator()
    }

    class Creator : Parcelable.Creator<InventoryAssetSearchResponseItem> {
        override fun createFromParcel(parcel: Parcel): InventoryAssetSearchResponseItem {
            // Kotlin evaluates the arguments left to right, so each flag is read just before its
            // value, matching the write order.
            return InventoryAssetSearchResponseItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    (if (parcel.readInt() == 0) null else AssetMarkerType.valueOf(parcel.readString()!!)),
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else AssetBudget.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else AtomLocation.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else mutableListOf<Action>().apply {
                        // The count is read once, when the range is built, and then exactly that
                        // many names are read.
                        for (i in 0 until parcel.readInt()) {
                            add(Action.valueOf(parcel.readString()!!))
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InventoryAssetSearchResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
