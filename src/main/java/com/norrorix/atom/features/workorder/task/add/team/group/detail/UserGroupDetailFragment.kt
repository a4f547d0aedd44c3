/*
 * Shows one user group as a full-screen dialog over a work order detail screen, listing the group
 * and its users and letting a permitted user remove the group from the task. The group id comes
 * from the fragment arguments, and the host activity's work order presenter is borrowed. Both are
 * handed to a view model that loads the group and pages its users. Three LiveData streams drive
 * the screen: the main load result, a next-page loading flag and the delete result. Each one
 * toggles progress views and enables or disables the delete menu item. Reaching the bottom of the
 * list asks for the next page, and a successful delete closes the dialog.
 */
package com.norrorix.atom.features.workorder.task.add.team.group.detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerviewBottomProgressBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.profile.UserProfileActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailPresenter
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.User
import com.norrorix.atom.models.UserGroup

class UserGroupDetailFragment : BaseDialogFragment<ViewAppbarRecyclerviewBottomProgressBinding>(),
    HasRecyclerView,
    HasToolbar {
    /**
     * Can be set by the caller before the fragment is shown; otherwise onCreate takes it from the
     * host activity.
     */
    lateinit var workDetailPresenter: WorkOrderDetailPresenter

    /**
     * The factory reads workDetailPresenter the first time viewModel is accessed, so that access
     * must not come before onCreate has set the presenter.
     */
    private val viewModel: UserGroupDetailViewModel by viewModels {
        val repository = AtomApplication.repository()!!
        UserGroupDetailViewModel.Factory(repository, workDetailPresenter)
    }

    private val adapter: UserGroupDetailFragmentAdapter by lazy {
        // Only taps in section 1 are handled, and only rows that cast to UserItem open that user's
        // profile. Any other row is ignored.
        UserGroupDetailFragmentAdapter { _, indexPath: IndexPath, _ ->
            if (indexPath.section == 1) {
                val item = adapter.getItem(indexPath)
                (item as? UserGroupDetailFragmentAdapter.Item.UserItem)?.user?.let { user ->
                    startActivity(UserProfileActivity.newIntent(requireContext(), user.id))
                }
            }
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerviewBottomProgressBinding {
        return ViewAppbarRecyclerviewBottomProgressBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
                .withAdapter(adapter)
                .withItemDecoration(
                        BaseSpacesItemDecoration(),
                        BaseDividerItemDecoration(requireContext()))
                .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
                .withTitle(R.string.group_detail)
                .withMenu(R.menu.delete)
                .withNavigationIcon(R.drawable.ic_close)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()

        // A presenter the caller already set is kept. Otherwise the host must be a
        // WorkOrderDetailActivity, or creation fails with a RuntimeException.
        if (!::workDetailPresenter.isInitialized) {
            workDetailPresenter = (requireActivity() as? WorkOrderDetailActivity)?.presenter ?: throw RuntimeException("Can't get workDetailPresenter")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val groupId = requireArguments().getString(PARAM_GROUP_ID)
        // Throws IllegalArgumentException when the argument is missing, and smart-casts groupId to
        // a non-null String for loadData below.
        requireNotNull(groupId) { "user group id required" }

        // Without permission the menu is emptied, so updateMenu's findItem returns null and later
        // enable or disable calls do nothing.
        if (hasEditPermission().not()) {
            binding.appBarLayoutContainer.toolbar.menu.clear()
        } else {
            binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener {
                // Ignore taps while a delete request is in progress
                if (viewModel.deleteResult.value !is LiveDataResult.Loading) {
                    (activity as AppCompatActivity).showConfirmDialog(
                            R.style.MaterialAlertDialogStyle_RedButton,
                            R.string.delete_usergroup_confirm_title,
                            R.string.delete_usergroup_confirm_message,
                            { _, p1 ->
                                if (p1 == DialogInterface.BUTTON_POSITIVE) {
                                    viewModel.removeFromTask()
                                }
                            })
                }

                // Returning true marks the menu click as consumed, even when it was ignored during
                // loading.
                true
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false once the list is at its bottom. Because this
                // runs on every scroll event there, it can request the next page repeatedly. The
                // request is only made when the main data is Success, so not during the first load
                // or after an error.
                if (recyclerView.canScrollVertically(1).not()) {
                    val value = viewModel.data.value
                    if (value is LiveDataResult.Success) {
                        val group = value.data!!.first
                        viewModel.loadNextPage(group)
                    }
                }
            }
        })

        // Delete stays disabled while loading, so a remove cannot start before the group is known.
        viewModel.data.observe(viewLifecycleOwner) { result: LiveDataResult<Pair<UserGroup, List<User>>> ->
            if (result is LiveDataResult.Loading) {
                updateMenu(false)
                binding.progressView.setVisible(true)
            } else if (result is LiveDataResult.Success) {
                updateMenu(true)
                binding.progressView.setVisible(false)
                val pair = result.data!!
                adapter.setData(pair.first, pair.second)
            } else if (result is LiveDataResult.Error) {
                updateMenu(true)
                binding.progressView.setVisible(false)
                handleError(result.error!!)
            }
        }

        viewModel.isLoadingNextPage.observe(viewLifecycleOwner) { loading ->
            binding.bottomProgressView.setVisible(loading!!)
            updateMenu(!loading)
        }

        viewModel.deleteResult.observe(viewLifecycleOwner) { result ->
            if (result is LiveDataResult.Loading) {
                updateMenu(false)
                binding.progressView.setVisible(true)
            } else if (result is LiveDataResult.Success) {
                updateMenu(true)
                // The progress view is left showing because the dialog closes.
                dismiss()
            } else if (result is LiveDataResult.Error) {
                updateMenu(true)
                binding.progressView.setVisible(false)
                handleError(result.error!!)
            }
        }

        viewModel.loadData(groupId)
    }

    private fun hasEditPermission(): Boolean {
        // Both the permission and an open work order are required. A null workOrder counts as not
        // closed, because the check is != true.
        return UserPermissionChecker.hasPermission(Permission.TaskUserAndGroupRemove)
                && workDetailPresenter.workOrder?.isClosed != true
    }

    private fun updateMenu(enable: Boolean) {
        binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_delete)?.isEnabled = enable
    }

    companion object {
        const val PARAM_GROUP_ID = "PARAM_GROUP_ID"

        /**
         * Only the group id goes into the arguments Bundle. The presenter is resolved in onCreate,
         * including after the fragment is recreated.
         */
        fun newInstance(groupId: String): UserGroupDetailFragment {
            val fragment = UserGroupDetailFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_GROUP_ID, groupId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
