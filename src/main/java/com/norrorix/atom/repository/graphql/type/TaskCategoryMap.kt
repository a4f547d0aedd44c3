/*
 * Exposes a field map read-only by delegating every Map call.
 */
package com.norrorix.atom.repository.graphql.type

class TaskCategoryMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
