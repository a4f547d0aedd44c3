/*
 * Shows a back-camera preview and returns the raw value of a barcode once it has stayed the only
 * one detected for a short delay. Once camera permission is held, onCreate or
 * onAllPermissionsGranted creates the single-thread executor and then calls startCamera.
 * startCamera binds the preview and a BarcodeAnalyzer to this activity's lifecycle. Each analyzer
 * result redraws the boxes and arms or cancels returnRunnable on the main-thread handler.
 * lastBarcodeRawValue is shared between that callback and the runnable, which sets the result and
 * finishes.
 */
package com.norrorix.atom.foundation.select.barcodescanner

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBarcodeScannerBinding
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.showAppSettingScreen
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.permission.NeedPermissions
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import timber.log.Timber

class BarcodeScannerActivity :
    BaseActivity<ViewBarcodeScannerBinding>(),
    NeedPermissions {

    private val cameraPermission = Manifest.permission.CAMERA
    private var cameraExecutorService: ExecutorService? = null
    /**
     * Holds a value only while exactly one barcode is detected and is null otherwise;
     * returnRunnable returns whatever it holds when the delay ends.
     */
    private var lastBarcodeRawValue: String? = null

    private val handler = Handler(Looper.getMainLooper())

    // Returns the last detected barcode value to the caller and closes the scanner.
    private val returnRunnable = Runnable {
        // If the value has been cleared by then, nothing is returned and scanning continues.
        lastBarcodeRawValue?.let { barcode ->
            Intent().apply {
                putExtra(RESULT_BARCODE_RAW_VALUE, barcode)
            }.also { intent ->
                setResult(RESULT_OK, intent)
                cameraExecutorService?.shutdown()
                finish()
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBarcodeScannerBinding =
        ViewBarcodeScannerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Request code 0 is used for every camera permission request and for the settings screen.
        if (checkPermissions(0, arrayOf(cameraPermission))) {
            // The executor must exist before startCamera, because setAnalyzer dereferences it with
            // !!.
            cameraExecutorService = Executors.newSingleThreadExecutor()
            startCamera()
        } else {
            requestPermissionsCompat(0, arrayOf(cameraPermission))
        }

        binding.closeButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dropping the pending runnable keeps it from calling setResult and finish after the
        // activity is destroyed.
        handler.removeCallbacks(returnRunnable)
        cameraExecutorService?.shutdown()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        binding.root.setTopPadding(statusBarInsets.top)
        // The larger bottom inset wins: a 48 px navigation bar with a 300 px keyboard gives 300 px
        // of padding.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    override fun onAllPermissionsGranted(requestCode: Int, permissions: Array<out String>) {
        cameraExecutorService = Executors.newSingleThreadExecutor()
        startCamera()
    }

    override fun onPermissionDisabled(requestCode: Int, permission: String) {
        // When the permission can no longer be requested, the snackbar action opens the app
        // settings instead.
        binding.rootView.showSnackbar(R.string.msg_camera_permission_needed, Snackbar.LENGTH_INDEFINITE, R.string.allow) { _, _ -> showAppSettingScreen(0) }
    }

    override fun onShowRequestPermissionRationale(requestCode: Int, permission: String) {
        // In the rationale case, the snackbar action asks for the permission again.
        binding.rootView.showSnackbar(R.string.msg_camera_permission_needed, Snackbar.LENGTH_INDEFINITE, R.string.allow) { _, _ -> requestPermissionsCompat(0, arrayOf(cameraPermission)) }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor, so view access and lifecycle binding happen on
        // the main thread.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder()
                .build()
                .also { it.setSurfaceProvider(binding.previewView.surfaceProvider) }

            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

            imageAnalysis.setAnalyzer(
                cameraExecutorService!!,
                BarcodeAnalyzer(
                    { binding.previewView.width.toFloat() },
                    { binding.previewView.height.toFloat() },
                    { barcodesWithRects ->
                        binding.barcodeBoxView.setBoxRects(barcodesWithRects.map { it.rect })

                        // A new single value restarts the 750 ms timer, and the same value seen
                        // again leaves it running. Zero or several barcodes cancel it, so a
                        // barcode that reappears must stay alone for another full 750 ms.
                        if (barcodesWithRects.size == 1) {
                            val barcode = barcodesWithRects.first().barcode.rawValue

                            if (barcode != lastBarcodeRawValue) {
                                lastBarcodeRawValue = barcode
                                handler.removeCallbacks(returnRunnable)
                                handler.postDelayed(returnRunnable, CLOSE_AFTER_SUCCESS_DELAY)
                            }
                        } else {
                            lastBarcodeRawValue = null
                            handler.removeCallbacks(returnRunnable)
                        }
                    }
                )
            )

            var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Unbinding first means no earlier use cases stay bound when this pair is bound.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
            } catch (exception: Exception) {
                // A binding failure is only logged, and the screen stays open without a preview.
                Timber.e(exception)
            }

        }, ContextCompat.getMainExecutor(this))
    }

    companion object {

        /**
         * The result intent carries the raw value under this key.
         */
        const val RESULT_BARCODE_RAW_VALUE = "barcode_raw_value"

        /**
         * The delay is in milliseconds.
         */
        private const val CLOSE_AFTER_SUCCESS_DELAY = 750L
    }
}
