/*
 * A full-screen dialog for editing a task's estimated cost. On view creation it wraps the parent
 * task detail presenter in its own presenter and subscribes itself. The presenter then delivers
 * the task to onLoaded, which fills the input and wires the recalculate button. A toolbar menu tap
 * sends the parsed cost back through the presenter, whose onSaved callback closes the dialog.
 */
package com.norrorix.atom.features.workorder.task.estimatecost

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewTaskEstimatedcostEditBinding
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkTask
import timber.log.Timber
import kotlin.math.max

class EstimatedCostEditFragment : BaseDialogFragment<ViewTaskEstimatedcostEditBinding>(),
    HasToolbar,
    EstimatedCostEditFragmentPresenterContract.View {
    companion object {
        fun newInstance(): EstimatedCostEditFragment {
            return EstimatedCostEditFragment()
        }
    }

    /**
     * Null until onViewCreated finds a presenter on the parent; if the parent has none, every
     * presenter call below is skipped.
     */
    private var presenter: EstimatedCostEditFragmentPresenter? = null

    /**
     * Null until onLoaded runs; while null, any parsed cost differs from it, so a save still goes
     * ahead and is flagged as overridden.
     */
    private var task: WorkTask? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewTaskEstimatedcostEditBinding =
        ViewTaskEstimatedcostEditBinding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder =
        ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withTitle(R.string.estimated_cost)
            .withMenu(R.menu.save)
            .setMenuTextColor(R.color.colorAccent)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the window style is applied before the dialog's view is built.
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as TaskDetailFragment).presenter?.let { presenter = EstimatedCostEditFragmentPresenter(it)
            .apply { subscribe(this@EstimatedCostEditFragment) } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the load listener and the view reference, so no late callback touches the
        // destroyed binding.
        presenter?.unsubscribe()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // Example: a navigation bar of 48 with the keyboard open at 300 gives padding 300, keeping
        // the input above the keyboard. With the keyboard closed, padding is 48.
        val bottomInset = max(navigationBarsInsets.bottom, imeInsets.bottom)
        binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)
        binding.root.setBottomPadding(bottomInset)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item leads here. Blank or unparsable text becomes 0.0, so "abc" would save a
        // cost of 0.0.
        val cost = binding.inputView.text.toString().toDoubleOrNull() ?: 0.0
        // An unchanged cost skips the save, and the dialog stays open because only onSaved
        // dismisses it.
        if (task?.estimatedCost != cost) {
            // The cost counts as overridden when it differs from the calculated one
            presenter?.save(cost, cost != task?.calculateEstimatedCost())
        }
        return true
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onLoaded(task: WorkTask) {
        binding.progressView.setVisible(false)
        this.task = task
        // A null estimate shows an empty field rather than the text "null".
        binding.inputView.setText(task.estimatedCost?.toString() ?: "")
        updateCalculationButtonStatus(task.estimatedCost)

        // Each edit re-parses the text, so "12.50" is compared as 12.5 against the calculated
        // cost.
        binding.inputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Timber.d("${s.toString()}")
                updateCalculationButtonStatus(s.toString().toDoubleOrNull())
            }
        })

        binding.recalculateButton.setOnClickListener {
            // Writing the calculated value fires the watcher above, which then disables the button
            // because the text now equals the calculation.
            binding.inputView.setText("${task.calculateEstimatedCost()}")
        }
    }

    override fun onSaved() {
        binding.progressView.setVisible(false)
        // Dismissing after the state has been saved would make the fragment transaction throw
        // IllegalStateException, so dismiss only runs while the dialog is at least started.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    private fun updateCalculationButtonStatus(estimatedCost: Double?) {
        // Enabled only when the value differs from the calculation. With a calculated cost of
        // 40.0, typing "40" gives 40.0 and disables it, while "45" enables it.
        binding.recalculateButton.isEnabled = estimatedCost != task?.calculateEstimatedCost()
    }
}
