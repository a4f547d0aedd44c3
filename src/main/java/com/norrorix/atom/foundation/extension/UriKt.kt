/*
 * Extension functions on Uri that load and downsample images, undo their stored rotation, read
 * capture dates, decide whether content is a photo, derive extensions and MIME types, and wrap the
 * data as an OkHttp request body. Each helper branches on the URI scheme: content URIs are served
 * through the ContentResolver and MediaStore columns, and file URIs through the path, EXIF tags or
 * the filename extension. Other schemes get a neutral result. getBitmapOrientationNormal builds on
 * getBitmap and rotationForImage, and getMimeType builds on getExtension. Most failures are logged
 * and turned into null, zero, false or an empty string rather than thrown.
 */
package com.norrorix.atom.foundation.extension

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

/**
 * Decodes in two passes. The first pass, with inJustDecodeBounds, fills only outWidth and
 * outHeight. Those sizes choose a power-of-two sample size, and the second pass decodes the real
 * pixels at that reduced size. Only NullPointerException and FileNotFoundException are caught and
 * turned into null; other exceptions reach the caller.
 */
fun Uri.getBitmap(context: Context, w: Int, h: Int): Bitmap? {
    var input: InputStream? = null
    val opt = BitmapFactory.Options()

    try {
        input = context.contentResolver.openInputStream(this)
        opt.inJustDecodeBounds = true
        BitmapFactory.decodeStream(input, null, opt)

        opt.inSampleSize = calculateInSampleSize(opt, w, h)

        // The bounds pass has consumed the stream, so it must be closed and reopened before the
        // real decode.
        input?.close()
        input = context.contentResolver.openInputStream(this)
        opt.inJustDecodeBounds = false
        return BitmapFactory.decodeStream(input, null, opt)
    } catch (ne: NullPointerException) {
        ne.printStackTrace()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } finally {
        // Closes whichever stream is still open, which covers a failure before the first stream
        // was closed above.
        try {
            input?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return null
}

/**
 * For example, a 4000x3000 image with a 1000x1000 request has halves of 2000 and 1500. Both exceed
 * 1000, so the size doubles to 2. Then 1500/2 = 750 is not above 1000, so the result is 2 and the
 * image decodes at about 2000x1500.
 */
private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val height: Int = options.outHeight
    val width: Int = options.outWidth
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {
        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        // Doubling stops as soon as either halved side would fall to or below its requested size,
        // so both decoded sides stay at least about the requested size.
        while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
            inSampleSize *= 2
        }
    }

    return inSampleSize
}

/**
 * Returns a copy of the downsampled bitmap turned upright, or null when decoding fails or anything
 * throws. A failed rotation lookup becomes 0, so the image is still returned without rotation.
 */
fun Uri.getBitmapOrientationNormal(c: Context, w: Int, h: Int): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val source = this.getBitmap(c, w, h)
        if (source != null) {
            val matrix = Matrix()
            val rotation = try {
                this.rotationForImage(c)
            } catch (e: Exception) {
                Timber.d(e)
                0f
            }
            if (rotation != 0f) {
                // Rotating about the centre lets createBitmap fit the turned bounds, so a 90 or
                // 270 degree turn swaps the width and height.
                matrix.setRotate(rotation, source.width / 2f, source.height / 2f)
            }
            bitmap = Bitmap.createBitmap(
                source,
                0,
                0,
                source.width,
                source.height,
                matrix,
                true
            )
        }
    } catch (e: Exception) {
        Timber.d(e)
    }
    return bitmap
}

/**
 * Content URIs read the MediaStore orientation column, which already holds degrees. File URIs read
 * the EXIF orientation code and map it to degrees. A missing row or an unreadable file gives 0.
 */
fun Uri.rotationForImage(context: Context): Float {
    val scheme = this.scheme?.lowercase(Locale.getDefault())

    return when (scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            val projection = arrayOf(MediaStore.Images.ImageColumns.ORIENTATION)
            val cursor = context.contentResolver.query(this, projection, null, null, null)
            var orientation = 0
            cursor?.use {
                if (it.moveToFirst()) {
                    orientation = it.getInt(0)
                }
            }
            orientation.toFloat()
        }
        "file" -> {
            try {
                val exif = ExifInterface(this.path!!)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                orientation.exifOrientationToDegrees().toInt().toFloat()
            } catch (e: IOException) {
                0f // Return 0 if the EXIF data can't be read
            }
        }
        else -> 0f // Return 0 for unsupported URI schemes
    }
}

