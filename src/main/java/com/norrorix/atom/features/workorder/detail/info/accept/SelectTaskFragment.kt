/*
 * Presents a full-screen dialog listing a work order's tasks. They are loaded through a presenter
 * built from the fragment arguments and the hosting activity's presenter. The presenter is
 * subscribed once the view exists, unsubscribed when it is destroyed, and reports back through
 * onProgress and onLoaded. Picking a task, or loading exactly one, either opens the work order
 * detail at that task or, in check-in mode, swaps this dialog for a budget dialog. The navigation
 * list passed to newInstance is kept on the application object, not in the arguments, and is read
 * back when the detail screen opens.
 */
package com.norrorix.atom.features.workorder.detail.info.accept

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.task.budget.user.UserBudgetDialogFragment
import androidx.core.view.isVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.WorkTask

class SelectTaskFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(), HasRecyclerView, HasToolbar, SelectTaskFragmentPresenterContract.View {

    companion object {
        private const val paramLocalId = "localId"
        private const val paramId = "id"
        private const val paramIsCheckIn = "isCheckIn"

        /**
         * Each call overwrites the application's stored navigation list, with null when none is
         * passed, so the last instance created decides what openWorkAndTask forwards.
         */
        fun newInstance(context: Context,
                        id: String?,
                        localId: Long,
                        isCheckIn: Boolean,
                        workListToNavigate: List<Pair<Long, String>>? = null): SelectTaskFragment {

            (context.applicationContext as AtomApplication).setWorkListToNavigate(workListToNavigate)

            return SelectTaskFragment().apply {
                arguments = bundleOf(
                    paramId to id,
                    paramLocalId to localId,
                    paramIsCheckIn to isCheckIn
                )
            }
        }
    }

    private lateinit var presenter: SelectTaskFragmentPresenter

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder().withNavigationIcon(R.drawable.ic_close).withTitle(R.string.select_task).build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(SelectTaskFragmentAdapter { _, position, _ ->
                val workTask = (binding.recyclerView.adapter as SelectTaskFragmentAdapter).list?.get(position) ?: return@SelectTaskFragmentAdapter
                if (presenter.isCheckIn) openCheckIn(workTask)
                else openWorkAndTask(workTask)
            })
            .build()
    }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        // The parent presenter is null when the host is not a WorkOrderDetailActivity, and a
        // missing local id reads as 0.
        presenter = SelectTaskFragmentPresenter((activity as? WorkOrderDetailActivity)?.presenter,
            requireArguments().getLong(paramLocalId, 0L),
            requireArguments().getString(paramId),
            requireArguments().getBoolean(paramIsCheckIn))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_tasks)
        binding.emptyViewContainer.messageView.setText(R.string.empty_task_list)
        // Subscribing here, after the binding is inflated, lets onProgress and onLoaded reach the
        // views.
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        super.onDestroyView()
    }
    //endregion

    //region SelectTaskFragmentPresenterContract.View
    override fun onProgress() {
        binding.progressView.isVisible = true
    }

    override fun onLoaded(result: Result<List<WorkTask>>) {
        binding.progressView.isVisible = false
        if (result.isSuccess) {
            val workTasks = result.getOrNull()

            // A single task skips the list and opens directly, returning before the adapter is
            // filled or the empty view is set; one task opens at once, while two fill the list.
            if (workTasks != null && workTasks.size == 1) {
                if (!presenter.isCheckIn)
                    openWorkAndTask(workTasks.first())
                else
                    openCheckIn(workTasks.first())
                return
            }
            (binding.recyclerView.adapter as SelectTaskFragmentAdapter).list = workTasks
            // The empty view shows for a null or empty result and hides otherwise.
            binding.emptyViewContainer.emptyView.isVisible = workTasks.isNullOrEmpty()
        } else {
            // A failed Result always holds an exception, so the assertion holds.
            handleError(result.exceptionOrNull()!!)
        }
    }
    //endregion

    //region Instance functions
    private fun openWorkAndTask(workTask: WorkTask) {
        // The detail screen receives the work order ids from the presenter, the chosen task's ids
        // and the stored navigation list.
        startActivity(WorkOrderDetailActivity.newIntent(requireContext(),
            presenter.workLocalId,
            presenter.workId,
            workTask.localId,
            workTask.id,
            atomApplication.getWorkListToNavigate()))
        dismissAllowingStateLoss()
    }

    private fun openCheckIn(workTask: WorkTask) {
        // With no current user nothing happens and this dialog stays open; otherwise it is
        // dismissed before the budget dialog is shown on the activity's fragment manager.
        SessionManager.shared.currentSession.user?.let {
            dismiss()
            UserBudgetDialogFragment.newInstance(0, it.id, workTask.localId, workTask.id, true).show(requireActivity().supportFragmentManager, "checkIn")
        }
    }
    //endregion
}
