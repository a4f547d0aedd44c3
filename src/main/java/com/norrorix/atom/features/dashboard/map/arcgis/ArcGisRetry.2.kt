package com.norrorix.atom.features.dashboard.map.arcgis

/**
 * Pages offset-based ArcGIS queries until [maxFeatures] features are collected, a short page arrives without the
 * transfer-limit flag, or a page comes back empty.
 */
internal fun <T> fetchAllPages(
    pageSize: Int,
    maxFeatures: Int,
    fetchPage: (offset: Int, limit: Int) -> FeaturePage<T>,
): List<T> {
    val all = ArrayList<T>()
    var offset = 0
    while (all.size < maxFeatures) {
        // Shrinks the last request to what is still needed: pageSize 100 and maxFeatures 250 ask
        // for 100, 100, then 50.
        val limit = minOf(pageSize, maxFeatures - all.size)
        val page = fetchPage(offset, limit)
        all.addAll(page.features)
        offset += page.received
        if (!page.exceededTransferLimit && page.received < limit) break
        // Stops a page that sets the transfer-limit flag but is empty from looping forever.
        if (page.received == 0) break
    }
    return all.take(maxFeatures)
}
