/*
 * Gives the built MapAsset fields as a read-only map that delegates to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class MapAssetMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
