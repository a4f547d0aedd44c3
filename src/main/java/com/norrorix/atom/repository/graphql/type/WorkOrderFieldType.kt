/*
 * Converts the GraphQL WorkOrderFieldType strings to enum constants. Any unrecognised string
 * becomes UNKNOWN__, and the companion lists only the nine real values.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

/**
 * Enumeration of possible field types
 */
enum class WorkOrderFieldType(
    val rawValue: String
) {
    summary("summary"),

    shorttext("shorttext"),

    longtext("longtext"),

    date("date"),

    datetime("datetime"),

    enumsingle("enumsingle"),

    enummultiple("enummultiple"),

    number("number"),

    hyperlink("hyperlink"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * This name list must match the constants above, excluding UNKNOWN__.
         */
        val type: EnumType = EnumType("WorkOrderFieldType", listOf(
            "summary",
            "shorttext",
            "longtext",
            "date",
            "datetime",
            "enumsingle",
            "enummultiple",
            "number",
            "hyperlink"
        ))

        @Deprecated(message = "Use knownEntries instead", replaceWith =
                ReplaceWith(expression = "this.knownEntries"))
        /**
         * The array has the same nine values, in the same order, as knownEntries.
         */
        fun knownValues(): Array<WorkOrderFieldType> = knownEntries.toTypedArray()

        /**
         * The getter builds a new list on every access.
         */
        val knownEntries: List<WorkOrderFieldType>
            get() = listOf(
                summary,
                shorttext,
                longtext,
                date,
                datetime,
                enumsingle,
                enummultiple,
                number,
                hyperlink
            )

        /**
         * Matching is exact and case-sensitive, so "date" gives date, while "Date" or "text" gives
         * UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): WorkOrderFieldType = entries.find { it.rawValue == rawValue }
                ?: UNKNOWN__
    }
}
