/*
 * Extension functions that load images from URL strings, URIs, files and drawable resources into
 * image views through Glide, plus helpers that tint image views. URL strings always pass through
 * urlWithHeaders, so each network request built here carries the session cookie and user header,
 * while URIs, files and resources load without them. Every Glide request attaches the same
 * ObjectKey signature from cacheSignature, so all cached results depend on that one value.
 * Overloads differ on null or empty input: some return and leave the view untouched, others show
 * the placeholder through loadDrawable, loadRounded or loadRoundedCorner. The progress-bar
 * variants show the bar before loading and hide it from both listener callbacks.
 */
package com.norrorix.atom.foundation.extension

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.ImageViewCompat

import com.norrorix.atom.features.auth.SessionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey

import java.io.File

/**
 * Glide includes the signature in its cache keys, so changing this returned string makes every
 * image loaded through these helpers miss the existing memory and disk cache entries.
 */
fun cacheSignature() = "20190224"

/**
 * Header values are read from SessionManager when this function runs, not later when Glide sends
 * the request. A missing token still sends the cookie, with nothing after the equals sign, and a
 * missing user sends an empty x-atom-user header.
 */
fun urlWithHeaders(url: String): GlideUrl {
    val headers = LazyHeaders.Builder()
        .addHeader(
            "Cookie",
            "access_token=${SessionManager.shared.currentSession.token ?: ""}"
        )
        .addHeader("x-atom-user", SessionManager.shared.currentSession.user?.email ?: "")
        .addHeader("x-atom-mobile-version", "1.4.47 (527)")
        .build()
    return GlideUrl(url, headers)
}

/**
 * A null or empty URL returns before Glide is touched, so the view keeps whatever image it already
 * shows.
 */
fun AppCompatImageView.loadUrl(url: String?) {
    if (url.isNullOrEmpty()) {
        return
    }

    Glide.with(context)
        .load(urlWithHeaders(url))
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())))
        .into(this)
}

/**
 * Loads the Uri as given, without urlWithHeaders. A null Uri returns before the progress bar is
 * touched.
 */
fun AppCompatImageView.loadUrl(uri: Uri?, progressBar: ContentLoadingProgressBar) {
    if (uri == null) {
        return
    }

    // The bar is shown before the request starts and is hidden in whichever of onLoadFailed or
    // onResourceReady Glide calls.
    progressBar.setVisible(true)

    Glide.with(context)
        .load(uri)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.setVisible(false)
                // Returning false lets Glide carry on with its default handling and put the result
                // or error drawable on the target; returning true would leave the view unchanged.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.setVisible(false)
                return false
            }
        })
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())))
        .into(this)
}

/**
 * Same flow as the Uri overload, but the URL string goes through urlWithHeaders. Null or empty
 * input returns without showing the bar.
 */
fun AppCompatImageView.loadUrl(url: String?, progressBar: ContentLoadingProgressBar) {
    if (url.isNullOrEmpty()) {
        return
    }

    progressBar.setVisible(true)

    Glide.with(context)
        .load(urlWithHeaders(url))
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.setVisible(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.setVisible(false)
                return false
            }
        })
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())))
        .into(this)
}

/**
 * Uri counterpart of loadUrl(String) with no session headers.
 */
fun AppCompatImageView.loadUri(uri: Uri?) {
    if (uri == null) {
        return
    }

    Glide.with(context)
        .load(uri)
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())))
        .into(this)
}

/**
 * A null Uri still routes the placeholder through Glide via loadDrawable, so any earlier request
 * on this view is replaced rather than its image lingering.
 */
fun AppCompatImageView.loadUrl(uri: Uri?, @DrawableRes placeHolder: Int) {
    if (uri != null) {
        Glide.with(context)
            .load(uri)
            .apply(RequestOptions().placeholder(placeHolder).signature(ObjectKey(cacheSignature())))
            .into(this)
    }
    else {
        loadDrawable(placeHolder)
    }
}

/**
 * The placeholder shows while the URL loads. For null or empty input it is loaded directly as the
 * final image instead.
 */
fun AppCompatImageView.loadUrl(url: String?, @DrawableRes placeHolder: Int) {
    if (url.isNullOrEmpty()) {
        loadDrawable(placeHolder)
        return
    }

    Glide.with(context)
        .load(urlWithHeaders(url))
        .apply(RequestOptions().placeholder(placeHolder).signature(ObjectKey(cacheSignature())))
        .into(this)
}

/**
 * File counterpart of the placeholder URL loader.
 */
fun AppCompatImageView.loadFile(file: File?, @DrawableRes placeHolder: Int) {
    if (file == null) {
        loadDrawable(placeHolder)
        return
    }

    Glide.with(context)
        .load(file)
        .apply(RequestOptions().placeholder(placeHolder).signature(ObjectKey(cacheSignature())))
        .into(this)
}

/**
 * File counterpart of the progress-bar loaders. A null file returns without showing the bar.
 */
fun AppCompatImageView.loadFile(file: File?, progressBar: ContentLoadingProgressBar) {
    if (file == null) {
        return
    }

    progressBar.setVisible(true)

    Glide.with(context)
        .load(file)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.setVisible(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.setVisible(false)
                return false
            }
        })
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())))
        .into(this)
}

fun AppCompatImageView.loadDrawable(@DrawableRes drawableRes: Int) {
    Glide.with(context)
        .load(drawableRes)
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())))
        .into(this)
}

/**
 * Resolves the color resource to an ARGB int before delegating, so loadTintedDrawable always
 * receives a concrete color.
 */
