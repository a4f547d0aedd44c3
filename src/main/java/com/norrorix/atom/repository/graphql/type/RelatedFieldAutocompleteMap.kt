package com.norrorix.atom.repository.graphql.type

/**
 * Built fields are read by schema field name only; this class has no typed accessors.
 */
class RelatedFieldAutocompleteMap(__fields: Map<String, Any?>) :
    Map<String, Any?> by __fields
