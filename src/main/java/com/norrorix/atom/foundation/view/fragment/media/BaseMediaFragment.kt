/*
 * Base screen that lets the user add a photo or a video and then edit its details. A photo comes
 * either from the camera, once camera permission is held, or from the system image picker. It is
 * scaled and rewritten as JPEG into a fixed cache file, then opened in BaseMediaPreviewActivity,
 * whose CropImage result uri goes to EditFileInfoFragment with capturedDate. A picked video gets
 * persistable read access and goes straight to EditFileInfoFragment. The temp cache files are
 * shared by these steps and deleted on each new photo option and when the view is destroyed.
 */
package com.norrorix.atom.foundation.view.fragment.media

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.norrorix.atom.R
import com.norrorix.atom.features.workorder.detail.files.info.edit.EditFileInfoFragment
import com.norrorix.atom.features.workorder.detail.files.info.edit.OnFileInfoChangeListener
import com.norrorix.atom.foundation.extension.getBitmapOrientationNormal
import com.norrorix.atom.foundation.extension.getDateTimeOriginal
import com.norrorix.atom.foundation.extension.getUriFromProvider
import com.norrorix.atom.foundation.extension.showAppSettingScreen
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.permission.NeedPermissions
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.models.MediaType
import com.canhub.cropper.CropImage
import com.google.android.material.snackbar.Snackbar

import java.io.File
import java.io.FileOutputStream
import java.util.Date

import timber.log.Timber

