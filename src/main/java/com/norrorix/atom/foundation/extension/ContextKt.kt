/*
 * Context helpers that resolve colors and drawables, with optional tint and fixed bounds, read a
 * raw resource into a String, and report the free space in internal app storage. getTintedDrawable
 * builds on getDrawable and getColorCompat.
 */
package com.norrorix.atom.foundation.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.StatFs
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import java.io.ByteArrayOutputStream
import java.io.IOException

@ColorInt
fun Context.getColorCompat(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

fun Context.getDrawable(@DrawableRes drawableRes: Int, width: Int, height: Int): Drawable =
    AppCompatResources.getDrawable(this, drawableRes)!!.apply { setBounds(0, 0, width, height) }

fun Context.getTintedDrawable(@DrawableRes drawableRes: Int, tintColor: Int?, width: Int, height: Int): Drawable {

    var drawable = getDrawable(drawableRes, width, height)

    if (tintColor != null)
        // tintColor is a color resource id, which is resolved through getColorCompat. Calling
        // mutate on the wrapped drawable keeps the tint from reaching other drawables that share
        // its state.
        drawable = DrawableCompat.wrap(drawable).mutate().also { d -> DrawableCompat.setTint(d, getColorCompat(tintColor)) }

    return drawable
}

fun Context.readRawFile(@RawRes resId: Int): String {
    val inputStream = resources.openRawResource(resId)
    val byteArrayOutputStream = ByteArrayOutputStream()

    try {
        // The stream is copied one byte at a time until read returns -1 at end of stream.
        var i = inputStream.read()
        while (i != -1) {
            byteArrayOutputStream.write(i)
            i = inputStream.read()
        }

        inputStream.close()
    } catch (e: IOException) {
        // After an IOException, the bytes copied before the failure are still returned.
        e.printStackTrace()
    }
    // The bytes are decoded with the platform default charset.
    return byteArrayOutputStream.toString()
}

/**
 * Returns the amount of free space left on the internal memory of your device
 */
fun Context.getAvailableDiskSpace(): Long = with(StatFs(filesDir.absolutePath)) {
    // The result is the number of available blocks times the block size. For example, 1,000 blocks
    // of 4,096 bytes gives 4,096,000 bytes.
    availableBlocksLong * blockSizeLong
}
