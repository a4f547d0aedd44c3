/*
 * Shows a full-screen dialog whose body is a child NavHostFragment running the user-group graph,
 * and passes this fragment's own arguments to that graph as its start arguments. Child screens
 * reach this fragment as their grandparent, because their direct parent is the NavHostFragment.
 * onUserGroupsSelected stores a picked list and moves the graph to the edit step, which reads list
 * back from here. onUserGroupsEdited turns the edited list and counts into UserGroup objects,
 * hands them to the parent fragment and closes the dialog.
 */
package com.norrorix.atom.features.workorder.task.add.team.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewEmptyFramelayoutBinding
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.features.workorder.task.add.team.group.choose.ChooseUserGroupFragmentDirections
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.models.UserGroupTree

class AddUserGroupDialogFragment : BaseDialogFragment<ViewEmptyFramelayoutBinding>() {

    companion object {
        private const val PARAM_LOCAL_ID = "PARAM_LOCAL_ID"
        private const val PARAM_ID = "PARAM_ID"
        private const val PARAM_CALLBACK = "PARAM_CALLBACK"

        /**
         * taskLocalId and taskId identify the task. needCallback is forwarded to the edit step and
         * makes it return results through onUserGroupsEdited instead of saving through its
         * presenter.
         */
        fun newInstance(taskLocalId: Long, taskId: String?, needCallback: Boolean = false) =
            AddUserGroupDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_ID, taskId)
                    putLong(PARAM_LOCAL_ID, taskLocalId)
                    putBoolean(PARAM_CALLBACK, needCallback)
                }
            }

        /**
         * Callback mode with no task: the local id is 0 and the id is null, so results go to the
         * parent fragment rather than being saved.
         */
        fun newInstance() = newInstance(0, null, true)
    }

    /**
     * Taken from the hosting WorkOrderDetailActivity in onViewCreated. The edit step passes it,
     * asserted non-null, to its own presenter.
     */
    var presenter: WorkOrderDetailPresenter? = null
    var taskLocalId = 0L
    var taskId: String? = null
    /**
     * Holds the selection between steps. The edit step copies it into its adapter each time its
     * view is created.
     */
    var list: List<UserGroupTree>? = null

    private var navHostFragment: NavHostFragment? = null
    private var needCallback: Boolean = false


    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewEmptyFramelayoutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
        arguments?.let {
            taskId = it.getString(PARAM_ID, null)
            taskLocalId = it.getLong(PARAM_LOCAL_ID, 0)
            needCallback = it.getBoolean(PARAM_CALLBACK, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavHost()
        // The safe cast gives null for any other host activity, which ends in a RuntimeException,
        // so this dialog only works inside WorkOrderDetailActivity.
        presenter = (activity as? WorkOrderDetailActivity)?.presenter
            ?: throw RuntimeException("Can't inject work order presenter")
    }

    override fun onDestroyView() {
        // Once cleared, the null check in onUserGroupsSelected skips navigation.
        navHostFragment = null
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        (parentFragment?.parentFragment as BaseDialogFragment<*>).onNavigationBackPressed()
    }

    private fun setupNavHost() {
        navHostFragment = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController exists when setGraph
        // runs below.
        childFragmentManager.beginTransaction()
            .replace(R.id.rootView, navHostFragment!!)
            .commitNow()

        // The dialog's arguments bundle, holding PARAM_ID, PARAM_LOCAL_ID and PARAM_CALLBACK,
        // becomes the start destination's arguments.
        navHostFragment!!.navController.setGraph(R.navigation.nav_task_add_usergroup, arguments)
    }

    fun onUserGroupsSelected(list: List<UserGroupTree>) {
        this.list = list
        navHostFragment?.findNavController()
            ?.navigate(ChooseUserGroupFragmentDirections
                .actionEditSelectedUserGroups(needCallback))
    }

    fun onUserGroupsEdited(list: List<UserGroupTree>, numbers: Map<String, Int>) {
        // A group with id g1 and numbers {g1: 3} becomes a UserGroup with quantity 3. A group
        // missing from numbers gets 0.
        val list = list.map {
            it.toUserGroup().apply {
                quantity = numbers[it.id] ?: 0
            }
        }

        (parentFragment as? AddUserGroupDialogFragmentInterface)?.onUserGroupSelected(list)
        // Dismisses even when the parent does not implement the interface, and in that case the
        // result is dropped.
        dismiss()
    }
}
