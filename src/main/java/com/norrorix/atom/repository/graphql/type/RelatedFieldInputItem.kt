/*
 * Pairs a title string with a value of any type.
 */
package com.norrorix.atom.repository.graphql.type

data class RelatedFieldInputItem(
  val title: String,
  val value: Any
)
