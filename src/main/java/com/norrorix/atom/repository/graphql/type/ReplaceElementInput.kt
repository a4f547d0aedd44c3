/*
 * Groups ids of an element, its replacement and destination parent.
 */
package com.norrorix.atom.repository.graphql.type

data class ReplaceElementInput(
  val elementId: String,
  val destinationParentAssetId: String,
  val replacementElementId: String
)
