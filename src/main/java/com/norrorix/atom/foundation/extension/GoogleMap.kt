/*
 * Extension helpers for a Google map that build and add polylines from LatLng lists or from
 * AtomLocation coordinate pairs, render text or inflated layouts into marker icons with
 * IconGenerator, and move or fit the camera. Overloads delegate to one another. The AtomLocation
 * variants convert their pairs and call the LatLng ones, and addTextMarker builds a generator,
 * then MarkerOptions, then adds the marker. The fitting helpers derive LatLngBounds from points or
 * a polyline and mostly catch camera failures, logging them with Timber.
 */
package com.norrorix.atom.foundation.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.norrorix.atom.R
import com.norrorix.atom.models.AtomLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.ui.IconGenerator

import kotlin.math.min

import timber.log.Timber

/**
 * Points are drawn in list order. zIndex 1 places the line above overlays left at the default
 * zIndex of 0. The default width is 3 scaled by display density through Int.px.
 */
fun GoogleMap.getPolylineOptions(points: List<LatLng>, color: Int, width: Float = 3.px.toFloat()): PolylineOptions {
    return PolylineOptions().width(width).color(color).zIndex(1f).addAll(points)
}

/**
 * Each coordinate pair is read with index 1 as latitude and index 0 as longitude. A pair with
 * fewer than two entries throws.
 */
fun GoogleMap.getPolylineOptions(location: AtomLocation, color: Int, width: Float = 3.px.toFloat()): PolylineOptions {
    return getPolylineOptions(location.coordinates.map { LatLng(it[1], it[0]) }, color, width)
}

/**
 * Returns the Polyline handle so the caller can later change or remove the line.
 */
fun GoogleMap.addPolyline(points: List<LatLng>, color: Int, width: Float = 3.px.toFloat()): Polyline {
    return this.addPolyline(getPolylineOptions(points, color, width))
}

fun GoogleMap.addPolyline(location: AtomLocation, color: Int, width: Float = 3.px.toFloat()): Polyline {
    return addPolyline(location.coordinates.map { LatLng(it[1], it[0]) }, color, width)
}

/**
 * A non-null resource id is resolved to a Drawable first. With a null id, IconGenerator keeps its
 * own default background.
 */
fun GoogleMap.getIconGenerator(context: Context, background: Int? = null, textStyle: Int? = null): IconGenerator {
    return getIconGenerator(context, background?.let { ContextCompat.getDrawable(context, it) }, textStyle)
}

/**
 * Each setter runs only for a non-null argument, so any value not given keeps the generator's
 * default.
 */
fun GoogleMap.getIconGenerator(context: Context, background: Drawable? = null, textStyle: Int? = null): IconGenerator {
    return IconGenerator(context).apply {
        background?.let { setBackground(it) }
        textStyle?.let { setTextAppearance(it) }
    }
}

/**
 * The layout is inflated without a parent and becomes the icon's content, and the background
 * resource is required.
 */
fun GoogleMap.getIconGenerator(context: Context, contentView: Int, background: Int, textStyle: Int? = null): IconGenerator {
    return IconGenerator(context).apply {
        setContentView(View.inflate(context, contentView, null))
        setBackground(ContextCompat.getDrawable(context, background))
        textStyle?.let { setTextAppearance(it) }
    }
}

/**
 * Tints only views that the inflated layout actually contains. The safe calls skip a missing view,
 * but the `!!` throws if the background resource resolves to null.
 */
fun GoogleMap.getIconGenerator(
    context: Context,
    contentView: Int,
    background: Int,
    @ColorRes textColorRes: Int? = null,
    @ColorRes borderColorRes: Int? = null,
    @ColorRes backgroundTintColorRes: Int? = null
): IconGenerator {
    return IconGenerator(context).apply {
        setContentView(View.inflate(context, contentView, null).apply {
            borderColorRes?.let {
                // Border colour is applied as a background tint on the borderLineView, if present.
                this.findViewById<View>(R.id.borderLineView)?.apply { backgroundTintList = ColorStateList.valueOf(context.getColorCompat(it)) }
            }

            textColorRes?.let {
                this.findViewById<TextView>(R.id.amu_text)?.apply { setTextColor(context.getColorCompat(it)) }
            }
        })
        setBackground(ContextCompat.getDrawable(context, background)!!.apply {

            // The tint is applied to the drawable before it is handed to the generator.
            backgroundTintColorRes?.let { DrawableCompat.setTint(this, context.getColorCompat(it)) }
        })

    }
}

