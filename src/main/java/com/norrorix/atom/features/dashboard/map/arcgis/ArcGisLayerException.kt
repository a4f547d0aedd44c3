/*
 * Layer error; since it extends IllegalStateException, handlers for that type also catch it.
 */
package com.norrorix.atom.features.dashboard.map.arcgis

class ArcGisLayerException(message: String) : IllegalStateException(message)
