/*
 * Read-only view of built AssetLocation fields; every lookup goes to __fields.
 */
package com.norrorix.atom.repository.graphql.type

class AssetLocationMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
