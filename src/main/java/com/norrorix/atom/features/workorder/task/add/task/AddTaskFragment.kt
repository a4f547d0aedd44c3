/*
 * Shows a full-screen dialog where the user types a name for a new task. The dialog then hands
 * that name to an AddTaskFragmentPresenter, which it builds from the isWorkCreation argument. The
 * menu item is tinted as active only while the text is non-empty and either work-creation mode is
 * on or the presenter holds a loaded work order. The presenter is subscribed at the end of
 * onViewCreated and unsubscribed in onDestroyView. A saved task closes the dialog and is passed to
 * the parent fragment if that parent implements AddTaskListener.
 */
package com.norrorix.atom.features.workorder.task.add.task

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarTextinputBinding
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.setBoldText
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setTextSizeFromSPResource
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.WorkTask

/**
 * Dialog for creating a new task by name
 */
class AddTaskFragment : BaseDialogFragment<ViewAppbarTextinputBinding>(), HasToolbar,
    AddTaskFragmentPresenterContract.View {

    /**
     * Read from the arguments in onViewCreated. When true, no work order or detail activity is
     * needed, and the task is only built locally by the presenter.
     */
    private var isWorkCreation: Boolean = false
    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarTextinputBinding {
        return ViewAppbarTextinputBinding.inflate(layoutInflater)
    }

    /**
     * Public so a presenter can be set from outside. The dialog creates one only if none has been
     * assigned by the time the view is created.
     */
    var presenter: AddTaskFragmentPresenter? = null

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder().withMenu(R.menu.create).withNavigationIcon(R.drawable.ic_close)
            .withTitle(R.string.create_task).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isWorkCreation = arguments?.getBoolean(PARAM_IS_WORK_CREATION) ?: false
        if (presenter == null) {
            presenter = AddTaskFragmentPresenter(
                atomApplication.repository?.workTaskUseCases,
                workOrderPresenter = if (isWorkCreation) null else (activity as WorkOrderDetailActivity).presenter,
                isWorkCreation = isWorkCreation
            )
        }
        // Sets the initial tint before any typing happens, using the empty text, so the item
        // starts inactive.
        updateMenu()
        binding.editTextView.hint = getString(R.string.task_name)
        binding.editTextView.setSingleLine()
        binding.editTextView.setBoldText(true)
        binding.editTextView.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryText))
        binding.editTextView.setTextSizeFromSPResource(R.dimen.text_size_large)
        binding.editTextView.addTextChangedListener(textWatcher)

        binding.editTextView.requestFocus()
        // The keyboard request is posted 100 ms after the focus request instead of running at
        // once, so it happens on a later pass of the message loop.
        binding.editTextView.postDelayed(
            {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.editTextView, InputMethodManager.SHOW_IMPLICIT)
            },
            100
        )

        // Subscribing last means any work-order load callback finds the text field and menu
        // already set up.
        presenter?.subscribe(this)
    }

    override fun onDestroyView() {
        // Detaching the watcher and the presenter here stops callbacks from reaching a binding
        // that no longer exists.
        binding.editTextView.removeTextChangedListener(textWatcher)
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Every menu item goes through this check, and the method always reports the event as handled,
     * even when the input is invalid and nothing is sent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isValidInput()) {
            presenter?.createNewTask(binding.editTextView.text.toString())
        }
        return true
    }

    /**
     * Uses the presenter's workOrder field, which is filled only by the load listener. Example:
     * with text "Pump" and no loaded work order outside work-creation mode, the result is false.
     */
    private fun isValidInput(): Boolean {
        if (binding.editTextView.text.toString().isNotEmpty()) {
            return isWorkCreation || presenter?.workOrder != null
        }
        return false
    }

    private fun updateMenu() {
        val color = if (isValidInput()) {
            R.color.colorAccent
        } else {
            R.color.inactiveIconColor
        }
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(color)
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    override fun onWorkOrderLoaded(workOrder: WorkOrder) {
        updateMenu()
    }

    override fun onSaved(task: WorkTask) {
        binding.progressView.setVisible(false)
        // If the dialog is not at least STARTED, only the progress view is hidden; it is neither
        // dismissed nor does it notify the parent. The parent is notified after dismissal, and
        // only if it implements AddTaskListener.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
            (parentFragment as? AddTaskListener)?.onTaskCreated(task)
        }
    }

    companion object {
        private const val PARAM_IS_WORK_CREATION = "isWorkCreation"

        fun newInstance(isWorkCreation: Boolean): AddTaskFragment {
            val fragment = AddTaskFragment()
            val args = Bundle()
            args.putBoolean(PARAM_IS_WORK_CREATION, isWorkCreation)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Declared after onViewCreated, but Kotlin property initializers run at construction, so this
     * is set before the view callbacks use it. Only onTextChanged acts, re-tinting the menu on
     * every edit.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateMenu()
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
