/*
 * Shows the tasks of one work order in a bottom sheet that works in one of two modes. In browsing
 * mode, tapping a task opens the work order detail screen at that task. In check-in mode, tapping
 * a task dismisses the sheet and opens a user budget dialog for it. The arguments bundle carries
 * the ids and display options, the view model produces task results, and the observer feeds those
 * results into the adapter and the title. When the host is WorkOrderDetailActivity in check-in
 * mode, tasks follow the presenter's work order load listener instead of a direct load.
 */
package com.norrorix.atom.features.workorder.tasklist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBottomSheetWithTitleBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.task.budget.user.UserBudgetDialogFragment
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.WorkTask
import com.norrorix.atom.repository.repo.Repository

class WorkTaskListBottomSheetFragment : BaseBottomSheetDialogFragment<ViewBottomSheetWithTitleBinding>(), HasRecyclerView {

    companion object {
        private const val PARAM_LOCAL_ID = "localId"
        private const val PARAM_ID = "id"
        private const val PARAM_NAME = "name"
        private const val PARAM_TASK_COUNT = "taskCount"
        private const val PARAM_CHECK_IN = "checkIn"
        private const val PARAM_SHOWS_DATE_TIME = "showsDateTime"

        /**
         * Stores the navigation list on the application object instead of in the bundle, and
         * openTask reads it back from there. This factory never sets PARAM_CHECK_IN, so isCheckIn
         * reads false.
         */
        fun newInstance(context: Context, localId: Long, id: String?, name: String, taskCount: Int, showsDateTime: Boolean, workListToNavigate: List<Pair<Long, String>>): WorkTaskListBottomSheetFragment {
            (context.applicationContext as AtomApplication).setWorkListToNavigate(workListToNavigate)
            val fragment = WorkTaskListBottomSheetFragment()
            fragment.arguments = bundleOf(
                    PARAM_LOCAL_ID to localId,
                    PARAM_ID to id,
                    PARAM_NAME to name,
                    PARAM_TASK_COUNT to taskCount,
                    PARAM_SHOWS_DATE_TIME to showsDateTime)
            return fragment
        }

        /**
         * Sets no name, count or date flag, so PARAM_TASK_COUNT reads as 0, PARAM_SHOWS_DATE_TIME
         * reads as false, and the title comes from R.string.select_task.
         */
        fun newInstanceForCheckIn(localId: Long, id: String?): WorkTaskListBottomSheetFragment {
            val fragment = WorkTaskListBottomSheetFragment()
            fragment.arguments = bundleOf(PARAM_LOCAL_ID to localId, PARAM_ID to id, PARAM_CHECK_IN to true)
            return fragment
        }

        fun openCheckIn(activity: FragmentActivity, task: WorkTask) {
            val user = SessionManager.shared.currentSession.user
            // Returns without showing anything when the current session has no user.
            user ?: return
            UserBudgetDialogFragment.newInstance(0L, user.id, task.localId, task.id, true)
                    .show(activity.supportFragmentManager, "checkIn")
        }
    }

    /**
     * Resolved at construction with !!, so creating the fragment throws if the application returns
     * no repository.
     */
    var repository: Repository = AtomApplication.repository()!!

    private val workLocalId by lazy { requireArguments().getLong(PARAM_LOCAL_ID) }
    private val workId by lazy { requireArguments().getString(PARAM_ID) }
    private val isCheckIn by lazy { requireArguments().getBoolean(PARAM_CHECK_IN) }
    private val viewModel: WorkTaskListViewModel by viewModels {
        WorkTaskListViewModel.Factory(repository, workLocalId, workId)
    }
    /**
     * A tap looks up the task by indexPath.row in the adapter's current list, and getOrNull
     * ignores any row outside that list. The first adapter flag is the inverse of check-in mode.
     */
    private val adapter: WorkTaskListAdapter by lazy { WorkTaskListAdapter(!isCheckIn, requireArguments().getBoolean(PARAM_SHOWS_DATE_TIME)) { _, indexPath, _ -> adapter.currentList.getOrNull(indexPath.row)?.also { task ->
        if (isCheckIn) {
            // Captured before dismiss, so the dialog can still be shown on the activity's fragment
            // manager after the sheet is gone.
            val activity = requireActivity()
            dismiss()
            openCheckIn(activity, task)
        } else {
            openTask(task)
        }
    } } }

    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewBottomSheetWithTitleBinding.inflate(layoutInflater)

    override fun onCreateRecyclerView() = RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so that titleContainer has been laid out and has a real height. The list is then
        // top-padded by that height and scrolled back to its first row.
        requireView().post {
            binding.recyclerView.setTopPadding(binding.titleContainer.height)
            binding.recyclerView.scrollToPosition(0)
        }

        // Shows the count passed in the arguments until the first successful load replaces it with
        // the loaded list size.
        setTitle(requireArguments().getInt(PARAM_TASK_COUNT))
        binding.closeButton.setOnClickListener { dismiss() }

        // The progress view is visible only while the result is Loading. A Success result with
        // null data throws through !!.
        viewModel.tasks.observe(viewLifecycleOwner, Observer { result ->
            binding.progressView.setVisible(result is LiveDataResult.Loading)
            when (result) {
                is LiveDataResult.Success -> {
                    val tasks = result.data!!
                    adapter.submitList(tasks)
                    setTitle(tasks.size)
                }
                is LiveDataResult.Error -> handleError(result.error!!)
                else -> {}
            }
        })

        // takeIf yields the presenter only in check-in mode, and the safe cast gives null for any
        // other host. Without a presenter, tasks load on first creation, or after recreation only
        // if the view model holds no value yet.
        val presenter = (activity as? WorkOrderDetailActivity)?.presenter.takeIf { isCheckIn }
        if (presenter != null) viewModel.follow(presenter::addOnWorkOrderLoadListener)
        else if (savedInstanceState == null || viewModel.tasks.value == null) viewModel.load()
    }

    /**
     * In check-in mode the count is ignored. Otherwise the plural form is picked by taskCount,
     * with the name and the count as format arguments; for example, a count of 1 selects the
     * singular form.
     */
    private fun setTitle(taskCount: Int) {
        binding.titleView.text = if (isCheckIn) getString(R.string.select_task)
        else resources.getQuantityString(R.plurals.work_task_list_title, taskCount, requireArguments().getString(PARAM_NAME), taskCount)
    }

    private fun openTask(task: WorkTask) {
        // Starts the detail screen with the navigation list stored by newInstance, then dismisses
        // the sheet.
        startActivity(WorkOrderDetailActivity.newIntent(requireContext(), workLocalId, workId, task.localId, task.id, atomApplication.getWorkListToNavigate()))
        dismiss()
    }

}
