/*
 * Shows a full-screen text editor set up from a TextInputParam passed in the arguments, and hands
 * the trimmed text back through GenericTextInputDialogCallback. onCreate restores the request code
 * and param, and onViewCreated finds the callback on the parent fragment, then on the activity,
 * before filling in the editor. Every text change re-checks whether the save action is shown: it
 * appears only when the text length reaches minLength and the param is not read-only. Saving
 * reports the text and dismisses only when the trimmed text differs from initValue; otherwise a
 * tap on save does nothing and the dialog stays open.
 */
package com.norrorix.atom.foundation.input

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarTextinputBinding
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

/**
 * To handle the return value from the text input dialog, implement GenericTextInputDialogCallback in
 * the parent fragment or activity and use the callback value (i.e., requestCode) to differentiate each
 * specific caller.
 */
class GenericTextInputDialog :
    BaseDialogFragment<ViewAppbarTextinputBinding>(), HasToolbar {
    companion object {

        /**
         * Argument keys shared by newInstance and onCreate.
         */
        const val paramCode = "requestCode"
        const val paramInput = "paramInput"

        fun newInstance(requestCode: Int, param: TextInputParam): GenericTextInputDialog {

            val args = Bundle()
            args.putInt(paramCode, requestCode)
            args.putParcelable(paramInput, param)

            val fragment = GenericTextInputDialog()
            fragment.arguments = args
            return fragment
        }

    }

    private var requestCode = 0
    lateinit var param: TextInputParam
    var callback : GenericTextInputDialogCallback? = null

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewAppbarTextinputBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        requestCode = requireArguments().getInt(paramCode)
        // The !! throws if the param is missing, so the dialog has to be created through
        // newInstance.
        param = requireArguments().getParcelable(paramInput)!!
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for the soft keyboard to show as soon as the dialog window appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // The lookup tries the parent fragment first and then the activity; if neither implements
        // the callback, it stays null and saving shows a toast instead.
        callback = parentFragment as? GenericTextInputDialogCallback
        if (callback == null) { callback = activity as? GenericTextInputDialogCallback }
        initViewWithParam()

        binding.editTextView.requestFocus()
    }

    fun initViewWithParam() {
        binding.appBarLayoutContainer.toolbar.title = param.title
        binding.editTextView.setText(param.initValue)
        binding.editTextView.hint = param.hint
        // A null singleLine counts as false, so the editor then allows multiple lines and wraps
        // text.
        binding.editTextView.setSingleLine(param.singleLine ?: false)
        binding.editTextView.setHorizontallyScrolling(param.singleLine ?: false)
        binding.editTextView.isEnabled = !param.isReadOnly

        // The menu is checked once for the initial text, and setText runs before the watcher is
        // attached, because the watcher only reacts to later edits.
        updateToolbarMenu()
        binding.editTextView.addTextChangedListener(textWatcher)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Example: with initValue "abc", the input "abc  " trims to "abc", so nothing is sent and
        // the dialog stays open.
        val userInput = binding.editTextView.text.toString().trim()

        if (userInput != param.initValue) {
            // request this fragment's parent to get callback, if parent doesn't implement
            // GenericTextInputDialogCallback, get callback from parent activity
            // otherwise, show an error message to indicate caller to implement
            callback?.let {
                it.onGetTextInput(requestCode, userInput)
            } ?: run {
                Toast.makeText(
                    requireContext(),
                    "Parent activity/fragment need to implement GenericTextInputDialogCallback",
                    Toast.LENGTH_SHORT
                ).show()
            }
            dismiss()
        }
        return true
    }

    private fun updateToolbarMenu() {
        val toolbar = binding.appBarLayoutContainer.toolbar
        // The length check uses the untrimmed text, so with minLength 3 the input "  a" shows
        // save, but "a" is what gets reported.
        if (binding.editTextView.text.toString().length >= param.minLength &&
            !param.isReadOnly) {
            // Clearing the menu before inflating stops repeated calls on each keystroke from
            // stacking duplicate save items.
            toolbar.menu.clear()
            toolbar.inflateMenu(R.menu.save)
            toolbar.setMenuTextColor(R.color.colorAccent)
            toolbar.setOnMenuItemClickListener {
                onOptionsItemSelected(it)
            }
        }
        else {
            // Below the minimum length or when read-only, only the save item is removed.
            toolbar.menu.removeItem(R.id.menu_save)
        }
    }

    /**
     * Only onTextChanged acts, re-checking the save action on every edit.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateToolbarMenu()
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

}
