package com.norrorix.atom.features.dashboard.map.arcgis

import java.util.concurrent.CancellationException

/** Thrown when an ArcGIS download has been cancelled. */
class ArcGisCancelledException : CancellationException("arcgis download cancelled")
