// Stand-in for the Mapbox Maps SDK scale bar plugin (com.mapbox.maps.plugin.scalebar), which
// the registry does not serve. Keeps the setting; nothing is drawn.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin internal constructor() {
    var enabled = true
}

val MapView.scalebar: ScaleBarPlugin
    get() = scaleBarPlugin
