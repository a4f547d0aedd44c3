/*
 * Read-only map view of built RelatedFieldAutocomplete fields that passes every lookup to the
 * given map.
 */
package com.norrorix.atom.repository.graphql.type

class RelatedFieldAutocompleteMap(__fields: kotlin.collections.Map<String, Any?>) :
    kotlin.collections.Map<String, Any?> by __fields
