package com.norrorix.atom.models

enum class LocationType(var text: String) {
    Point("Point"),
    LineString("LineString");

    companion object {
        /**
         *  Finds the type whose text matches [findValue], ignoring case.
         */
        infix fun from(findValue: String): LocationType = LocationType.values().first { it.text.equals(findValue, ignoreCase = true) }
    }
}
