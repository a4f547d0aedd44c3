/*
 * Google Map extensions that turn map data into markers: single search items, lists shown as a
 * counted group, and clusters. Icon, anchor, position and z-index are each chosen by a type check
 * on the data, and a list is judged by its first element. addAtomMarker stores the data as the
 * marker tag, and updateAtomMarker reads that tag back to rebuild the icon and anchor when the
 * active state changes. Unsupported types throw IllegalArgumentException instead of drawing a
 * marker.
 */
package com.norrorix.atom.foundation.extension

import android.content.Context
import androidx.annotation.DrawableRes
import com.norrorix.atom.R
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.enums.AssetMarkerType
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapCluster
import com.norrorix.atom.repository.domain.workorder.models.MapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.UserMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.ui.IconGenerator

/**
 * Gives the vertical anchor fraction for the icon. Lists are judged by their first element, so an
 * empty list throws NoSuchElementException. Asset items use their marker type's value, falling
 * back to 0.5 when they have none.
 */
fun GoogleMap.getAtomMarkerAnchorY(item: Any?, active: Boolean): Float {
  return when (item) {
    is AssetMapSearchItem -> item.markerType?.getAnchorY(active) ?: 0.5f
    is WorkOrderMapSearchItem -> 0.75f
    is List<*> -> {
      if (item.first() is AssetMapSearchItem) {
        0.5f
      } else {
        0.7f
      }
    }
    else -> 1f
  }
}

/**
 * Picks the group layout, drawable and colors by asset versus work order and by active state. For
 * assets, a null defaultColor falls back to the plain asset type color; when active, the text
 * turns white and the color moves to the last argument instead of the fourth and fifth. Work order
 * groups ignore defaultColor.
 */
fun GoogleMap.getAtomGroupMarkerGenerator(
  context: Context,
  isAsset: Boolean,
  active: Boolean,
  defaultColor: Int?,
) =
  if (isAsset) {
    getIconGenerator(
      context,
      if (active) {
        R.layout.view_map_marker_asset_group_active
      } else {
        R.layout.view_map_marker_asset_group_default
      },
      if (active) {
        R.drawable.ic_marker_group_asset_active
      } else {
        R.drawable.ic_marker_group_asset_default
      },
      if (active) {
        R.color.white
      } else {
        defaultColor ?: AssetMarkerType.Asset.color()
      },
      if (active) {
        null
      } else {
        defaultColor ?: AssetMarkerType.Asset.color()
      },
      if (active) {
        defaultColor ?: AssetMarkerType.Asset.color()
      } else {
        null
      },
    )
  } else {
    getIconGenerator(
      context,
      if (active) {
        R.layout.view_map_marker_work_group_active
      } else {
        R.layout.view_map_marker_work_group_default
      },
      if (active) {
        R.drawable.ic_marker_group_work_active
      } else {
        R.drawable.ic_marker_group_work_default
      },
      textColorRes = if (active) {
        R.color.white
      } else {
        R.color.colorAccent
      },
    )
  }

fun GoogleMap.getAtomMarkerIcon(
  context: Context,
  item: Any?,
  active: Boolean,
): BitmapDescriptor? {
  return when (item) {
    null -> null
    is List<*> -> {
      // A group whose first element is an AssetMapSearchItem or TaskAsset uses the asset
      // generator; any other list uses the work order generator.
      val isAsset = item.first() is AssetMapSearchItem || item.first() is TaskAsset
      val defaultColor =
        if (item.first() is AssetMapSearchItem) {
          (item.first() as? AssetMapSearchItem)?.markerType?.color()
        } else if (item.first() is TaskAsset) {
          (item.first() as TaskAsset).getColor()
        } else {
          AssetMarkerType.Asset.color()
        }

      // The count label is capped: a list of 150 items shows "99+", while a list of 42 shows "42".
      BitmapDescriptorFactory.fromBitmap(
        getAtomGroupMarkerGenerator(context, isAsset, active, defaultColor)
          .makeIcon(if (item.size > 99) "99+" else item.size.toString())
      )
    }
    else -> {
      // Besides instances, the Class objects of UserMapSearchItem and AssetMapSearchItem are
      // accepted and give the default people or asset icon. Any other type throws.
      @DrawableRes
      val iconRes =
        when (item) {
          is AssetMapSearchItem -> {
            item.markerType?.mapIcon(active) ?: AssetMarkerType.Asset.mapIcon(active)
          }
          is WorkOrderMapSearchItem -> {
            item.status.mapIcon(active)
          }
          is UserMapSearchItem,
          UserMapSearchItem::class.java -> {
            if (active) {
              R.drawable.marker_people_active
            } else {
              R.drawable.marker_people_default
            }
          }
          AssetMapSearchItem::class.java -> AssetMarkerType.Asset.mapIcon(active)
          else -> {
            throw IllegalArgumentException("not support type: ${item.javaClass.name}")
          }
        }

      BitmapDescriptorFactory.fromResource(iconRes)
    }
  }
}

