/*
 * Built result; every map operation is delegated to the given fields.
 */
package com.norrorix.atom.repository.graphql.type

@Suppress("UNCHECKED_CAST")
class UserGroupsConnectionMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
