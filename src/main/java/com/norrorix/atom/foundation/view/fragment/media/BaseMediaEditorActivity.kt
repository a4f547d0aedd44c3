/*
 * Opens the image whose Uri arrives in the launch Intent, lets the user draw brush strokes and add
 * or restyle text over it through PhotoEditor, and saves the result as a JPEG in the cache
 * directory. onCreate reads the Uri, builds the default Options and the PhotoEditor, and wires the
 * buttons. The drawing and text buttons pick a mode through showOptions, which records
 * currentMode. The color picker and size sheet then route through onColorChanged and
 * onSizeChanged, which use currentMode to update either the brush or the focused text view. Saving
 * returns the output Uri string under MediaEditorResultKey.
 */
package com.norrorix.atom.foundation.view.fragment.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.graphics.Insets
import androidx.core.net.toFile
import androidx.core.view.children
import androidx.core.view.isVisible
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarImageEditorBinding
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.showAppSettingScreen
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.sp
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.input.GenericTextInputDialog
import com.norrorix.atom.foundation.input.GenericTextInputDialogCallback
import com.norrorix.atom.foundation.input.TextInputParam
import com.norrorix.atom.foundation.permission.NeedPermissions
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.github.dhaval2404.colorpicker.ColorPickerDialog
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.google.android.material.snackbar.Snackbar
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType
import timber.log.Timber
import java.io.File
import java.io.IOException
import kotlin.math.max

/**
 * Implements the PhotoEditor, permission, bottom sheet and text input callback interfaces, so all
 * of those components report back into this one activity.
 */
