package com.norrorix.atom.features.teamchat

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.getUriFromProvider
import com.norrorix.atom.foundation.view.fragment.media.PhotoOption
import com.norrorix.atom.foundation.view.fragment.media.PhotoOptionBottomSheetDialog
import java.io.File
import timber.log.Timber

/**
 * Resolves the web app's `<input type="file">` clicks through the native camera and photo
 * picker.
 */
class TeamChatFileChooser(private val fragment: Fragment) {

    private var callback: ValueCallback<Array<Uri>?>? = null
    private var params: WebChromeClient.FileChooserParams? = null
    private var photo: File? = null

    /**
     * The Activity Result API needs these registrations before the fragment is created, so this
     * object must be built while the fragment is initializing.
     */
    private val camera = fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) {
        onPhotoTaken(it)
    }
    private val cameraPermission = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onCameraPermission(it)
    }
    private val pickOne = fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        deliver(listOfNotNull(it))
    }
    private val pickMany = fragment.registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) {
        deliver(it)
    }

    /** Takes over the chooser; the click is always handled here. */
    fun show(callback: ValueCallback<Array<Uri>?>, params: FileChooserParams): Boolean {
        deliver(null)
        // A fresh click settles the previous one rather than leaving it hanging.
        this.callback = callback
        this.params = params

        if (!canUseCamera(params)) {
            openGallery()
        } else if (params.isCaptureEnabled) {
            // `capture` is the page saying the camera is what the user wants.
            takePhoto()
        } else {
            PhotoOptionBottomSheetDialog().show(fragment.childFragmentManager, OPTION_SHEET_TAG)
        }
        // Returning true makes WebView wait for the callback. Every path below must end in
        // deliver, or the input will not open again.
        return true
    }

    /** The page removed the input out from under the picker. */
    fun cancel() = deliver(null)

    /**
     * The host forwards the option sheet's result here and to onCancelled.
     */
    fun onOptionSelected(option: PhotoOption) {
        when (option) {
            PhotoOption.Camera -> takePhoto()
            PhotoOption.Library -> openGallery()
        }
    }

    fun onCancelled() = deliver(null)

    private fun openGallery() {
        // Null params mean the click was already settled, and deliver(null) is then a no-op.
        val current = params ?: return deliver(null)
        val mimeTypes = acceptedMimeTypes(current.acceptTypes, MimeTypeMap.getSingleton()::getMimeTypeFromExtension)
        val type = if (mimeTypes.isNotEmpty() && mimeTypes.all { it.startsWith("image/") }) {
            ActivityResultContracts.PickVisualMedia.ImageOnly
        } else {
            // Nothing asked, or more than images: offer the mixed grid.
            ActivityResultContracts.PickVisualMedia.ImageAndVideo
        }
        val request = PickVisualMediaRequest.Builder().setMediaType(type).build()
        try {
            if (current.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                pickMany.launch(request)
            } else {
                pickOne.launch(request)
            }
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "no photo picker")
            // The callback is settled so the input stays usable.
            deliver(null)
        }
    }

    private fun takePhoto() {
        val context = fragment.context ?: return deliver(null)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            launchCamera()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onCameraPermission(granted: Boolean) {
        if (granted) {
            launchCamera()
            return
        }
        fragment.context?.let { Toast.makeText(it, R.string.msg_camera_permission_needed, Toast.LENGTH_SHORT).show() }
        deliver(null)
    }

    private fun launchCamera() {
        val context = fragment.context ?: return deliver(null)
        val directory = File(TeamChat.cacheFolder(context), "camera")
        directory.mkdirs()
        // The timestamp keeps each shot in a separate file.
        val file = File(directory, "photo_${System.currentTimeMillis()}.jpg")
        // Remembered because TakePicture only reports a Boolean.
        photo = file
        try {
            camera.launch(file.getUriFromProvider(context))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "no camera app")
            deliver(null)
        }
    }

    private fun onPhotoTaken(saved: Boolean) {
        val context = fragment.context
        // A reported success that left an empty file counts as a cancel.
        val file = photo?.takeIf { saved && it.length() > 0 }
        if (context == null || file == null) {
            deliver(null)
            return
        }
        deliver(listOf(file.getUriFromProvider(context)))
    }

    private fun deliver(uris: List<Uri>?) {
        val pending = callback ?: return
        // Both a dismissed single pick (null, turned into an empty list) and a dismissed multi
        // pick (an empty list) arrive here as null, which WebView treats as a cancel.
        val chosen = uris?.takeIf { it.isNotEmpty() }?.toTypedArray()
        // State is cleared before the call, so a callback is used at most once even if
        // onReceiveValue leads back into show.
        callback = null
        params = null
        photo = null
        pending.onReceiveValue(chosen)
    }

    /**
     * Whether a photo was wanted at all: an `accept` like `application/pdf` is a document
     * ask that the camera cannot serve, and a device without a camera cannot offer one.
     */
    private fun canUseCamera(params: FileChooserParams): Boolean {
        val context = fragment.context ?: return false
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return false
        val accepted = acceptedMimeTypes(params.acceptTypes, MimeTypeMap.getSingleton()::getMimeTypeFromExtension)
        // No restriction allows the camera. "application/pdf" rules it out, while ".jpg" resolved
        // to an image type allows it.
        return accepted.isEmpty() || accepted.any { it.startsWith("image/") }
    }

    companion object {
        private const val OPTION_SHEET_TAG = "teamChatPhotoOption"

        /**
         * The distinct, lower-cased MIME types an `accept` attribute asks for.
         *
         * Extensions are resolved to MIME types through [mimeTypeOf], and one that cannot be
         * resolved withdraws the restriction (an empty list) rather than being ignored.
         */
        fun acceptedMimeTypes(
            acceptTypes: Array<String>?,
            mimeTypeOf: (String) -> String?,
        ): List<String> {
            val items = (acceptTypes ?: emptyArray()).flatMap { it.split(',') }
                .map { it.trim().lowercase() }
                .filter { it.isNotEmpty() }
            if (items.isEmpty()) return emptyList()
            val resolved = items.map { item ->
                when {
                    item.startsWith(".") -> mimeTypeOf(item.drop(1))
                    else -> item
                }
            }
            // With ".xyz" unresolved, ["image/png", null] yields an empty list, so any file type
            // is allowed.
            if (resolved.any { it == null }) return emptyList()
            return resolved.filterNotNull().distinct()
        }
    }
}
