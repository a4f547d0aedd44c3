/*
 * Exposes a given field map, forwarding every Map call to it.
 */
package com.norrorix.atom.repository.graphql.type

class UserResultMap(
  __fields: kotlin.collections.Map<String, Any?>
) : kotlin.collections.Map<String, Any?> by __fields