class BaseMediaEditorActivity : BaseActivity<ViewAppbarImageEditorBinding>(),
        NeedPermissions,
        HasToolbar,
        OnPhotoEditorListener,
        GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate,
        GenericTextInputDialogCallback {

    companion object {
        private const val EXTRA_FILE_URI = "fileUri"
        const val MediaEditorResultKey = "photoEditorResult"
        /**
         * The Uri goes in as a Parcelable extra under EXTRA_FILE_URI. onCreate finishes at once if
         * that extra is missing, so callers should launch through this method.
         */
        fun newIntent(context: Context, uri: Uri): Intent {
            val intent = Intent(context, BaseMediaEditorActivity::class.java)
            intent.putExtra(EXTRA_FILE_URI, uri)
            return intent
        }
    }

    enum class EditMode {
        Brush, Text
    }

    /**
     * Holds the live brush and text settings shared by the options panel, the editor and
     * updateText. The text field holds the focused text view's content, and updateText writes it
     * back.
     */
    data class Options(
            var brushColor: Int,
            var brushSize: Int,
            var text: String? = null,
            var textColor: Int,
            var textSize: Float
    )

    private lateinit var uri: Uri
    private lateinit var photoEditor: PhotoEditor
    private lateinit var options: Options
    /**
     * Stays null until showOptions first runs with isVisible true. The size button ignores taps
     * while it is null, and onGetStringBottomSheetItems relies on that because it force-unwraps
     * it.
     */
    private var currentMode: EditMode? = null
    /**
     * Set only in onEditTextChangeListener and never cleared, so later text color or size changes
     * keep applying to the last text view the user edited.
     */
    private var focusedView: View? = null

    private val resultFileName = "photo_edit.jpg"
    private val defaultBrushSize = 5
    private val defaultTextSize = 15
    /**
     * The size sheet shows these strings, and onStringBottomSheetSelected maps the chosen position
     * back into the same list. Each entry must therefore parse as an Int.
     */
    private val brushSizes = listOf("1","2","3","4","5","6","7","8","9","10")
    private val textSizes =
            listOf("8","9","10","11","12","13","14","15","16","18","20","22","24","26")


    /****** Life Cycle ******/

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarImageEditorBinding {
        return ViewAppbarImageEditorBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
                .withMenu(R.menu.save)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This local shadows the lateinit property, so the null check can run before the property
        // is assigned.
        var uri: Uri? = null
        intent.extras?.let {
            uri = it.getParcelable(EXTRA_FILE_URI)
        }
        if (uri == null) {
            Timber.e(IllegalArgumentException("media uri is required"))
            // Returning here skips all setup, so no lateinit field is touched on a finishing
            // activity.
            finish(); return
        }

        // The null case has already returned above, so the non-null assertion holds.
        this.uri = uri!!
        // brush size is kept in dp and converted to px when applied to the editor
        options = Options(
                getColor(R.color.colorAccent),
                defaultBrushSize,
                textColor = getColor(R.color.white),
                textSize = defaultTextSize.toFloat()
        )

        photoEditor = PhotoEditor.Builder(this, binding.imageView)
                .setPinchTextScalable(true)
                .build()
        // Registered before any edit so that taps on added text reach onEditTextChangeListener.
        photoEditor.setOnPhotoEditorListener(this)

        binding.imageView.source.setImageURI(uri)

        // Drawing button
        binding.drawingButton.setOnClickListener { toggleDrawingMode() }

        // Text button
        binding.addTextButton.setOnClickListener {
            // Drawing mode is switched off first so the text is not painted over by brush input.
            // Hiding the panel here leaves currentMode unchanged.
            setDrawingMode(false)
            showOptions(false, EditMode.Text)
            showTextInputDialog()
        }

        // Options buttons
        initOptionButtons()
    }


    /****** Window insets ******/

    override fun onWindowInsetsChanged(
            statusBarInsets: Insets,
            navigationBarsInsets: Insets,
            imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.root.setTopPadding(statusBarInsets.top)
        // Uses the larger of the navigation bar and keyboard insets. For example, a 48 px bar and
        // a 300 px keyboard give 300 px, which keeps the panel above the keyboard.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom))
    }


    /****** Menu ******/

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected item triggers a save, and the toolbar inflates only the save menu.
        saveImageAndFinish()
        return true
    }


    /****** Buttons ******/

    private fun initOptionButtons() {
        binding.undoButton.setOnClickListener {
            photoEditor.undo()
        }
        binding.redoButton.setOnClickListener {
            photoEditor.redo()
        }
        binding.colorPickerButton.setOnClickListener {
            // The brush color is used only in Brush mode. Text mode and the null mode both fall
            // back to textColor. For an opaque color, toHexString gives eight hex digits, alpha
            // included, after the added "#".
            val defaultColor = if (currentMode == EditMode.Brush) options.brushColor else options.textColor
            ColorPickerDialog.Builder(this)
                    .setColorShape(ColorShape.SQAURE)
                    .setDefaultColor("#" + Integer.toHexString(defaultColor))
                    .setColorListener { color, _ ->
                        onColorChanged(color)
                    }
                    .show()
        }
        binding.sizeButton.setOnClickListener {
            if (currentMode == null) return@setOnClickListener
            val text = if (currentMode == EditMode.Brush) "Brush Size" else "Text Size"
            // Request code 0 is not checked later. The delegate methods below choose their list
            // from currentMode instead.
            GenericStringListBottomSheetDialogFragment.newInstance(0, text).show(supportFragmentManager, "size")
        }
    }


    /****** OnPhotoEditorListener ******/

    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        Timber.d("onAddViewListener")
    }

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        Timber.d("onRemoveViewListener")
        // Removing a text view hides the options panel, but currentMode stays Text.
        if (viewType == ViewType.TEXT) {
            showOptions(false, EditMode.Text)
        }
    }

    override fun onStartViewChangeListener(viewType: ViewType) {
        Timber.d("onStartViewChangeListener")
    }

    override fun onStopViewChangeListener(viewType: ViewType) {
        Timber.d("onStopViewChangeListener")
    }

    override fun onTouchSourceImage(event: MotionEvent) {
        Timber.d("onTouchSourceImage")
    }

    override fun onEditTextChangeListener(rootView: View, text: String, argb: Int) {
        Timber.d("onEditTextChangeListener: $text, $argb")
        // Roots that are not a ViewGroup are ignored, so focusedView and options stay as they
        // were.
        val viewGroup = rootView as? ViewGroup ?: return

        focusedView = rootView

        val textView = findTextView(viewGroup)
        if (textView != null) {
            options.text = textView.text.toString()
            options.textColor = textView.textColors.defaultColor
            // Copies the tapped view's text, color and size into options so the panel shows that
            // view's current style before any change.
            options.textSize = textView.textSize.sp.toFloat()
        }

        showOptions(true, EditMode.Text)
    }


    /****** Permission ******/

    override fun onPermissionsPartiallyGranted(requestCode: Int, partiallyGrantedPermissions: Array<out String>) {
        super<NeedPermissions>.onPermissionsPartiallyGranted(requestCode, partiallyGrantedPermissions)
    }
    override fun onAllPermissionsGranted(requestCode: Int, grantedPermissions: Array<out String>) {}
    /**
     * Used when the permission can no longer be requested, so the snackbar action sends the user
     * to the app settings screen.
     */
    override fun onPermissionDisabled(requestCode: Int, permission: String) {
        binding.rootView.showSnackbar(R.string.msg_storage_permission_needed, Snackbar.LENGTH_LONG, R.string.allow) { _, _ ->
            showAppSettingScreen(0)
        }
    }
    override fun onShowRequestPermissionRationale(requestCode: Int, permission: String) {
        // Here the permission can still be requested, so the action asks for it again.
        binding.rootView.showSnackbar(R.string.msg_storage_permission_needed, Snackbar.LENGTH_LONG, R.string.allow) { _, _ ->
            requestPermissionsCompat(0, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }


    /****** Save ******/

    private fun saveImageAndFinish() {
        // Below API 33, a missing write permission triggers a request and stops the save.
        // onAllPermissionsGranted is empty, so the user must tap save again after granting it.
        if (Build.VERSION.SDK_INT < 33 && !checkPermissions(0, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ))) {
            requestPermissionsCompat(0, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return
        }
        // Stops without saving if the system still reports the permission as not granted.
        if (Build.VERSION.SDK_INT < 33 && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val saveSettings = SaveSettings.Builder()
                .setClearViewsEnabled(false)
                .setTransparencyEnabled(false)
                .build()
        val outputUri = getOutputUri()
        if (outputUri == null) return
        // toFile needs a file-scheme Uri, and Uri.fromFile in getOutputUri produces one.
        val path = outputUri.toFile().toString()
        // The path is always the same cache file, so each save overwrites the previous result.
        photoEditor.saveAsFile(path, saveSettings, object : PhotoEditor.OnSaveListener {
            override fun onSuccess(imagePath: String) {
                val intent = Intent()
                intent.putExtra(MediaEditorResultKey, outputUri.toString())
                // The caller receives the file Uri as a String under MediaEditorResultKey, not as
                // a Parcelable.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onFailure(exception: Exception) {
                // On failure the activity stays open with its edits intact, so the user can try
                // saving again.
                Toast.makeText(this@BaseMediaEditorActivity, "Failed to save image", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /****** Context ******/

    private fun getOutputUri(): Uri {
        return try {
            // Builds the Uri from resultFileName inside cacheDir.
            Uri.fromFile(File(cacheDir, resultFileName))
        } catch (e: IOException) {
            throw RuntimeException("Failed to create temp file for output image", e)
        }
    }


    /****** Drawing ******/

    private fun toggleDrawingMode() {
        // The button's selected state is the only record of whether drawing is on.
        setDrawingMode(!binding.drawingButton.isSelected)
    }

    private fun setDrawingMode(isDrawing: Boolean) {
        photoEditor.setBrushDrawingMode(isDrawing)
        // Brush size and color are pushed to the editor on both enable and disable. The size goes
        // through px, so brushSize 5 becomes 5 dp worth of pixels.
        photoEditor.brushSize = options.brushSize.px.toFloat()
        photoEditor.brushColor = options.brushColor
        binding.drawingButton.isSelected = isDrawing
        showOptions(isDrawing, EditMode.Brush)
    }


    /****** Options ******/

    private fun showOptions(isVisible: Boolean, mode: EditMode) {
        // Hiding returns early without touching currentMode, so color and size callbacks still
        // target the last mode shown.
        binding.optionContainer.isVisible = isVisible
        if (!isVisible) return

        when (mode) {
            EditMode.Brush -> {
                binding.colorPickerButton.backgroundTintList = ColorStateList.valueOf(options.brushColor)
                binding.sizeButton.text = options.brushSize.toString()
            }
            EditMode.Text -> {
                binding.colorPickerButton.backgroundTintList = ColorStateList.valueOf(options.textColor)
                // The float size is truncated for display, so 15.0 shows as "15".
                binding.sizeButton.text = options.textSize.toInt().toString()
            }
        }

        currentMode = mode
    }

    private fun onColorChanged(color: Int) {
        when (currentMode) {
            EditMode.Brush -> {
                options.brushColor = color
                photoEditor.brushColor = color
            }
            EditMode.Text -> {
                options.textColor = color
                // In Text mode, the new color is applied to focusedView through updateText. The
                // null mode falls through without changing any option.
                updateText()
            }
            else -> {}
        }
        // The button tint changes even when no mode is set.
        binding.colorPickerButton.backgroundTintList = ColorStateList.valueOf(color)
    }

    private fun onSizeChanged(size: Int) {
        when (currentMode) {
            EditMode.Brush -> {
                options.brushSize = size
                photoEditor.brushSize = options.brushSize.px.toFloat()
            }
            EditMode.Text -> {
                options.textSize = size.toFloat()
                updateText()
            }
            else -> {}
        }
        binding.sizeButton.text = size.toString()
    }

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        // Non-null here because the size button returns early while currentMode is null.
        return when (currentMode!!) {
            EditMode.Brush -> brushSizes
            EditMode.Text -> textSizes
        }
    }

    override fun onStringBottomSheetSelected(requestCode: Int, selectedPosition: Int, selectedString: String) {
        when (currentMode) {
            // selectedPosition indexes the same list this activity supplied for the current mode,
            // and selectedString is ignored. For example, Text mode at position 9 gives "18", so
            // the size becomes 18.
            EditMode.Brush -> onSizeChanged(brushSizes[selectedPosition].toInt())
            EditMode.Text -> onSizeChanged(textSizes[selectedPosition].toInt())
            else -> {}
        }
    }


    /****** Text ******/

    private fun showTextInputDialog() {
        val param = TextInputParam.Builder()
                .singleLine(false)
                .build()
        GenericTextInputDialog.newInstance(0, param).show(supportFragmentManager, "textInput")
    }

    override fun onGetTextInput(requestCode: Int, inputData: String) {
        // Stores the new text, but focusedView is not set here. A later restyle reaches this text
        // only after onEditTextChangeListener fires for it.
        options.text = inputData

        val styleBuilder = TextStyleBuilder()
        styleBuilder.withTextColor(options.textColor)
        styleBuilder.withTextSize(options.textSize)

        photoEditor.addText(inputData, styleBuilder)
    }

    // Looks for the first TextView inside any FrameLayout child of the given view group
    private fun findTextView(viewGroup: ViewGroup): TextView? {
        // Searches only one level inside direct FrameLayout children. The first TextView found
        // wins.
        viewGroup.children.forEach { child ->
            if (child is FrameLayout) {
                child.children.forEach {
                    if (it is TextView) return it
                }
            }
        }
        Timber.e(RuntimeException("Can't find TextView"))
        return null
    }

    private fun updateText() {
        // Does nothing until a text view has been reported through onEditTextChangeListener.
        if (focusedView == null) return

        val styleBuilder = TextStyleBuilder()
        styleBuilder.withTextColor(options.textColor)
        styleBuilder.withTextSize(options.textSize)

        // A null options.text replaces the view's text with an empty string.
        photoEditor.editText(focusedView!!, options.text.orEmpty(), styleBuilder)
    }
}
