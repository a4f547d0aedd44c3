package com.norrorix.atom.repository.graphql.type

/**
 * Map lookups go straight to the given fields; no keys are added or checked.
 */
class AssetMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
