/*
 * Shows or hides the bottom progress view and pads the list's bottom to match it.
 */
package com.norrorix.atom.foundation.viewbinding

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.norrorix.atom.databinding.ViewRecyclerviewBinding
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible

fun ViewRecyclerviewBinding.showBottomProgressView(show: Boolean) {
    bottomProgressView.setVisible(show)
    // Posted so the height is read after the visibility change is laid out; for example, 48 + 8 +
    // 8 gives 64 padding.
    bottomProgressView.post {
        recyclerView.setBottomPadding(
            if (show) {
                val lp = bottomProgressView.layoutParams as CoordinatorLayout.LayoutParams
                bottomProgressView.height + lp.topMargin + lp.bottomMargin
            } else 0
        )
    }
}
