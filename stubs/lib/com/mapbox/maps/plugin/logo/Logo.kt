// Stand-in for the Mapbox Maps SDK logo plugin (com.mapbox.maps.plugin.logo), which the
// registry does not serve. Keeps the settings; nothing is drawn.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView

class LogoPlugin internal constructor() {
    var enabled = true
    var marginLeft = 0f
    var marginTop = 0f
    var marginRight = 0f
    var marginBottom = 0f
}

val MapView.logo: LogoPlugin
    get() = logoPlugin
