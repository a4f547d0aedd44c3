/*
 * Full-screen dialog where the user searches a paged list of team members, picks some, and hands
 * the picks back to its host. On view creation it finds the host callback, seeds the adapter with
 * the host's current selection, subscribes the presenter and starts the first load. Typing drives
 * presenter search, and reaching the bottom of the list drives loadMore. The presenter reports
 * back through onLoading, onListLoaded and onLoadingError. Each selection change re-evaluates the
 * toolbar's clear item, and dismissing sends the sorted selection with the request code to the
 * host.
 */
package com.norrorix.atom.features.dashboard.searchfilter.team

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarSearchboxRecyclerview2Binding
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.base.BaseUser
import timber.log.Timber

class TeamMemberSelectDialogFragment : BaseDialogFragment<ViewAppbarSearchboxRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView, TeamMemberSelectDialogPresenterContract.View {

    /**
     * Assigned in onViewCreated; stays null when neither host implements the interface, and then
     * no selection is reported on dismiss.
     */
    var callback: TeamMemberSelectCallback? = null
    private var requestCode: Int = 0
    /**
     * Built at construction from the application repository, whose userUseCases is reached through
     * a safe call and may be null.
     */
    var presenter: TeamMemberSelectDialogPresenter =
        TeamMemberSelectDialogPresenter(AtomApplication.repository()?.userUseCases)
    private var titleRes = R.string.team_members
    /**
     * Held in a field so that the same instance added in onViewCreated can be removed in
     * onDestroyView; each text change searches with the full current text.
     */
    private var textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.search(s.toString())
        }

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarSearchboxRecyclerview2Binding {
        return ViewAppbarSearchboxRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(titleRes)
            .withMenu(R.menu.clear)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        // requireArguments throws if the fragment was created without arguments, which is why
        // newInstance sets them.
        val showUnAssigned = requireArguments().getBoolean(paramShowUnAssigned)

        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(
                TeamMemberSelectDialogFragmentAdapter(
                    showUnAssigned
                ) { _, indexPath, _ ->
                    val adapter = binding.recyclerView.adapter as TeamMemberSelectDialogFragmentAdapter
                    // Toggling the tapped position changes the selection, so the clear item's
                    // enabled state is recomputed right after.
                    adapter.toggleSelected(indexPath)
                    updateMenu()
                }
            )
            .withItemDecoration(
                *arrayOf(

                    BaseDividerItemDecoration(requireContext()),
                    BaseSpacesItemDecoration()
                )
            )
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullScreenWindowStyle()

        // Missing keys fall back to request code 0 and the default team members title.
        requestCode = requireArguments().getInt(paramRequestCode, 0)
        titleRes = requireArguments().getInt(paramTitleRes, R.string.team_members)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.setBackgroundResource(R.color.greyBackground)

        // A parent fragment takes precedence over the activity when both implement the callback.
        callback = if (parentFragment is TeamMemberSelectCallback) {
            parentFragment as TeamMemberSelectCallback
        } else if (activity is TeamMemberSelectCallback) {
            activity as TeamMemberSelectCallback?
        } else {
            Timber.d(
                "Parent Activity/Fragment should implement WorkStatusSelectCallback interface."
            )
            null
        }

        binding.emptyViewContainer.photoView.setImageResource(R.drawable.ic_search)
        binding.emptyViewContainer.messageView.setText(R.string.no_search_results)
        binding.searchTextLayout.editText?.addTextChangedListener(textWatcher)

        val adapter = binding.recyclerView.adapter as TeamMemberSelectDialogFragmentAdapter
        // The host's existing selection for this request code is given to the adapter before any
        // page is loaded.
        adapter.currentSelectedUser = callback?.onGetTeamMemberSelected(requestCode)

        updateMenu()

        initRecyclerViewForPaging()

        // The view is subscribed before load is requested.
        presenter.subscribe(this)
        presenter.load()
    }

    override fun onDestroyView() {
        // The same watcher instance added in onViewCreated is removed here, and the presenter is
        // released before the view goes away.
        binding.searchTextLayout.editText?.removeTextChangedListener(textWatcher)
        presenter.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Every menu item is handled the same way: the whole selection is dropped and every row is
     * rebound so no checked state remains.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = binding.recyclerView.adapter as TeamMemberSelectDialogFragmentAdapter
        adapter.selectedUser = null
        adapter.notifyItemRangeChanged(0, adapter.itemCount)

        updateMenu()
        return true
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        val adapter = binding.recyclerView.adapter as TeamMemberSelectDialogFragmentAdapter
        // Example: selected "bob" and "Alice" arrive as [Alice, bob] because sorting is
        // case-insensitive; a null or empty selection sends null rather than an empty list.
        callback?.onTeamMemberUpdated(
            requestCode = requestCode,
            userList = adapter.selectedUser?.values?.toList()?.sortedBy { it.fullName.lowercase() }
                .takeIf { adapter.selectedUser?.isNotEmpty() == true })

        super.onDismiss(dialog)
    }

    private fun initRecyclerViewForPaging() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Load the next page once the list has been scrolled to the bottom
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val text = binding.searchTextLayout.editText?.text.toString()
                    presenter.loadMore(text)
                }
            }
        })
    }

    override fun onLoading(page: Int) {
        // Page 2 and later show only the bottom spinner under the existing rows, while page 1
        // shows the main progress view.
        if (page > 1) {
            binding.bottomProgressView.setVisible(true)
        } else {
            binding.progressView.setVisible(true)
        }
        binding.emptyViewContainer.emptyView.setVisibleAnimated(false)
        // Paired with setTestIdle in both onListLoaded and onLoadingError, so every load ends idle
        // whether it succeeds or fails.
        setTestBusy()
    }

    override fun onListLoaded(add: Boolean, list: List<BaseUser>) {
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        val adapter = binding.recyclerView.adapter as TeamMemberSelectDialogFragmentAdapter
        // The add flag is forwarded to the adapter, which decides whether the list is extended or
        // replaced.
        adapter.onListLoaded(add, list)
        updateMenu()

        // The empty view reflects the adapter's list after the merge, so it appears only when
        // nothing at all is shown.
        binding.emptyViewContainer.emptyView.setVisibleAnimated((binding.recyclerView.adapter as TeamMemberSelectDialogFragmentAdapter).list.isEmpty())
        setTestIdle()
    }

    override fun onLoadingError(error: Throwable) {
        // The empty view is hidden so that a failure is reported by handleError rather than
        // looking like no results.
        binding.emptyViewContainer.emptyView.setVisibleAnimated(false)
        binding.progressView.setVisible(false)
        binding.bottomProgressView.setVisible(false)
        handleError(error)
        setTestIdle()
    }

    private fun updateMenu() {
        val adapter = binding.recyclerView.adapter as TeamMemberSelectDialogFragmentAdapter
        // Example: a null map or an empty map both disable clear, and a single selected user
        // enables it.
        val enabled = adapter.selectedUser.isNullOrEmpty().not()
        binding.appBarLayoutContainer.toolbar.menu.findItem(R.id.menu_clear)?.isEnabled = enabled
        binding.appBarLayoutContainer.toolbar.setMenuTextColor(
            if (enabled) R.color.colorAccent else R.color.inactiveIconColor
        )
    }

    companion object {
        const val paramRequestCode = "requestCode"
        const val paramTitleRes = "title"
        const val paramShowUnAssigned = "showUnAssigned"
        /**
         * The intended way to create the dialog, since the arguments it writes are the ones read
         * in onCreate and onCreateRecyclerView; showUnAssigned defaults to false.
         */
        fun newInstance(requestCode: Int, titleRes: Int, showUnAssigned: Boolean = false) =
            TeamMemberSelectDialogFragment().apply {
                arguments = bundleOf(
                    paramRequestCode to requestCode,
                    paramTitleRes to titleRes,
                    paramShowUnAssigned to showUnAssigned
                )
            }
    }
}
