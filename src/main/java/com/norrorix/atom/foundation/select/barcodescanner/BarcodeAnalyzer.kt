/*
 * Feeds camera analysis frames to an ML Kit barcode scanner that accepts all formats, and maps
 * each detected bounding box from image coordinates into preview-view coordinates before handing
 * the list to onSuccess. analyze wraps the frame with its rotation, and scanning then runs
 * asynchronously. The frame is closed only in the completion listener, so it stays open until the
 * scan ends. The preview size is read through the lambdas at transform time, so each mapping uses
 * the view size of that moment.
 */
package com.norrorix.atom.foundation.select.barcodescanner

import android.graphics.Rect
import android.graphics.RectF
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(
    private val getPreviewViewWidth: () -> Float,
    private val getPreviewViewHeight: () -> Float,
    val onSuccess: (listOfBarcode: List<BarcodeWithRect>) -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * Created on the first analyzed frame and reused for every later one.
     */
    private val scanner by lazy {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_ALL_FORMATS,
                ).build()
        )
    }

    @ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        // Frames without an underlying media image are skipped.
        val mediaImage = imageProxy.image ?: return
        val imageWidth = mediaImage.width.toFloat()
        val imageHeight = mediaImage.height.toFloat()
        val rotationDegrees = imageProxy.imageInfo.rotationDegrees

        val image = InputImage.fromMediaImage(
            mediaImage,
            rotationDegrees
        )

        scanner.process(image).addOnSuccessListener { listOfBarcode ->
            val listOfBarcodeWithRect = if (listOfBarcode.isEmpty()) {
                listOf()
            } else {
                // Barcodes without a bounding box are dropped, so the list can be shorter than the
                // detections.
                listOfBarcode.mapNotNull { barcode ->
                    val boundingBox = barcode.boundingBox ?: return@mapNotNull null
                    BarcodeWithRect(
                        barcode,
                        rect = transformBoundingBox(
                            boundingBox,
                            imageWidth,
                            imageHeight,
                            rotationDegrees
                        )
                    )
                }
            }

            // Called on every successful scan, including with an empty list.
            onSuccess(listOfBarcodeWithRect)
        }.addOnCompleteListener {
            // Runs on success or failure, so the frame is released either way.
            imageProxy.close()
        }
    }

    private fun transformBoundingBox(
        rect: Rect,
        imageWidth: Float,
        imageHeight: Float,
        rotationDegrees: Int
    ): RectF {
        val viewWidth = getPreviewViewWidth()
        val viewHeight = getPreviewViewHeight()

        // Before layout the view size is zero, so raw image coordinates are returned unscaled.
        if (viewWidth <= 0f || viewHeight <= 0f) {
            return RectF(
                rect.left.toFloat(),
                rect.top.toFloat(),
                rect.right.toFloat(),
                rect.bottom.toFloat()
            )
        }

        // At 90 or 270 degrees the upright image has its width and height swapped.
        val isRotated = rotationDegrees == 90 || rotationDegrees == 270
        val sourceWidth = if (isRotated) imageHeight else imageWidth
        val sourceHeight = if (isRotated) imageWidth else imageHeight

        // The larger ratio fills the view and crops the overflow, like a center-crop preview.
        // Example: a 640x480 frame at 90 degrees is 480x640 upright; in a 1080x1920 view scale =
        // max(2.25, 3.0) = 3.0, giving 1440x1920, so offsetX = (1080 - 1440) / 2 = -180 and
        // offsetY = 0.
        val scale = maxOf(viewWidth / sourceWidth, viewHeight / sourceHeight)

        val offsetX = (viewWidth - sourceWidth * scale) / 2f
        val offsetY = (viewHeight - sourceHeight * scale) / 2f

        return RectF(
            rect.left * scale + offsetX,
            rect.top * scale + offsetY,
            rect.right * scale + offsetX,
            rect.bottom * scale + offsetY
        )
    }
}
