/*
 * Read-only map of built AssetsTreeConnection fields, delegating every lookup to __fields.
 */
package com.norrorix.atom.repository.graphql.type

class AssetsTreeConnectionMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
