package com.norrorix.atom.repository.graphql.type

/**
 * Read-only view over the built fields; every lookup is delegated there.
 */
@Suppress("UNCHECKED_CAST")
class UserGroupsConnectionMap(__fields: Map<String, Any?>) : Map<String, Any?> by __fields
