/*
 * Maps the TaskFieldDataType GraphQL enum to Kotlin constants, each holding its wire string in
 * rawValue. UNKNOWN__ catches any string this client does not list, and the companion offers the
 * schema description, the known constants and a lookup that never fails.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.EnumType

enum class TaskFieldDataType(val rawValue: String) {
    shorttext("shorttext"),

    longtext("longtext"),

    date("date"),

    datetime("datetime"),

    enumsingle("enumsingle"),

    enummultiple("enummultiple"),

    number("number"),

    hyperlink("hyperlink"),

    relatedField("relatedField"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Lists only the nine real values and leaves out UNKNOWN__, as knownEntries does.
         */
        val type = EnumType(
                name = "TaskFieldDataType",
                values = listOf(
                        "shorttext",
                        "longtext",
                        "date",
                        "datetime",
                        "enumsingle",
                        "enummultiple",
                        "number",
                        "hyperlink",
                        "relatedField",
                ))

        val knownEntries: List<TaskFieldDataType>
            get() = listOf(
                    shorttext,
                    longtext,
                    date,
                    datetime,
                    enumsingle,
                    enummultiple,
                    number,
                    hyperlink,
                    relatedField,
            )

        @Deprecated(
                message = "Use knownEntries instead",
                replaceWith = ReplaceWith("this.knownEntries"),
        )
        fun knownValues(): Array<TaskFieldDataType> = knownEntries.toTypedArray()

        /**
         * Exact, case-sensitive match on rawValue: "number" gives number, while "Number" or any
         * value the client does not know gives UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): TaskFieldDataType = entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
