/*
 * A full-screen dialog lists one user's groups and lets the user pick one or several. onCreate
 * reads the arguments and builds the presenter, onViewCreated seeds the adapter and subscribes,
 * and onDestroyView unsubscribes. Loaded groups go into the adapter, and each tap toggles the
 * adapter's set of selected ids. When the dialog closes after at least one tap, and the parent
 * fragment implements UserGroupSelectDelegate, the selected groups are passed to it together with
 * the request code.
 */
package com.norrorix.atom.foundation.select.usergroup

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.UserGroupInfo

class SelectUserGroupOfUserFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView, HasToolbar, SelectUserGroupOfUserContract.View {

    lateinit var userId: String

    var requestCode: Int = 0

    var isSingleSelect: Boolean = false

    /**
     * Set by any tap and never reset; a dialog closed without a tap reports nothing, even when ids
     * were preselected through the arguments.
     */
    private var isUpdated: Boolean = false

    private lateinit var presenter: SelectUserGroupOfUserPresenter

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(SelectUserGroupOfUserFragmentAdapter { _, position, _ ->
                isUpdated = true
                (binding.recyclerView.adapter as SelectUserGroupOfUserFragmentAdapter)
                    .toggleSelection(position)

                if (isSingleSelect) {
                    dismiss()
                }
            })
            .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder().build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()

        requestCode = requireArguments().getInt(PARAM_REQUEST_CODE)
        isSingleSelect = requireArguments().getBoolean(PARAM_IS_SINGLE_SELECT)
        // A missing user id becomes an empty string and is passed to the presenter unchanged.
        userId = requireArguments().getString(PARAM_USER_ID) ?: ""
        presenter = SelectUserGroupOfUserPresenter(atomApplication.repository?.userRepo, userId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayoutContainer.toolbar.title = getString(R.string.select_group)
        (binding.recyclerView.adapter as SelectUserGroupOfUserFragmentAdapter).run {
            isSingleSelect = this@SelectUserGroupOfUserFragment.isSingleSelect
            // The preselected ids are copied into a mutable list, or an empty list when the
            // argument is absent, before subscribing, so the first bind after loading already
            // shows the checkmarks.
            selected = requireArguments().getStringArray(PARAM_SELECTED)?.toMutableList() ?: mutableListOf()
        }
        // Marked busy here and marked idle again in onLoaded, onNetworkError or onDismiss,
        // whichever runs first.
        setTestBusy()
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // Unsubscribing before super detaches the view and clears the pending load, so a late
        // result cannot touch a binding that is being torn down.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setTestIdle()

        (binding.recyclerView.adapter as SelectUserGroupOfUserFragmentAdapter).run {
            // The result is sent only when something was tapped and the parent fragment can
            // receive it; a dialog shown without a parent fragment reports nowhere.
            if (isUpdated && parentFragment != null && parentFragment is UserGroupSelectDelegate) {
                // Filtering the loaded list keeps load order rather than tap order: with groups
                // loaded as A, B, C and selected ids C, A, the parent receives A, C. If the groups
                // never loaded, userGroups is null and nothing is sent.
                userGroups?.filter {
                    selected.contains(it.id)
                }?.let {
                    (parentFragment as UserGroupSelectDelegate).onUserGroupSelected(requestCode, it)
                }
            }
        }
    }

    override fun onLoaded(userGroups: List<UserGroupInfo>) {
        binding.progressView.setVisible(false)
        (binding.recyclerView.adapter as SelectUserGroupOfUserFragmentAdapter).run {
            this.userGroups = userGroups
        }
        setTestIdle()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
        setTestIdle()
    }

    companion object {
        private const val PARAM_REQUEST_CODE = "requestCode"
        private const val PARAM_USER_ID = "userId"
        private const val PARAM_IS_SINGLE_SELECT = "isSingleSelect"
        private const val PARAM_SELECTED = "selected"

        fun newInstance(
            requestCode: Int,
            userId: String,
            singleSelect: Boolean,
            selected: List<String>? = null,
        ): SelectUserGroupOfUserFragment {
            return SelectUserGroupOfUserFragment().apply {
                // A null selection is stored as a null array, which onViewCreated reads back as an
                // empty list.
                arguments = bundleOf(
                    PARAM_REQUEST_CODE to requestCode,
                    PARAM_USER_ID to userId,
                    PARAM_IS_SINGLE_SELECT to singleSelect,
                    PARAM_SELECTED to selected?.toTypedArray(),
                )
            }
        }
    }
}
