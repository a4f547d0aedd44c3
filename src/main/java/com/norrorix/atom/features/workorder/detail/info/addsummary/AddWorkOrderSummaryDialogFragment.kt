/*
 * A full-screen dialog for writing or editing a work order summary's title and details. It has two
 * modes. In work creation mode there is no presenter: the text comes from arguments, the result
 * goes to a parent LocalSummaryListener, and the dialog closes at once. Otherwise a presenter
 * built on the WorkOrderDetailActivity's presenter adds or updates the summary, and the dialog
 * waits for the success callback to close. selectedItemIndex decides between new and edit in both
 * modes.
 */
package com.norrorix.atom.features.workorder.detail.info.addsummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.graphics.Insets
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAddWorkorderSummaryBinding
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.Summary
import kotlin.math.max

class AddWorkOrderSummaryDialogFragment : BaseDialogFragment<ViewAddWorkorderSummaryBinding>(),
    AddWorkOrderSummaryContract.View, HasToolbar {

    /**
     * Stays null in work creation mode, so every presenter call there is skipped.
     */
    var presenter: AddWorkOrderSummaryPresenter? = null

    /**
     * Null means a new summary. Otherwise it is the position of the summary being edited.
     */
    private var selectedItemIndex: Int? = null
    private var isWorkCreation: Boolean = false

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAddWorkorderSummaryBinding {
        return ViewAddWorkorderSummaryBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)
        // Bundle.getInt returns 0 for a missing key, so without the containsKey check a new
        // summary would be treated as editing index 0.
        selectedItemIndex = arguments?.getInt(PARAM).takeIf { arguments?.containsKey(PARAM) == true }
        isWorkCreation = arguments?.getBoolean(PARAM_IS_WORK_CREATION) ?: false
        if (!isWorkCreation) {
            // Outside work creation mode, the dialog must be hosted by WorkOrderDetailActivity, or
            // this cast throws.
            presenter = AddWorkOrderSummaryPresenter((activity as WorkOrderDetailActivity).presenter)
        }
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(
                if (selectedItemIndex == null) {
                    R.string.title_new_summary
                } else R.string.title_edit_summary
            )
            .withMenu(R.menu.save)
            .withNavigationIcon(R.drawable.ic_close)
            .setMenuTextColor(R.color.colorAccent)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isWorkCreation) {
            binding.titleView.setText(arguments?.getString(PARAM_INIT_TITLE))
            binding.detailsView.setText(arguments?.getString(PARAM_INIT_CONTENTS))
        } else {
            // Subscribed here and unsubscribed in onDestroyView, so callbacks only arrive while
            // the binding exists.
            presenter?.subscribe(this)
            selectedItemIndex?.let { index ->
                presenter?.detailPresenter?.workOrder?.summary?.get(index)?.apply {
                    binding.titleView.setText(title)
                    binding.detailsView.setText(contents)
                }
            }
        }
    }

    override fun onDestroyView() {
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
        // Keyboard and navigation bar insets overlap, so the larger one is used. With a nav bar of
        // 48 and a keyboard of 800, the bottom padding is 800 plus 16.px.
        binding.root.setBottomPadding(max(navigationBarsInsets.bottom, imeInsets.bottom) + 16.px)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            save()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // Title is checked before details, and save stops at the first empty field, marked with
        // "*". A passing field has its error cleared.
        if (binding.titleView.text.isNullOrEmpty()) {
            binding.titleInputLayout.error = "*"
            return
        } else {
            binding.titleInputLayout.error = null
        }
        if (binding.detailsView.text.isNullOrEmpty()) {
            binding.descInputLayout.error = "*"
            return
        } else {
            binding.descInputLayout.error = null
        }
        hideKeyboard()
        // The trimmed text is what gets saved.
        val title = binding.titleView.text!!.trim().toString()
        val description = binding.detailsView.text!!.trim().toString()
        // The index (null for new) goes to the parent fragment. The dialog closes even when the
        // parent is not a LocalSummaryListener.
        if (isWorkCreation) {
            (parentFragment as? LocalSummaryListener)
                ?.onSummarySaved(selectedItemIndex, title, description)
            dismiss()
        } else {
            // An index means update and no index means add. The dialog stays open until a
            // presenter callback.
            selectedItemIndex?.let { index ->
                presenter?.run {
                    update(index, title, description)
                }
            } ?: run {
                presenter?.run {
                    add(title, description)
                }
            }
        }
    }

    override fun onWorkOrderSummaryAdded(summary: Summary) {
        binding.progressView.setVisible(false)
        // dismiss commits a fragment transaction, which fails once state is saved. A result that
        // arrives after the dialog has stopped therefore leaves it open.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dismiss()
        }
    }

    override fun onWorkOrderSummaryUpdated(summary: Summary) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dismiss()
        }
    }

    override fun onLoading() {
        binding.progressView.setVisible(true)
    }

    override fun onNetworkError(error: ResponseException) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    companion object {
        /**
         * Public so other code can use the same key for the selected index.
         */
        const val PARAM = "selectedIndex"
        private const val PARAM_IS_WORK_CREATION = "isWorkCreation"
        private const val PARAM_INIT_TITLE = "initTitle"
        private const val PARAM_INIT_CONTENTS = "initContents"
        /**
         * Arguments are only set when an index is given. A new summary therefore has null
         * arguments, which means presenter mode and a "new" title.
         */
        fun newInstance(selectedIndex: Int?): AddWorkOrderSummaryDialogFragment {
            val fragment = AddWorkOrderSummaryDialogFragment()
            selectedIndex?.let {
                fragment.arguments = Bundle().apply {
                    putInt(
                        PARAM,
                        selectedIndex
                    )
                }
            }
            return fragment
        }

        /**
         * Always sets work creation mode and the initial text. An index is stored only when
         * present.
         */
        fun newInstance(
            selectedIndex: Int?,
            initTitle: String,
            initContents: String
        ): AddWorkOrderSummaryDialogFragment {
            val fragment = AddWorkOrderSummaryDialogFragment()
            val bundle = Bundle()
            selectedIndex?.let { bundle.putInt(PARAM, it) }
            bundle.putBoolean(PARAM_IS_WORK_CREATION, true)
            bundle.putString(PARAM_INIT_TITLE, initTitle)
            bundle.putString(PARAM_INIT_CONTENTS, initContents)
            fragment.arguments = bundle
            return fragment
        }
    }
}