fun AppCompatImageView.loadDrawable(@DrawableRes drawableRes: Int, @ColorRes tintColorRes: Int) {
    loadTintedDrawable(drawableRes, context.getColor(tintColorRes))
}

fun AppCompatImageView.loadTintedDrawable(@DrawableRes drawableRes: Int, tintColor: Int) {
    // The tint is set on the view, not on the drawable. It stays on this view and also colors any
    // image loaded into it later, until it is cleared, for example by setImageTintColor(null).
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tintColor))

    Glide.with(context)
        .load(drawableRes)
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())))
        .into(this)
}

/**
 * circleCrop turns the loaded resource into a circular bitmap before it reaches the view.
 */
fun AppCompatImageView.loadRounded(@DrawableRes drawableRes: Int) {
    Glide.with(context)
        .load(drawableRes)
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())).circleCrop())
        .into(this)
}

fun AppCompatImageView.loadRounded(url: String?) {
    if (url.isNullOrEmpty()) {
        return
    }

    Glide.with(context)
        .load(urlWithHeaders(url))
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())).circleCrop())
        .into(this)
}

/**
 * Glide does not apply transformations to placeholders, so the placeholder is circle-cropped only
 * on the empty-input path through loadRounded. While the URL loads it shows uncropped.
 */
fun AppCompatImageView.loadRounded(url: String?, @DrawableRes placeHolder: Int) {
    if (url.isNullOrEmpty()) {
        loadRounded(placeHolder)
        return
    }

    Glide.with(context)
        .load(urlWithHeaders(url))
        .apply(RequestOptions().signature(ObjectKey(cacheSignature())).placeholder(placeHolder).circleCrop())
        .into(this)
}

/**
 * CenterCrop runs before RoundedCorners, so the corners are cut on the already-cropped bitmap and
 * stay visible at the view edges.
 */
fun AppCompatImageView.loadRoundedCorner(@DrawableRes drawableRes: Int, radius: Int) {
    Glide.with(context)
        .load(drawableRes)
        .apply(
            RequestOptions()
                .signature(ObjectKey(cacheSignature()))
                .transform(CenterCrop(), RoundedCorners(radius))
        )
        .into(this)
}

/**
 * A null or empty URL returns without showing anything.
 */
fun AppCompatImageView.loadRoundedCorner(url: String?, radiusDp: Int) {
    if (url.isNullOrEmpty()) {
        return
    }

    Glide.with(context)
        .load(urlWithHeaders(url))
        .apply(
            RequestOptions()
                .signature(ObjectKey(cacheSignature()))
                .transform(CenterCrop(), RoundedCorners(radiusDp.px))
        )
        .into(this)
}

/**
 * On null or empty input, the placeholder is loaded through the resource overload with radiusDp
 * passed on. Otherwise it shows untransformed while the URL loads.
 */
fun AppCompatImageView.loadRoundedCorner(url: String?, @DrawableRes placeHolder: Int, radiusDp: Int) {
    if (url.isNullOrEmpty()) {
        loadRoundedCorner(placeHolder, radiusDp)
        return
    }

    Glide.with(context)
        .load(urlWithHeaders(url))
        .apply(
            RequestOptions()
                .signature(ObjectKey(cacheSignature()))
                .placeholder(placeHolder)
                .transform(
                    CenterCrop(),
                    RoundedCorners(radiusDp.px)
                )
        )
        .into(this)
}

/**
 * Uri counterpart of the URL overload above, sent without session headers.
 */
fun AppCompatImageView.loadRoundedCorner(uri: Uri?, @DrawableRes placeHolder: Int, radiusDp: Int) {
    if (uri == null) {
        loadRoundedCorner(placeHolder, radiusDp)
        return
    }

    Glide.with(context)
        .load(uri)
        .apply(
            RequestOptions()
                .signature(ObjectKey(cacheSignature()))
                .placeholder(placeHolder)
                .transform(
                    CenterCrop(),
                    RoundedCorners(radiusDp.px)
                )
        )
        .into(this)
}

/**
 * File counterpart. A null file falls back to the rounded placeholder.
 */
fun AppCompatImageView.loadRoundedCorner(file: File?, @DrawableRes placeHolder: Int, radiusDp: Int) {
    if (file == null) {
        loadRoundedCorner(placeHolder, radiusDp)
        return
    }

    Glide.with(context)
        .load(file)
        .apply(
            RequestOptions()
                .signature(ObjectKey(cacheSignature()))
                .placeholder(placeHolder)
                .transform(
                    CenterCrop(),
                    RoundedCorners(radiusDp.px)
                )
        )
        .into(this)
}

/**
 * Tints the drawable currently shown rather than the view's tint list. The tint travels with that
 * drawable object and does not apply to an image set later.
 */
fun ImageView.setDrawableTint(@ColorRes color: Int) {
    val wrapDrawable = DrawableCompat.wrap(this.drawable)
    DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this.context, color))
    this.setImageDrawable(wrapDrawable)
}

/**
 * Null clears the tint list so the image shows its own colors. A resource is resolved to one color
 * that applies in every state.
 */
fun ImageView.setImageTintColor(@ColorRes color: Int?) {
    if (color != null) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(this.context, color)))
    }
    else {
        imageTintList = null
    }
}

/**
 * Unlike setImageTintColor, the resource is read as a color state list, so pressed, disabled and
 * other states can tint differently.
 */
fun ImageView.setImageTintStateList(@ColorRes color: Int?) {
    if (color != null) {
        ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(context, color))
    }
    else {
        imageTintList = null
    }
}
