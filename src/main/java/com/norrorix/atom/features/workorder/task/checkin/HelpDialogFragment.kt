/*
 * Shows a full-screen dialog where the user types a message that either rejects a task or asks for
 * help, chosen by the TaskAction given to newInstance. The fragment builds a
 * HelpDialogFragmentPresenter wired to whichever parent presenter hosts it. It subscribes the
 * presenter once the view exists and unsubscribes it when the view is destroyed. Tapping send
 * passes the trimmed text to the presenter, which reports back through onProgress, onSent and
 * onNetworkError to show progress, dismiss, or hand the error on.
 */
package com.norrorix.atom.features.workorder.task.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarTextinputBinding
import com.norrorix.atom.features.workorder.detail.info.InfoFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class HelpDialogFragment :
    BaseDialogFragment<ViewAppbarTextinputBinding>(),
    HelpDialogFragmentPresenterContract.View,
    HasToolbar {

    /**
     * May be null when the repository is absent; the presenter's work-order path then returns
     * without sending.
     */
    private val workUseCases = AtomApplication.repository()?.workUseCases
    private lateinit var presenter: HelpDialogFragmentPresenter
    private lateinit var action: TaskAction

    override fun inflateLayout(
        layoutInflater: LayoutInflater
    ): ViewAppbarTextinputBinding {
        return ViewAppbarTextinputBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(R.menu.send)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        // Reverses newInstance: the argument holds the enum ordinal, so a stored 1 maps back to
        // values()[1], which is Help.
        action = TaskAction.values()[requireArguments().getInt(PARAM_TYPE)]
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Opens the keyboard with the dialog so the focused text field below is ready for typing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With a TaskDetailFragment parent, only the task presenter is passed; otherwise only the
        // InfoFragment's detail presenter is. Which one is non-null later decides whether send
        // works at task or work-order level.
        presenter = if (parentFragment is TaskDetailFragment) {
            HelpDialogFragmentPresenter(
                workUseCases,
                (parentFragment as TaskDetailFragment).presenter,
                null,
                action
            )
        } else {
            HelpDialogFragmentPresenter(
                workUseCases,
                null,
                (parentFragment as InfoFragment).presenter!!.detailPresenter,
                action
            )
        }
        // Title and hint both switch on the action: Reject gets the reject strings, and Help gets
        // the help strings.
        binding.appBarLayoutContainer.toolbar.title =
            requireContext().getString(
                if (action == TaskAction.Reject) {
                    R.string.title_task_reject
                } else {
                    R.string.title_task_help
                }
            )
        binding.editTextView.hint =
            requireContext().getString(
                if (action == TaskAction.Reject) {
                    R.string.hint_task_reject
                } else {
                    R.string.hint_task_help
                }
            )
        binding.editTextView.requestFocus()
        // Subscribing last means the presenter exists and the views are set up before any callback
        // can arrive.
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // Runs before super so the presenter drops this view and its subscriptions before the
        // binding goes away.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The text is trimmed before the check, so a reject message of only spaces counts as empty
        // and shows the alert instead of sending.
        if (action == TaskAction.Reject && binding.editTextView.text.toString().trim().isEmpty()) {
            (activity as BaseActivity<*>).showAlertDialog(
                null,
                R.string.enter_message_to_reject_task
            )
        } else {
            presenter.send(binding.editTextView.text.toString().trim())
        }
        // Every menu item is consumed as a send attempt.
        return true
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onSent() {
        binding.progressView.setVisible(false)
        // Dismissing a dialog fragment after its state is saved can throw, so a result that
        // arrives while the fragment is stopped leaves the dialog open.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    companion object {

        private const val PARAM_TYPE = "type"

        /**
         * Stores the action as its ordinal, which onCreate turns back into the enum.
         */
        fun newInstance(action: TaskAction): HelpDialogFragment = HelpDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(PARAM_TYPE, action.ordinal)
            }
        }
    }
}
