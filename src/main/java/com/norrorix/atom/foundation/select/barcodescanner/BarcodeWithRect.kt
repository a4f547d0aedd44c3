/*
 * Pairs a detected barcode with its on-screen rectangle.
 */
package com.norrorix.atom.foundation.select.barcodescanner

import android.graphics.RectF
import com.google.mlkit.vision.barcode.common.Barcode

data class BarcodeWithRect(
    val barcode: Barcode,
    val rect: RectF
)
