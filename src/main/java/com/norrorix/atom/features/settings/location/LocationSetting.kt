/*
 * Mutable pair of the location-sharing flag and an optional last update time.
 */
package com.norrorix.atom.features.settings.location

data class LocationSetting(var shareMyLocation: Boolean, var lastUpdateTime: Long?)
