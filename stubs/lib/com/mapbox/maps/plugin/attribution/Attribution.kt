// Stand-in for the Mapbox Maps SDK attribution plugin (com.mapbox.maps.plugin.attribution),
// which the registry does not serve. Keeps the settings; nothing is drawn.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView

class AttributionPlugin internal constructor() {
    var enabled = true
    var marginLeft = 0f
    var marginTop = 0f
    var marginRight = 0f
    var marginBottom = 0f
}

val MapView.attribution: AttributionPlugin
    get() = attributionPlugin