/**
 * The position comes from the item itself or from a list's first element. A TaskAsset with a null
 * location fails on the !! assertion.
 */
fun GoogleMap.getAtomMarkerPositionByData(data: Any): LatLng {
  return when {
    data is MapSearchItem -> data.position
    data is List<*> && data.first() is MapSearchItem -> (data.first() as MapSearchItem).position
    data is TaskAsset -> data.location!!.latLng()
    data is List<*> && data.first() is TaskAsset ->
      (data.first() as TaskAsset).location!!.latLng()
    else -> throw IllegalArgumentException("not support type: ${data.javaClass.name}")
  }
}

/**
 * Sets the draw order. Groups (997 to 998) sit above single work orders (4), assets (3) and
 * everything else (2); clusters use 999 so they stay on top.
 */
fun GoogleMap.getAtomMarkerZIndexByData(data: Any?): Float {
  return when {
    data is List<*> && data.first() is WorkOrderMapSearchItem -> 998F
    data is List<*> && data.first() is AssetMapSearchItem -> 997F
    data is List<*> && data.first() is TaskAsset -> 997F
    data is WorkOrderMapSearchItem -> 4F
    data is AssetMapSearchItem -> 3F
    else -> 2F
  }
}

fun GoogleMap.addAtomMarker(
  context: Context,
  markerManager: MarkerManager?,
  collection: String,
  data: Any,
  active: Boolean = false,
  alpha: Float = 1F,
): Marker? {
  // Builds the icon for the requested active state and then delegates. The delegate always
  // computes the anchor for the inactive state.
  return getAtomMarkerIcon(context, data, active)
    ?.let { addAtomMarker(markerManager, collection, data, it, alpha) }
}

fun GoogleMap.addAtomMarker(
  markerManager: MarkerManager?,
  collection: String,
  data: Any,
  icon: BitmapDescriptor,
  alpha: Float = 1F,
): Marker? {
  // Fails early for unsupported data types
  getAtomMarkerPositionByData(data)
  // Returns null when markerManager is null. The data is attached as the tag, which
  // updateAtomMarker relies on to rebuild the icon later.
  return markerManager
    ?.getCollection(collection)
    ?.addMarker(
      MarkerOptions()
        .position(getAtomMarkerPositionByData(data))
        .icon(icon)
        .alpha(alpha)
        .anchor(0.5F, getAtomMarkerAnchorY(data, false))
        .zIndex(getAtomMarkerZIndexByData(data))
    )
    ?.apply { setTag(data) }
}

fun GoogleMap.updateAtomMarker(
  context: Context,
  marker: Marker?,
  active: Boolean,
) {
  marker?.apply {
    // Both the icon and the anchor are recomputed from the tag, so the tag must hold data of a
    // type addAtomMarker accepts.
    val ay = getAtomMarkerAnchorY(marker.tag, active)
    setIcon(getAtomMarkerIcon(context, marker.tag, active))
    setAnchor(0.5F, ay)
  }
}

fun GoogleMap.addAtomClusters(
  context: Context,
  markerManager: MarkerManager?,
  collection: String,
  list: List<MapCluster>,
) {
  // One generator is reused for every cluster icon in the list.
  val generator =
    getIconGenerator(context, R.layout.view_map_cluster, R.drawable.map_cluster_background)

  list.forEach {
    // A count above 999 shows "999+". Each cluster is centered on its location and drawn at
    // z-index 999.
    val options =
      generateTextMarkerOptions(
        generator = generator,
        text = if (it.count > 999) "999+" else it.count.toString(),
        latLng = it.location.latLng(),
        anchorU = 0.5F,
        anchorV = 0.5F,
        zIndex = 999F,
      )
    // Nothing is added when markerManager is null.
    markerManager
      ?.getCollection(collection)
      ?.addMarker(options)
  }
}
