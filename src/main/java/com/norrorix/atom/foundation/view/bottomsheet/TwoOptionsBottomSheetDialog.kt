/*
 * Shows a bottom sheet with a title and two option buttons whose icons and labels come from a menu
 * resource that must have exactly two items. newInstance packs the request code, the title and the
 * menu resource into the arguments, onCreate reads them back, and onViewCreated sets the title,
 * wires the clicks and builds the buttons from the menu. Tapping an option reports the request
 * code and the option index, 0 or 1, to the parent fragment if it implements
 * TwoOptionsBottomSheetListener, then dismisses the sheet; the close button only dismisses.
 */
package com.norrorix.atom.foundation.view.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.norrorix.atom.databinding.ViewTwoOptionsDialogBinding
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment

class TwoOptionsBottomSheetDialog: BaseBottomSheetDialogFragment<ViewTwoOptionsDialogBinding>() {

    companion object {

        private const val PARAM_CODE = "code"

        private const val PARAM_TITLE = "title"

        private const val PARAM_MENU = "menu"

        fun newInstance(
            requestCode: Int,
            title: String,
            menuRes: Int,
        ): TwoOptionsBottomSheetDialog {
            return TwoOptionsBottomSheetDialog().apply {
                // Fragment arguments survive re-creation, which is why onCreate reads the values
                // back from them.
                arguments = Bundle().apply {
                    putInt(PARAM_CODE, requestCode)
                    putString(PARAM_TITLE, title)
                    putInt(PARAM_MENU, menuRes)
                }
            }
        }

    }

    private var requestCode: Int = 0

    private lateinit var title: String

    private var menuRes: Int = 0

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewTwoOptionsDialogBinding {
        return ViewTwoOptionsDialogBinding.inflate(layoutInflater);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for an absent key, so a missing code reads as 0.
        requestCode = arguments?.getInt(PARAM_CODE) ?: 0
        title = arguments?.getString(PARAM_TITLE) ?: ""
        menuRes = arguments?.getInt(PARAM_MENU)!!
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.text = title
        initButtonEvents();
        initMenu()
    }

    private fun initButtonEvents() {
        // Only the parent fragment is checked; if it does not implement the listener, the choice
        // is dropped but the sheet still closes.
        binding.button1.setOnClickListener {
            (parentFragment as? TwoOptionsBottomSheetListener)?.let {
                it.onTwoOptionsBottomMenuSelected(requestCode, 0)
            }
            dismiss()
        }
        binding.button2.setOnClickListener {
            (parentFragment as? TwoOptionsBottomSheetListener)?.let {
                it.onTwoOptionsBottomMenuSelected(requestCode, 1)
            }
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun initMenu() {
        // The PopupMenu is never shown; it only inflates menuRes into a Menu so that the item
        // icons and titles can be read.
        val menu = PopupMenu(requireContext(), requireView())
        menu.inflate(menuRes)
        // For example, a menu with three items throws here, during onViewCreated.
        if(menu.menu.size() != 2) {
            throw IllegalArgumentException("Menu should have 2 items only")
        }
        // Item 0 fills button1 and item 1 fills button2, matching the indices that the click
        // handlers pass to the listener.
        binding.button1.setImageDrawable(menu.menu.getItem(0).icon)
        binding.labelView1.text = menu.menu.getItem(0).title
        binding.button2.setImageDrawable(menu.menu.getItem(1).icon)
        binding.labelView2.text = menu.menu.getItem(1).title
    }
}
