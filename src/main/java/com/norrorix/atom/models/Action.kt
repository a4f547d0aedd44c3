/*
 * Enumerates actions as wire strings. The Gson and Moshi annotations map each constant to the same
 * string as its rawValue, so both libraries and safeValueOf agree.
 */
package com.norrorix.atom.models

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * An enumeration.
 */
enum class Action(val rawValue: String) {

    @SerializedName("ALL")
    @Json(name = "ALL")
    All("ALL"),

    @SerializedName("RENAME")
    @Json(name = "RENAME")
    Rename("RENAME"),

    @SerializedName("READ")
    @Json(name = "READ")
    Read("READ"),

    @SerializedName("UPDATE_LOCATION")
    @Json(name = "UPDATE_LOCATION")
    UpdateLocation("UPDATE_LOCATION"),

    /**
     * The constant name differs from its wire value: Edit serializes as UPDATE, not EDIT.
     */
    @SerializedName("UPDATE")
    @Json(name = "UPDATE")
    Edit("UPDATE"),

    @SerializedName("MANAGE_INVENTORY_CHANGES")
    @Json(name = "MANAGE_INVENTORY_CHANGES")
    MangeChanges("MANAGE_INVENTORY_CHANGES"),

    @SerializedName("CREATE_MEDIA")
    @Json(name = "CREATE_MEDIA")
    MediaAdd("CREATE_MEDIA"),

    @SerializedName("UPDATE_MEDIA")
    @Json(name = "UPDATE_MEDIA")
    MediaUpdate("UPDATE_MEDIA"),

    @SerializedName("DELETE_MEDIA")
    @Json(name = "DELETE_MEDIA")
    MediaRemove("DELETE_MEDIA"),

    @SerializedName("REOPEN_CLOSED_WORK")
    @Json(name = "REOPEN_CLOSED_WORK")
    ReopenClosedWork("REOPEN_CLOSED_WORK"),

    /**
     * CreateWork serializes as plain CREATE, so safeValueOf("CREATE") returns CreateWork.
     */
    @SerializedName("CREATE")
    @Json(name = "CREATE")
    CreateWork("CREATE"),

    @SerializedName("BULK_CREATE")
    @Json(name = "BULK_CREATE")
    BulkWorkCreate("BULK_CREATE"),

    @SerializedName("MOVE_ELEMENT")
    @Json(name = "MOVE_ELEMENT")
    MoveElement("MOVE_ELEMENT"),

    @SerializedName("REPLACE_ELEMENT")
    @Json(name = "REPLACE_ELEMENT")
    ReplaceElement("REPLACE_ELEMENT");

    companion object {
        /**
         * valueOf matches constant names and throws on unknown input, but this matches rawValue
         * and returns null instead; safeValueOf("UPDATE") gives Edit, while valueOf("UPDATE")
         * would throw.
         */
        fun safeValueOf(value: String): Action? {
            return entries.firstOrNull { it.rawValue == value }
        }
    }
}
