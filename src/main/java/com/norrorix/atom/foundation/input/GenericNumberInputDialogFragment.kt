/*
 * Full-screen dialog that lets the user edit one number and sends the result back. newInstance
 * packs a request code and a NumberInputParam into the arguments, and onCreate reads them back.
 * onViewCreated finds the receiver (parent fragment first, then activity), fills the field from
 * the param and focuses it with the keyboard shown. Selecting a menu item parses the trimmed text
 * as a BigDecimal, sends it with the request code only when it differs from the initial value, and
 * always dismisses the dialog.
 */
package com.norrorix.atom.foundation.input

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarNumberInputBinding
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class GenericNumberInputDialogFragment : BaseDialogFragment<ViewAppbarNumberInputBinding>(), HasToolbar {
    companion object {
        const val paramInput = "paramInput"
        const val paramCode = "requestCode"

        /**
         * Fragment arguments survive recreation, which is why the request code and param travel in
         * the Bundle.
         */
        fun newInstance(requestCode: Int, param: NumberInputParam): GenericNumberInputDialogFragment {
            val args = Bundle()
            args.putInt(paramCode, requestCode)
            args.putParcelable(paramInput, param)
            val fragment = GenericNumberInputDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarNumberInputBinding {
        return ViewAppbarNumberInputBinding.inflate(layoutInflater)
    }

    var callback: GenericNumberInputCallback? = null
    private var requestCode = 0
    lateinit var param: NumberInputParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        requestCode = requireArguments().getInt(paramCode)
        // Throws if the param is missing, so the dialog must be built through newInstance; a
        // missing request code reads as 0 without any error.
        param = requireArguments().getParcelable(paramInput)!!
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(R.menu.save)
            .setMenuTextColor(R.color.colorAccent)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Replaces any callback set before the view existed, and sets it to null when neither the
        // parent fragment nor the activity implements the interface.
        callback = parentFragment as? GenericNumberInputCallback ?: activity as? GenericNumberInputCallback

        initViewWithParam()

        binding.editTextView.requestFocus()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // The bottom padding below uses the larger inset: for example, a navigation bar inset of
        // 48 and a keyboard inset of 300 give 300, so the field stays above the keyboard.
        binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)

        // Apply the insets paddings to the view.
        binding.root.setBottomPadding(maxOf(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    fun initViewWithParam() {
        binding.appBarLayoutContainer.toolbar.title = param.title
        binding.editTextView.setText(param.initValue?.toString())
        binding.editTextView.setHorizontallyScrolling(true)

        // Assigning filters replaces any filters already on the field; when maxDecimalPlaces is
        // null the field's filters stay as they are.
        param.maxDecimalPlaces?.also {
            binding.editTextView.filters = arrayOf(DecimalDigitsInputFilter(10, it))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Blank or non-numeric text parses to null, so clearing a field whose initial value was 5
        // sends null to the callback.
        val updatedValue = binding.editTextView.text.toString().trim().toBigDecimalOrNull()
        // This is equals, not compareTo, so 1.0 and 1.00 count as different. Nothing is sent while
        // the value is unchanged, but the dialog closes either way.
        if (updatedValue != param.initValue) {
            if (callback != null) {
                callback!!.onNumberChanged(requestCode, updatedValue)
            } else {
                Toast.makeText(requireContext(), "Parent activity/fragment need to implement GenericNumberInputCallback", Toast.LENGTH_SHORT).show()
            }
        }
        dismiss()
        return true
    }

}
