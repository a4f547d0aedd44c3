/*
 * Bottom sheet variant of the base dialog that applies its own theme and opens the sheet fully
 * expanded instead of at peek height.
 */
package com.norrorix.atom.foundation.view.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.norrorix.atom.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the base AppCompatDialog, so the onDialogBackPressed back callback from the
        // base class is not registered here.
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
