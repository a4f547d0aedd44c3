/*
 * Title and value pair for simple input; value accepts any non-null object.
 */
package com.norrorix.atom.repository.graphql.type

data class TaskLocationSimpleInputItem(
  val title: String,
  val `value`: Any,
)