abstract class BaseMediaFragment<T: ViewBinding> : BaseFragment<T>(),
    OnFileInfoChangeListener, OnPhotoOptionListener, NeedPermissions {

    /**
     * Single fixed name: the camera writes here, and the processed JPEG later overwrites the same
     * file, so only one photo is handled at a time.
     */
    private val tempPicName = "photo_upload_temp.jpg"
    private val tempCropPicName = "photo_upload_temp_crop.jpg"
    /**
     * Tags passed to onPhotoSelected to tell a picker uri from a camera capture.
     */
    private val selectPicture = 1
    private val capturePicture = 2
    /**
     * Bounds handed to getBitmapOrientationNormal when decoding the photo.
     */
    private val photoMaxWidth = 1024
    private val photoMaxHeight = 1024
    private val requiredPermissionForCamera = arrayOf(Manifest.permission.CAMERA)
    /**
     * Date of the photo in progress, kept from onPhotoSelected until the edit result so
     * EditFileInfoFragment receives it; null if a picked image yields no original date.
     */
    private var capturedDate: Date? = null

    /**
     * Launchers are registered as property initialisers so they exist before the fragment starts,
     * as the Activity Result API needs.
     */
    private val cameraActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // For captures onPhotoSelected ignores this uri and reads the cache file given as
            // EXTRA_OUTPUT.
            onPhotoSelected(capturePicture, data?.data)
        }
    }

    private val imagePickerResult = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri?.let {
            onPhotoSelected(selectPicture, it)
        }
    }

    private val videoPickerResult = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri?.let {
            try {
                // Keeping read access lets the uri be opened later; if it is refused,
                // SecurityException is caught and a toast replaces the edit dialog.
                requireContext().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                EditFileInfoFragment.newInstance(MediaType.Video, uri, null).show(childFragmentManager, "videoUpload")
            } catch (ex: SecurityException) {
                Timber.e(ex)
                Toast.makeText(requireContext(), "Can't access the file", Toast.LENGTH_LONG).show()
            }
        }
    }

    private val photoEditActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // The crop result comes as a CropImage.ActivityResult parcelable; a null uriContent is
            // skipped by onPhotoFileSelected.
            val path = it.data!!.getParcelableExtra<CropImage.ActivityResult>(
                CropImage.CROP_IMAGE_EXTRA_RESULT
            )?.uriContent
            onPhotoFileSelected(path)
        }
    }

    override fun onDestroyView() {
        // Clears both temp files whenever the view goes away.
        removeCacheFile()
        super.onDestroyView()
    }

    override fun onPhotoOptionCancelled() {
        super.onPhotoOptionCancelled()
    }

    override fun onPermissionsPartiallyGranted(requestCode: Int, permissions: Array<out String>) {
        super.onPermissionsPartiallyGranted(requestCode, permissions)
    }

    /**
     * Two columns in grid mode, otherwise a vertical list.
     */
    protected fun getLayoutManager(gridMode: Boolean): RecyclerView.LayoutManager =
        if (gridMode) GridLayoutManager(context, 2) else LinearLayoutManager(context)

    protected fun choosePhoto() {
        PhotoOptionBottomSheetDialog().show(childFragmentManager, "addNewPhoto")
    }

    protected fun chooseVideo() {
        try {
            // getColor returns a signed ARGB int; toLong plus the 0xFFFFFFFF mask keeps its 32
            // bits as a non-negative Long, e.g. opaque black -16777216 becomes 4278190080.
            val request = PickVisualMediaRequest.Builder()
                .setAccentColor(requireContext().getColor(R.color.colorAccent).toLong() and 0xFFFFFFFFL)
                .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly)
                .build()
            videoPickerResult.launch(request)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Timber.e(activityNotFoundException)
        }
    }

    override fun onPhotoOptionSelected(option: PhotoOption) {
        // Drops files left by an earlier choice so each new option starts clean.
        removeCacheFile()
        when (option) {
            PhotoOption.Camera -> {
                chooseFromCamera()
            }
            PhotoOption.Library -> {
                chooseFromGallery()
            }
        }
    }

    private fun chooseFromCamera() {
        // When not granted nothing launches here; onAllPermissionsGranted calls this method again.
        val granted = checkPermissions(0, requiredPermissionForCamera)
        if (granted) {
            val f = File(requireContext().cacheDir, tempPicName)
            val uri = f.getUriFromProvider(requireContext())
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // The two flags are distinct bits, so adding them equals OR-ing; they let the camera
            // app read and write the provider uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION + Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            cameraActivityResult.launch(intent)
        }
    }

    private fun chooseFromGallery() {
        try {
            val request = PickVisualMediaRequest.Builder()
                .setAccentColor(requireContext().getColor(R.color.colorAccent).toLong() and 0xFFFFFFFFL)
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
            imagePickerResult.launch(request)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Timber.e(activityNotFoundException)
        }
    }

    private fun onPhotoSelected(requestCode: Int, photoUri: Uri?) {
        try {
            var imageUri: Uri? = photoUri
            var originalDate: Date? = null
            // Picked images take the date getDateTimeOriginal reads from the uri; a capture is
            // stamped with the current time and read back from the cache file the camera wrote.
            if (requestCode == selectPicture) {
                originalDate = photoUri?.getDateTimeOriginal(requireContext())?.let {
                    Date(it)
                }
            } else {
                originalDate = Date()
                imageUri = Uri.fromFile(File(requireContext().cacheDir, tempPicName))
            }
            capturedDate = originalDate
            if (imageUri != null) {

                // Decoded with the 1024 bounds and normalised orientation, then saved at quality
                // 100 over the same temp file, replacing a capture's raw file with the processed
                // copy.
                val photo = imageUri.getBitmapOrientationNormal(requireContext(), photoMaxWidth, photoMaxHeight)

                val f = File(requireContext().cacheDir, tempPicName)
                val fileOutputStream = FileOutputStream(f)

                // A null bitmap throws here and, like any failure in this block, is caught below,
                // so no preview opens.
                photo!!.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.close()

                // The preview activity receives the uri from getUriFromProvider rather than a file
                // uri.
                val uri = f.getUriFromProvider(requireContext())
                Timber.d("capture image uri: $uri")

                photoEditActivityResult.launch(
                    BaseMediaPreviewActivity.newIntent(requireContext(), uri))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeCacheFile() {
        val f = File(requireContext().cacheDir, tempPicName)
        // Each file is deleted only if present, so calling this with nothing cached does nothing.
        if (f.exists()) f.delete()
        val fCrop = File(requireContext().cacheDir, tempCropPicName)
        if (fCrop.exists()) fCrop.delete()
    }

    private fun onPhotoFileSelected(uri: Uri?) {
        uri?.let {
            // Uses the cropped uri and the date kept in capturedDate.
            EditFileInfoFragment.newInstance(MediaType.Image, it, capturedDate)
                .show(childFragmentManager, "photoUpload")
        }
    }

    override fun onAllPermissionsGranted(requestCode: Int, permissions: Array<out String>) {
        chooseFromCamera()
    }

    /**
     * This snackbar stays until acted on, and its action opens the app settings screen instead of
     * asking again.
     */
    override fun onPermissionDisabled(requestCode: Int, permission: String) {
        requireView().showSnackbar(
            msgId = R.string.msg_camera_permission_needed,
            length = Snackbar.LENGTH_INDEFINITE,
            actionButton = R.string.allow
        ) { _, _ ->
            showAppSettingScreen(0)
        }
    }

    /**
     * Here the snackbar's action asks for the camera permission again with the same request code.
     */
    override fun onShowRequestPermissionRationale(requestCode: Int, permission: String) {
        requireView().showSnackbar(
            msgId = R.string.msg_camera_permission_needed,
            length = Snackbar.LENGTH_INDEFINITE,
            actionButton = R.string.allow
        ) { _, _ ->
            requestPermissionsCompat(requestCode, requiredPermissionForCamera)
        }
    }
}
