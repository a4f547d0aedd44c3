package com.norrorix.atom.features.dashboard.map.arcgis

import java.io.IOException

/** An ArcGIS error response, carrying its error code. */
class ArcGisHttpException(val code: Int, message: String) : IOException(message)
