/*
 * Shows an image passed in by Uri and lets the user crop, rotate or flip it, send it to an editor
 * activity, or save it as a JPEG and return it as this activity's result. onCreate reads the Uri
 * from the launch extras into the preview view. The crop menu loads that Uri into the crop view,
 * and a finished crop is shown back in preview mode. Save and edit both re-encode whatever the
 * preview shows into one fixed cache file. The `uri` field and that cache file are shared by all
 * paths, and crop callbacks arrive only while the activity is started.
 */
package com.norrorix.atom.foundation.view.fragment.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toFile
import androidx.core.net.toUri
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarImageCropBinding
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import java.io.File
import java.io.IOException
import kotlin.math.max
import timber.log.Timber

class BaseMediaPreviewActivity : BaseActivity<ViewAppbarImageCropBinding>(), HasToolbar,
  CropImageView.OnSetImageUriCompleteListener,
  CropImageView.OnCropImageCompleteListener {


  /**
   * The name is fixed, so each save or edit overwrites the same file in cacheDir.
   */
  private val resultFileName = "photo_upload.jpg"

  /**
   * Set in onCreate from the launch extras and replaced when the editor returns; entering crop
   * mode loads the image from it.
   */
  private lateinit var uri: Uri

  /**
   * Registered at construction, as AndroidX requires. Only RESULT_OK with a "photoEditorResult"
   * extra replaces uri and the preview; anything else leaves both unchanged.
   */
  private val photoEditResult = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      result.data?.getStringExtra("photoEditorResult")?.let {
        uri = it.toUri()
        binding.imageView.setImageURI(uri)
      }
    }
  }

  override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarImageCropBinding {
    return ViewAppbarImageCropBinding.inflate(layoutInflater)
  }

  override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
    .withMenu(R.menu.photo_preview)
    .build()


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Back press sets RESULT_CANCELED and finishes instead of the default handling.
    setupBackPressHandler()

    val fileUri = intent.extras?.getParcelable<Uri>(PARAM)
    // Without a Uri the activity logs and finishes; the return keeps the lateinit uri from being
    // read below.
    if (fileUri == null) {
      Timber.e(IllegalArgumentException("media uri is required"))
      finish()
      return
    }
    uri = fileUri
    binding.imageView.setImageURI(uri)
  }

  override fun onStart() {
    super.onStart()
    // Listeners are attached only between onStart and onStop, so crop view callbacks reach this
    // activity only while it is started.
    binding.cropImageView.setOnSetImageUriCompleteListener(this)
    binding.cropImageView.setOnCropImageCompleteListener(this)
  }

  override fun onStop() {
    super.onStop()
    binding.cropImageView.setOnSetImageUriCompleteListener(null)
    binding.cropImageView.setOnCropImageCompleteListener(null)
  }

  override fun onWindowInsetsChanged(
    statusBarInsets: Insets,
    navigationBarsInsets: Insets,
    imeInsets: Insets
  ) {
    super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
    binding.root.setTopPadding(statusBarInsets.top)
    // The larger inset wins: with a 48px navigation bar and a 300px keyboard, the padding is 300.
    binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
  }

  private fun setupBackPressHandler() {
    onBackPressedDispatcher.addCallback(this) {
      setResultCancel()
    }
  }

  /**
   * Both the options menu and the toolbar listener from setMenu lead here, so ids from both menus
   * are handled; every click returns true.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.menu_crop -> {
        // Switching modes first clears the preview and swaps menus; the async load reports back
        // only on error.
        updateViewByMode(isCropMode = true)
        binding.cropImageView.setImageUriAsync(uri)
      }

      R.id.ic_rotate_left_24 -> binding.cropImageView.rotateImage(-90)
      R.id.ic_rotate_right_24 -> binding.cropImageView.rotateImage(90)
      R.id.ic_flip_24_horizontally -> binding.cropImageView.flipImageHorizontally()
      R.id.ic_flip_24_vertically -> binding.cropImageView.flipImageVertically()
      // The cropped image arrives in onCropImageComplete.
      R.id.crop_image_menu_crop -> binding.cropImageView.croppedImageAsync()
      R.id.menu_edit -> {
        // Returns null when the preview has no drawable, for example in crop mode; edit and save
        // then do nothing.
        saveAsOutput()?.let {
          // The editor receives the cached JPEG copy, not the original uri.
          photoEditResult.launch(BaseMediaEditorActivity.newIntent(this, it))
        }
      }

      R.id.menu_save -> {
        saveAsOutput()?.let {
          setResult(it, null, 0)
          finish()
        }
      }
    }
    return true
  }

  private fun setResult(uri: Uri?, error: Exception?, sampleSize: Int) {
    // A null error gives RESULT_OK, and any error gives the cropper's error code; both carry the
    // result intent.
    setResult(if (error == null) RESULT_OK else CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
      getResultIntent(
        uri = uri,
        error = error,
        sampleSize = sampleSize
      )
    )
  }

  private fun setResultCancel() {
    setResult(RESULT_CANCELED)
    finish()
  }

  // Writes the displayed image as JPEG into the cache output file
  private fun saveAsOutput(): Uri? = getOutputUri()?.takeIf { binding.imageView.drawable != null }?.apply {
    // toFile works because getOutputUri builds a file Uri. The stream truncates earlier output,
    // and the JPEG quality is 90 on a 0–100 scale.
    val fileOutputStream = this.toFile().outputStream()
    binding
      .imageView
      .drawable
      .toBitmap()
      .compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
    fileOutputStream.close()
  }

  private fun getResultIntent(uri: Uri?, error: Exception?, sampleSize: Int): Intent {
    val result = CropImage.ActivityResult(
      originalUri = binding.cropImageView.imageUri,
      uriContent = uri,
      error = error,
      cropPoints = binding.cropImageView.cropPoints,
      cropRect = binding.cropImageView.cropRect,
      rotation = binding.cropImageView.rotatedDegrees,
      wholeImageRect = binding.cropImageView.wholeImageRect,
      sampleSize = sampleSize,
    )
    val intent = Intent()
    // Copies every launch extra, including the source Uri, then adds the crop geometry read from
    // the crop view at call time.
    intent.putExtras(this.intent)
    intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result)
    return intent
  }

  private fun getOutputUri(): Uri? = try {
    // This only builds the path; the file is created when saveAsOutput opens its stream.
    File(cacheDir, resultFileName).toUri()
  } catch (e: IOException) {
    throw RuntimeException("Failed to create temp file for output image", e)
  }

  override fun onSetImageUriComplete(
    view: CropImageView,
    uri: Uri,
    error: Exception?
  ) {
    // Only a failed load sets a result (null uri, sampleSize 1); the activity stays open either
    // way.
    if (error != null) {
      setResult(uri = null, error = error, sampleSize = 1)
    }
  }

  override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
    // A crop without uriContent changes nothing and stays in crop mode. Otherwise the result is
    // set without finishing, and the crop returns to the preview, where save will re-encode it.
    result.uriContent?.let {
      setResult(
        uri = it,
        error = result.error,
        sampleSize = result.sampleSize,
      )
      binding.imageView.setImageURI(it)
      updateViewByMode(isCropMode = false)
    }
  }

  private fun setMenu(isCropMode: Boolean) {
    // Clearing first keeps items of both menus from stacking; the click listener is set again
    // after each inflate.
    binding.toolbar.menu.clear()
    if (isCropMode) {
      binding.toolbar.inflateMenu(R.menu.crop_image_menu)
    } else {
      binding.toolbar.inflateMenu(R.menu.photo_preview)
    }

    binding.toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected)
  }

  private fun updateViewByMode(isCropMode: Boolean) {
    if (isCropMode) {
      // With the preview cleared, saveAsOutput returns null until a crop completes.
      binding.imageView.setImageDrawable(null)
    }

    binding.imageView.setVisible(!isCropMode)
    binding.cropImageView.setVisible(isCropMode)
    setMenu(isCropMode)
  }

  companion object {
    /**
     * Extras key for the source Uri; getResultIntent copies it into the result too.
     */
    private const val PARAM = "fileUri"

    fun newIntent(context: Context, uri: Uri): Intent =
      Intent(context, BaseMediaPreviewActivity::class.java).also {
        it.putExtra(PARAM, uri)
      }
  }
}
