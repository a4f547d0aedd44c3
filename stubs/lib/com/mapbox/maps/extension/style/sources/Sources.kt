// Stand-in for the Mapbox Maps SDK style sources (com.mapbox.maps.extension.style.sources),
// which the registry does not serve. A source is its id and the data set on it.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

open class Source(val sourceId: String) {
    override fun toString(): String = "Source($sourceId)"
}

fun Style.addSource(source: Source) {
    sources[source.sourceId] = source
}

fun Style.getSource(sourceId: String): Source? = sources[sourceId]

inline fun <reified T : Source> Style.getSourceAs(sourceId: String): T? = getSource(sourceId) as? T
