/*
 * Read-only map of a summary's fields that passes every lookup to the given map.
 */
package com.norrorix.atom.repository.graphql.type

class TeamChatUnreadSummaryMap(__fields: kotlin.collections.Map<String, Any?>) : kotlin.collections.Map<String, Any?> by __fields
