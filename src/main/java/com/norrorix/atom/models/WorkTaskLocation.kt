/*
 * Describes one work-task location as a geometry plus a map of titled attribute values, where
 * Title turns raw label strings into keys and Data holds the typed value for each key. Callers
 * change the milepost entries through updateMilePost and read back the titles that must stay
 * consistent, which only exist for ALDOT sessions. deepCopy gives an editable copy of the geometry
 * and of each map entry.
 */
package com.norrorix.atom.models

import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.repository.graphql.type.TaskLocationDataType

data class WorkTaskLocation(
    var id: String?,
    var name: String?,
    var geometry: AtomLocation,
    var data: MutableMap<Title, Data>?,
) {
    enum class Title(val rawValue: String) {
        ManagementUnit("Management Unit"),
        County("County"),
        RoadClass("Road Class"),
        Direction("Direction"),
        Station("Station"),

        Route("Route"),
        StartMilePost("Start Milepost"),
        EndMilePost("End Milepost"),
        UnKnown("_UNKNOWN");

        companion object {
            /**
             * Any null or unmatched label falls back to UnKnown instead of throwing, so "Milepost"
             * maps to UnKnown.
             */
            fun safeValueOf(value: String?): Title =
                entries.firstOrNull { it.rawValue == value } ?: UnKnown

            /**
             * The three titles are returned only for ALDOT; otherwise the list is empty, so the
             * instance-level getMustConsistentFields also returns an empty list.
             */
            fun getMustConsistentFields(isAldot: Boolean): List<Title> = if (isAldot) {
                listOf(ManagementUnit, County, RoadClass)
            } else {
                emptyList()
            }
        }
    }

    data class Data(
        val title: Title,
        val dataType: TaskLocationDataType?,
        val enumeration: List<String>?,
        var value: Any?,
    ) {
        fun displayValue(): String? = value?.toString()
    }

    fun deepCopy(): WorkTaskLocation {
        // Each Data is copied with the data-class copy(), which is shallow, so value objects and
        // enumeration lists are still shared with the source.
        val dataCopy = data?.mapValues { (_, value) ->
            value.copy()
        }?.toMutableMap()

        return copy(
            geometry = geometry.deepCopy(),
            data = dataCopy
        )
    }

    /**
     * It returns null when data is null or the key is absent, and it throws for StartMilePost,
     * EndMilePost and UnKnown.
     */
    private fun stringValue(field: Title): String? {
        return when (field) {
            Title.Route,
            Title.County,
            Title.RoadClass,
            Title.Direction,
            Title.ManagementUnit,
            Title.Station,
            -> data?.get(field)?.value?.toString()

            else -> throw RuntimeException("`${field.rawValue} is Not a string type")
        }
    }

    /**
     * A null value deletes the key, an existing entry has its value replaced in place, and a
     * missing key gets a new number-typed entry; nothing happens when data is null.
     */
    fun updateMilePost(isMin: Boolean, value: Double?) {
        val key = if (isMin) {
            Title.StartMilePost
        } else {
            Title.EndMilePost
        }

        if (value == null) {
            data?.remove(key)
            return
        }

        if (data?.containsKey(key) == true) {
            data?.get(key)?.value = value

        } else {
            data?.put(
                key, Data(
                    title = key,
                    dataType = TaskLocationDataType.number,
                    enumeration = null,
                    value = value
                )
            )
        }
    }

    fun getMustConsistentFields(userSession: UserSession): List<Pair<Title, String?>> =
        Title.getMustConsistentFields(userSession.isAldot).map { it to stringValue(it) }
}
