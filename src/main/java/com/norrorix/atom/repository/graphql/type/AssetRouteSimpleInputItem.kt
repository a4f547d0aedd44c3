/*
 * One route component: a required title paired with an untyped value.
 */
package com.norrorix.atom.repository.graphql.type

data class AssetRouteSimpleInputItem(
  val title: String,
  val value: Any
)
