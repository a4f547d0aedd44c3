/*
 * Shows a bottom sheet with a title and a message, both read from the fragment arguments. Either
 * factory packs the title, message, optional color and optional line spacing into a bundle.
 * onViewCreated reads them back, sets the scroll area's top padding to the title container's
 * height once layout has run, and makes the close button dismiss the sheet.
 */
package com.norrorix.atom.foundation.view.bottomsheet

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.os.bundleOf
import com.norrorix.atom.databinding.ViewBottomSheetMessageBinding
import com.norrorix.atom.foundation.extension.setTextColorResource
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment

class GenericBottomSheetMessageFragment : BaseBottomSheetDialogFragment<ViewBottomSheetMessageBinding>() {
    companion object {
        /**
         * These bundle keys are shared by both newInstance overloads and onViewCreated, so a key
         * renamed on one side only is no longer found on the other.
         */
        private const val paramTitle = "paramTitle"
        private const val paramMessage = "paramMessage"
        private const val paramTextColor = "textColor"
        private const val paramExtraLineSpacing = "lineSpacing"

        fun newInstance(
            title: String,
            message: SpannableString,
            @ColorRes textColor: Int?,
            extraLineSpacing: Float? = null
        ): GenericBottomSheetMessageFragment =
            GenericBottomSheetMessageFragment().apply {
                // A null color is stored as -1 so the >= 0 check in onViewCreated skips it. A null
                // spacing is stored as null, which getFloat reads back as 0, so no spacing is
                // applied.
                arguments = bundleOf(
                    paramTitle to title,
                    paramMessage to message,
                    paramTextColor to (textColor ?: -1),
                    paramExtraLineSpacing to extraLineSpacing
                )
            }

        /**
         * This overload puts no spacing key, so getFloat returns 0 and the message keeps its
         * default line spacing.
         */
        fun newInstance(title: String, message: String, @ColorRes textColor: Int?): GenericBottomSheetMessageFragment =
            GenericBottomSheetMessageFragment().apply {
                arguments = bundleOf(paramTitle to title, paramMessage to message, paramTextColor to (textColor ?: -1))
            }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBottomSheetMessageBinding = ViewBottomSheetMessageBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so the title container has been measured first. For example, a 56px title height
        // becomes 56px of top padding, and then the scroll position is reset to the top.
        requireView().post {
            binding.scrollView.setTopPadding(binding.titleContainer.height)
            binding.scrollView.scrollTo(0, 0)
        }

        binding.titleView.text = requireArguments().getString(paramTitle)

        // getCharSequence reads both the String and the SpannableString form, and valueOf wraps
        // either one as a SpannableString.
        binding.messageView.text = requireArguments().getCharSequence(paramMessage)?.let { SpannableString.valueOf(it) }
        // Only a positive value is applied, as extra pixels with a multiplier of 1. A value of 0,
        // meaning absent, leaves the layout's spacing as it is.
        requireArguments().getFloat(paramExtraLineSpacing).takeIf { it > 0 }?.let { binding.messageView.setLineSpacing(it, 1f) }

        requireArguments().getInt(paramTextColor).takeIf { it >= 0 }?.let { binding.messageView.setTextColorResource(it) }
        binding.closeButton.setOnClickListener { dismiss() }
    }
}
