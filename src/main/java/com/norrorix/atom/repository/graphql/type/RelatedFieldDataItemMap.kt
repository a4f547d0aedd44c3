package com.norrorix.atom.repository.graphql.type

/**
 * Keys are schema field names, including __typename.
 */
class RelatedFieldDataItemMap(__fields: Map<String, Any?>) :
    Map<String, Any?> by __fields