/**
 * Only the three pure rotation codes map to degrees. Mirrored, transposed and undefined codes give
 * 0.
 */
private fun Int.exifOrientationToDegrees(): Float {
    return when (this) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> 0f
    }
}

/**
 * Parses the EXIF date layout in the default time zone and returns epoch milliseconds, or null if
 * the text does not match.
 */
private fun String.parseExifDate(): Long? {
    val sdf = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
    return try {
        sdf.parse(this)?.time
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}

/**
 * Content URIs use the MediaStore date-taken column. File URIs prefer the original capture time
 * and fall back to the general DateTime tag. Any exception gives null.
 */
fun Uri.getDateTimeOriginal(context: Context): Long? {
    return try {
        val scheme = this.scheme?.lowercase(Locale.getDefault())
        when (scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val projection = arrayOf(MediaStore.Images.Media.DATE_TAKEN)
                val cursor = context.contentResolver.query(this, projection, null, null, null)
                var dateTaken: Long? = null
                cursor?.use {
                    if (it.moveToFirst()) {
                        dateTaken = it.getLong(0)
                    }
                }
                dateTaken
            }
            ContentResolver.SCHEME_FILE -> {
                val exif = ExifInterface(this.path!!)
                val dateString = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                    ?: exif.getAttribute(ExifInterface.TAG_DATETIME)
                dateString?.parseExifDate()
            }
            else -> null
        }
    } catch (_: Exception) {
        null
    }
}

/**
 * Content is a photo when its MIME type starts with "image/". Files count as photos by their
 * lower-cased extension; a name with no dot yields "", which is not in the set.
 */
fun Uri.isPhoto(context: Context): Boolean {
    return try {
        val scheme = this.scheme?.lowercase(Locale.getDefault())
        when (scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val mimeType = context.contentResolver.getType(this)
                mimeType?.startsWith("image/") == true
            }
            ContentResolver.SCHEME_FILE -> {
                val extension = this.path?.substringAfterLast('.', "")?.lowercase()
                val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
                extension in imageExtensions
            }
            else -> false
        }
    } catch (e: Exception) {
        Timber.e(e)
        false
    }
}

/**
 * A content URI with no MIME type throws into the catch below, so the caller gets "" just as for
 * unknown schemes.
 */
fun Uri.getExtension(context: Context): String {
    return try {
        val scheme = this.scheme?.lowercase(Locale.getDefault())
        when (scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val mimeType = context.contentResolver.getType(this)
                    ?: throw IllegalArgumentException("Unable to determine MIME type for URI: $this")
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: ""
            }
            ContentResolver.SCHEME_FILE -> {
                this.path?.substringAfterLast('.', "")?.lowercase() ?: ""
            }
            else -> {
                ""
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
        // In case of error, return an empty string
        ""
    }
}

/**
 * File URIs map their extension to a MIME type, so an unknown or empty extension gives null.
 * Content URIs ask the resolver directly.
 */
fun Uri.getMimeType(context: Context): String? {
    return when (this.scheme?.lowercase()) {
        ContentResolver.SCHEME_FILE -> {
            val extension = getExtension(context)
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }

        ContentResolver.SCHEME_CONTENT -> {
            context.contentResolver.getType(this)
        }

        else -> {
            Timber.e("mimeType not found: $this")
            null
        }
    }
}

/**
 * Content data is copied into a uniquely named file in the cache directory, and that file is
 * returned second so the caller can delete it after the upload. File URIs upload the file in place
 * with null second. A stream that cannot be opened or an unsupported scheme gives null. The scheme
 * is matched here without lowercasing.
 */
@SuppressLint("Recycle")
fun Uri.toRequestBody(context: Context, mimeType: MediaType?): Pair<RequestBody, File?>? {
    return when (this.scheme) {
        "content" -> {
            context.contentResolver.openInputStream(this)?.use { inputStream ->
                val tempFile = File.createTempFile("upload_${UUID.randomUUID()}", null, context.cacheDir)
                FileOutputStream(tempFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
                // The body reads the file when the request is written, so the temp file must
                // remain until the upload ends.
                Pair(tempFile.asRequestBody(mimeType), tempFile)
            }
        }
        "file" -> {
            val path = this.path!!
            Pair(File(path).asRequestBody(mimeType), null)
        }

        else -> {
            null
        }
    }
}
