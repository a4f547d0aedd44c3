/*
 * Five constants naming map layer option sections, with no data or behavior attached.
 */
package com.norrorix.atom.features.dashboard.map.option

enum class MapLayerSection {
    GoogleMapOption,
    Work,
    Team,
    Inventory,
    Geo,
}
