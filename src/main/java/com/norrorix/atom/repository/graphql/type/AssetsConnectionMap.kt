package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view that forwards every Map call to __fields, keyed by field name.
 */
class AssetsConnectionMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