/**
 * A new generator is built on every call, and the text is rendered into a bitmap icon.
 */
fun GoogleMap.getCustomTextIcon(context: Context, background: Int? = null, textStyle: Int? = null, text: String): BitmapDescriptor {
    return BitmapDescriptorFactory.fromBitmap(getIconGenerator(context, background, textStyle).makeIcon(text))
}

fun GoogleMap.addTextMarker(
    context: Context,
    background: Drawable? = null,
    textStyle: Int? = null,
    text: String,
    latLng: LatLng,
    anchorU: Float = 0.5f,
    anchorV: Float = 1f,
    isDraggable: Boolean = false
): Marker? {
    return addTextMarker(getIconGenerator(context, background, textStyle), text, latLng, anchorU, anchorV, isDraggable)
}

fun GoogleMap.addTextMarker(
    generator: IconGenerator,
    text: String,
    latLng: LatLng,
    anchorU: Float = 0.5f,
    anchorV: Float = 1f,
    isDraggable: Boolean = false
): Marker? {
    // addMarker's result is nullable, and the tag is set only when a marker comes back, so the
    // text can be read from the Marker later.
    return this.addMarker(generateTextMarkerOptions(generator, text, latLng, anchorU, anchorV, isDraggable))
        ?.apply { tag = text }
}

fun GoogleMap.generateTextMarkerOptions(
    generator: IconGenerator,
    text: String,
    latLng: LatLng,
    anchorU: Float = 0.5f,
    anchorV: Float = 1f,
    isDraggable: Boolean = false,
    zIndex: Float = 1f
): MarkerOptions {
    // The default anchor (0.5, 1) puts the icon's bottom centre on latLng.
    return MarkerOptions()
        .icon(BitmapDescriptorFactory.fromBitmap(generator.makeIcon(text)))
        .position(latLng)
        .anchor(anchorU, anchorV)
        .zIndex(zIndex)
        .draggable(isDraggable)
}

/**
 * Default zoom is 15. moveCamera jumps to the position at once, while animateCamera animates
 * there.
 */
fun GoogleMap.moveMap(latLng: LatLng, zoom: Float = 15f, animate: Boolean) {
    if (!animate) {
        this.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    } else {
        this.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }
}

/**
 * LatLngBounds.Builder.build throws when no point was included, so a polyline with no points
 * throws here.
 */
fun Polyline.bounds(): LatLngBounds {
    val boundsBuilder = LatLngBounds.Builder()
    points.forEach {
        boundsBuilder.include(it)
    }
    return boundsBuilder.build()
}

fun MapView.adjustBounds(map: GoogleMap?, polyline: Polyline?) {
    try {
        polyline?.let {
            // Padding is a fifth of the view's shorter side, e.g. a 1000x600 view gives 120 px. If
            // the call throws, for example before layout, the exception is caught and logged, and
            // a null map or polyline does nothing.
            val padding = min(width, height) / 5
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(it.bounds(), padding))
        }

    } catch (e: Exception) {
        Timber.e(e)
    }
}

fun GoogleMap.adjustBounds(list: List<LatLng>, paddingPx: Int = 100.px) {
    val boundsBuilder = LatLngBounds.Builder()
    list.forEach {
        boundsBuilder.include(it)
    }

    // The bounds are built outside any try, so an empty list throws here before any camera call.
    adjustBounds(boundsBuilder.build(), paddingPx)
}

fun GoogleMap.adjustBounds(bounds: LatLngBounds, paddingPx: Int = 100.px) {
    try {
        this.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingPx))
    } catch (e: Exception) {
        Timber.e(e)
        // If fitting the bounds throws, the camera instead centres on the bounds at zoom 15.
        this.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.center, 15f))
    }
}
