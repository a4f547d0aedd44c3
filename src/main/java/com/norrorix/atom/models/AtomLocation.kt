/*
 * Models a location as a type plus a list of coordinate pairs stored longitude first, converting
 * to and from Google Maps LatLng (latitude first). Point locations read the first pair directly,
 * while other types derive their display point from the halfway distance along the line, measured
 * with the haversine formula. Bounds, display text and the static-map URL all build on that
 * derived point. For Parcelable, writeToParcel emits the type name, the outer count, then each
 * inner count and its doubles, and createFromParcel must read them back in exactly that order.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.JsonClass
import java.lang.Math.toRadians
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@JsonClass(generateAdapter = true)
data class AtomLocation(var type: LocationType,
                        var coordinates: List<List<Double>>

): Parcelable {

    constructor(type: LocationType,
                location: LatLng): this(
        type = type,
        coordinates = listOf(listOf(location.longitude, location.latitude)))

    constructor(location: LatLng): this(
        type = LocationType.Point,
        coordinates = listOf(listOf(location.longitude, location.latitude)))

    fun latLng(): LatLng {
        return if (type == LocationType.Point) {
            // Index 1 is latitude and index 0 longitude; an empty coordinates list throws here.
            LatLng(this.coordinates[0][1], this.coordinates[0][0])
        } else {
            // getCenterOfPolyline returns null only when coordinates is empty, so (0,0) stands for
            // an empty line.
            this.getCenterOfPolyline() ?: LatLng(0.0, 0.0)
        }
    }

    fun navigationLocation(middlePoint: Boolean): LatLng {
        return if (type == LocationType.Point) {
            LatLng(this.coordinates[0][1], this.coordinates[0][0])
        } else if (middlePoint) {
            this.latLng()
        } else if (coordinates.isNotEmpty() && coordinates.first().size == 2) {
            LatLng(coordinates.first()[1], coordinates.first()[0])
        } else {
            LatLng(0.0, 0.0)
        }
    }

    fun bounds(): LatLngBounds {
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // empty coordinates fail here.
        val builder = LatLngBounds.Builder()
        this.coordinates.forEach {
            builder.include(LatLng(it[1], it[0]))
        }
        return builder.build()
    }

    fun hasLocation(): Boolean {
        return this.coordinates.isNotEmpty()
    }

    fun satelliteImageUrl(apiKey: String, width: Int, height: Int): String {
        // For a line, latLng() runs twice, walking the whole polyline each time.
        val location = "&center=${this.latLng().latitude},${this.latLng().longitude}"
        val screenSize = "&size=${width}x${height}"
        val authKey = "&key=${apiKey}"

        return "https://maps.googleapis.com/maps/api/staticmap?maptype=satellite$location&zoom=20$screenSize$authKey"
    }

    fun toDisplayString(): String {
        val location = this.latLng()
        // RoundingMode.DOWN truncates toward zero at six decimals: 12.3456789 becomes "12.345678"
        // and -1.0000009 becomes "-1".
        val numberFormat: DecimalFormat = DecimalFormat("#.######")
        numberFormat.roundingMode = RoundingMode.DOWN
        return "${numberFormat.format(location.latitude)}, ${numberFormat.format(location.longitude)}"
    }

    fun updateLocation(latLng: LatLng) {
        this.type = LocationType.Point
        this.coordinates = listOf(listOf(latLng.longitude, latLng.latitude))
    }

    fun updateLocation(points: List<LatLng>) {
        this.type = LocationType.LineString
        this.coordinates = points.map { listOf(it.longitude, it.latitude) }
    }

    fun isEqual(location: AtomLocation?): Boolean {
        // Only coordinates are compared, so a Point and a LineString with the same pairs count as
        // equal.
        return location != null && location.coordinates == coordinates
    }

    /**
     * Find the geographical center of a LineString geometry or return null.
     */
    private fun getCenterOfPolyline(): LatLng? {
        val points = coordinates.map { LatLng(it[1], it[0]) }

        // Calculate total length of the line
        var totalLength: Double = 0.0
        // With zero or one point this loop never runs and totalLength stays 0.
        for (i in 0 until points.size - 1) {
            val start = points[i]
            val end = points[i + 1]

            // Calculate distance between points
            val segmentLength = calculateDistance(start, end)
            totalLength += segmentLength
        }

        // Find the point at half the total length
        var length = 0.0

        for (i in 0 until points.size - 1) {
            val start = points[i]
            val end = points[i + 1]

            val segmentLength = calculateDistance(start, end)
            length += segmentLength

            // Example: segments of 100 m and 300 m give total 400 and half 200; the second segment
            // pushes length to 400, remainder is 100 and ratio is 1/3. The interpolation is linear
            // in degrees rather than along the great circle.
            if (length >= totalLength / 2) {
                // Calculate the exact point
                val remainder = totalLength / 2 - (length - segmentLength)
                val ratio = remainder / segmentLength

                val centerLatitude = start.latitude + (end.latitude - start.latitude) * ratio
                val centerLongitude = start.longitude + (end.longitude - start.longitude) * ratio

                return LatLng(centerLatitude, centerLongitude)
            }
        }

        // If not found, return the first point
        return points.firstOrNull()
    }

    private fun calculateDistance(point1: LatLng, point2: LatLng): Double {
        val earthRadius = 6371000.0 // meters
        val deltaLatitude = toRadians(point2.latitude - point1.latitude)
        val deltaLongitude = toRadians(point2.longitude - point1.longitude)
        // Haversine term; c is the central angle in radians, scaled by the mean Earth radius to
        // get metres.
        val a = sin(deltaLatitude / 2) * sin(deltaLatitude / 2) +
                cos(toRadians(point1.latitude)) * cos(toRadians(point2.latitude)) *
                sin(deltaLongitude / 2) * sin(deltaLongitude / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthRadius * c
    }

    fun deepCopy(): AtomLocation {
        // Builds new outer and inner lists, so the copy shares no list instances with this object.
        return this.copy(coordinates = coordinates.map { it -> it.toList() }.toList())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type.name)
        dest.writeInt(this.coordinates.size)
        this.coordinates.forEach {
            dest.writeInt(it.size)
            it.forEach { number ->
                dest.writeDouble(number)
            }
        }
    }

    /**
     * Android's Parcelable mechanism finds the creator through a static field named CREATOR, which
     * this companion provides.
     */
    companion object CREATOR : Parcelable.Creator<AtomLocation> {
        override fun createFromParcel(parcel: Parcel): AtomLocation {
            // Throws if the string is null or is not a LocationType constant name.
            val type = LocationType.valueOf(parcel.readString()!!)
            val coordinatesSize = parcel.readInt()
            val coordinates = mutableListOf<List<Double>>()
            for (i in 0 until coordinatesSize) {
                // Each inner list carries its own length, so pairs of any size round-trip
                // unchanged.
                val subCoordinatesSize = parcel.readInt()
                val subCoordinates = mutableListOf<Double>()
                for (j in 0 until subCoordinatesSize) {
                    subCoordinates.add(parcel.readDouble())
                }
                coordinates.add(subCoordinates)
            }
            return AtomLocation(type, coordinates)
        }

        override fun newArray(size: Int): Array<AtomLocation?> {
            return arrayOfNulls(size)
        }
    }
}
