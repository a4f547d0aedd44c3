/*
 * Read-only map view of built polygon-size fields, delegating to __fields.
 */
package com.norrorix.atom.repository.graphql.type

class AssetsPolygonDownloadSizeMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
