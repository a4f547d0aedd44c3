/*
 * Read-only map view of built RelatedFieldDataItem fields that passes every lookup to the given
 * map.
 */
package com.norrorix.atom.repository.graphql.type

class RelatedFieldDataItemMap(__fields: kotlin.collections.Map<String, Any?>) :
    kotlin.collections.Map<String, Any?> by __fields
