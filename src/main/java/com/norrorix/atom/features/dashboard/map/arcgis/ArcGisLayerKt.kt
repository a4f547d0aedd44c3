/*
 * Converts a GraphQL layer query result into an ArcGisLayer, copying each field unchanged; JvmName
 * sets the class name Java callers see.
 */
@file:JvmName("ArcGisLayerKt")

package com.norrorix.atom.features.dashboard.map.arcgis

import com.norrorix.atom.repository.graphql.GetArcgisLayerQuery

fun GetArcgisLayerQuery.ArcgisLayer.toArcGisLayer() =
    ArcGisLayer(
        id = this.id,
        name = this.name,
        link = this.link,
        colorId = this.colorId,
        iconType = this.iconType,
    )
