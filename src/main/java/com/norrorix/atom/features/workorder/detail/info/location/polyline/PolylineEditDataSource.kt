/*
 * Supplies the current polyline points and receives the updated list, which may be null.
 */
package com.norrorix.atom.features.workorder.detail.info.location.polyline

import com.google.android.gms.maps.model.LatLng

interface PolylineEditDataSource {

    /**
     * 获取折线点
     */
    fun onGetPoints(): List<LatLng>

    /**
     * 折线点发生变化
     */
    fun onPointsChanged(points: List<LatLng>?)
}
