// Stand-in for the Mapbox Maps SDK symbol icon anchor values, which the registry does not serve.
package com.mapbox.maps.extension.style.layers.properties.generated

class IconAnchor private constructor(val value: String) {
    override fun toString(): String = value

    companion object {
        @JvmField val CENTER = IconAnchor("center")
        @JvmField val LEFT = IconAnchor("left")
        @JvmField val RIGHT = IconAnchor("right")
        @JvmField val TOP = IconAnchor("top")
        @JvmField val BOTTOM = IconAnchor("bottom")
    }
}
