/*
 * Shows one user group's budget, quantity and work time for a task as a full-screen dialog, and
 * lets the user edit and save them or remove the group from the task. onViewCreated reads the ids
 * from the arguments and builds a presenter around the host WorkOrderDetailActivity's presenter,
 * then subscribes this fragment as its view. The presenter then reports back through onProgress,
 * onDataLoaded, onSaved, onRemoved and onNetworkError. The recycler adapter holds the editable
 * state: taps change its number or open BudgetSelectFragment, a picked budget comes back through
 * onBudgetSelected, and the save menu reads the adapter's values back into the presenter.
 */
package com.norrorix.atom.features.workorder.task.budget.group

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomButtonBinding
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.task.budget.select.BudgetSelectFragment
import com.norrorix.atom.features.workorder.task.budget.select.OnBudgetSelectDelegate
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.Budget
import com.norrorix.atom.repository.graphql.GetUserGroupQuery
import com.norrorix.atom.repository.repo.graphql.converter.toDaoModel
import java.security.InvalidParameterException

class UserGroupBudgetFragment : BaseDialogFragment<ViewAppbarRecyclerviewBottomButtonBinding>(),
UserGroupBudgetFragmentPresenterContract.View, HasToolbar, HasRecyclerView, OnBudgetSelectDelegate {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewBottomButtonBinding {
        return ViewAppbarRecyclerviewBottomButtonBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
                .withNavigationIcon(R.drawable.ic_close)
                .withMenu(R.menu.save)
                .withTitle(R.string.group_details)
                .setMenuTextColor(R.color.colorAccent)
                .build()
    }

    /**
     * Clicks do nothing without edit permission. The minus and plus buttons step the adapter's
     * number by one. Any other tap opens the budget picker, but only on a row whose view type maps
     * to Field.Budget.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
                .withAdapter(UserGroupBudgetFragmentAdapter { view, indexPath, longClick ->
                    if (presenter.hasEditPermission()) {
                        val adapter = binding.recyclerView.adapter as UserGroupBudgetFragmentAdapter
                        // A null view has no id, so it falls through to the else branch. That
                        // branch indexes Field.values() with the view type, which expects the
                        // adapter's view types to be Field ordinals.
                        when (view?.id) {
                            R.id.minusButton -> adapter.changeNumber(indexPath, -1)
                            R.id.plusButton -> adapter.changeNumber(indexPath, 1)
                            else -> if (UserGroupBudgetFragmentAdapter.Field.values()[adapter.getItemViewType(indexPath)] == UserGroupBudgetFragmentAdapter.Field.Budget) {
                                // Shown through childFragmentManager, so the picker is a child of
                                // this fragment rather than of the activity.
                                BudgetSelectFragment().show(
                                    childFragmentManager,
                                    "budgetSelect"
                                )
                            }
                        }
                    }
                }).build()
    }

    /**
     * Assigned only in onViewCreated, so onDestroyView, the menu and the presenter callbacks must
     * not run before it.
     */
    private lateinit var presenter: UserGroupBudgetFragmentPresenterContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments and the group id must both be present, or the code falls through to the
        // InvalidParameterException below. A host that is not WorkOrderDetailActivity, or has a
        // null presenter, ends in the RuntimeException instead.
        arguments?.let {
            it.getString(PARAM_ID)?.let { userGroupId ->
                val taskLocalId = it.getLong(PARAM_TASK_LOCAL_ID)
                val taskId = it.getString(PARAM_TASK_ID)
                (activity as? WorkOrderDetailActivity)?.presenter?.let { workOrderPresenter ->
                    presenter = UserGroupBudgetFragmentPresenter(userGroupId, taskLocalId, taskId, workOrderPresenter)
                    presenter.subscribe(this)
                    initView()
                    // This return is the only path that skips both throws.
                    return
                }
                throw RuntimeException("Can't inject work order presenter")
            }
        }
        throw InvalidParameterException("should have user id")
    }

    private fun initView() {
        binding.rootView.setBackgroundResource(R.color.greyBackground)

        binding.bottomButton.setSupportAllCaps(false)
        binding.bottomButton.setText(R.string.remove_from_task)
            binding.bottomButton.backgroundTintList = requireContext().getColorStateList(R.color.floating_button_background_selector)
            binding.bottomButton.setTextColor(requireContext().getColor(R.color.rejectColor))
        // The destructive red-button confirm calls removeFromTask only on the positive button, and
        // the outcome arrives later in onRemoved.
        binding.bottomButton.setOnClickListener {
            (activity as AppCompatActivity).showConfirmDialog(R.style.MaterialAlertDialogStyle_RedButton, R.string.delete_usergroup_confirm_title, R.string.delete_usergroup_confirm_message, { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    presenter.removeFromTask()
                }
            })
        }
    }

    /**
     * The view unsubscribes from the presenter before the binding is torn down. Clearing the
     * adapter lets the recycler view drop it along with the views it holds.
     */
    override fun onDestroyView() {
        presenter.unsubscribe()
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * The item id is never checked, so any menu item saves the adapter's current budget, number
     * and work time and consumes the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = binding.recyclerView.adapter as UserGroupBudgetFragmentAdapter
        presenter.updateGroupBudget(adapter.selectedBudget, adapter.number, adapter.currentWorkTime)
        return true
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onDataLoaded(group: GetUserGroupQuery.UserGroup, currentBudget: Budget?, currentQuantity: Int, currentWorkTime: Long?, hasEditPermission: Boolean) {
        binding.progressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as UserGroupBudgetFragmentAdapter
        adapter.setData(group, currentBudget, currentQuantity, currentWorkTime, hasEditPermission)
        // The check asks the presenter again rather than reading the hasEditPermission argument.
        // Read-only users lose the save menu and the remove button, which leaves the screen
        // view-only.
        if (!presenter.hasEditPermission()) {
            binding.appBarLayoutContainer.toolbar.menu.clear()
            binding.bottomButton.setVisible(false)
        }
    }

    override fun onSaved() {
        binding.progressView.setVisible(false)
        // dismiss() commits a fragment transaction, which may fail once state is saved. Below
        // STARTED the dialog is therefore left open.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    override fun onRemoved() {
        binding.progressView.setVisible(false)
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        } else {
            // When dismissal is not possible, the view is disabled instead so it cannot be used
            // further.
            view?.isEnabled = false
        }
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            val adapter = binding.recyclerView.adapter as UserGroupBudgetFragmentAdapter
            // The dialog closes only if the group never loaded. A failed save or remove keeps the
            // loaded data on screen.
            if (adapter.userGroup == null) {
                dismiss()
            }
        }
    }

    override fun onGetBudgetList(): Pair<String?, List<Pair<String?, Budget>>?> {
        val adapter = binding.recyclerView.adapter as UserGroupBudgetFragmentAdapter
        // Pairs the selected budget id with every budget of the group, each labelled by the group
        // path. For example, groupPath ["A","B"] labels every budget "A/B". With no loaded group,
        // the result is (selected id, null).
        return adapter.selectedBudget?.budgetId to adapter.userGroup?.budgets?.map {
            adapter.userGroup?.groupPath?.joinToString(separator = "/") { it } to  it.toDaoModel()
        }
    }

    override fun onBudgetSelected(budgetId: String?) {
        val adapter = binding.recyclerView.adapter as UserGroupBudgetFragmentAdapter
        adapter.onBudgetSelected(budgetId)
    }

    companion object {
        private const val PARAM_ID = "usergroup_id"
        private const val PARAM_TASK_LOCAL_ID = "task_local_id"
        private const val PARAM_TASK_ID = "task_id"

        /**
         * The task id may be null, but the group id is required by onViewCreated. The local task
         * id is always written, so getLong reads the stored value rather than a default.
         */
        fun newInstance(userGroupId: String, taskLocalId: Long, taskId: String?) = UserGroupBudgetFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_ID, userGroupId)
                putLong(PARAM_TASK_LOCAL_ID, taskLocalId)
                putString(PARAM_TASK_ID, taskId)
            }
        }
    }
}
