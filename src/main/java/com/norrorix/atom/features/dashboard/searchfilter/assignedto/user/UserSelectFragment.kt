/*
 * Shows a paged list of users that can be toggled into a shared selection. On creation the
 * fragment walks up its parent fragments to the nav dialog and takes that dialog's selection
 * helper. The adapter reads this helper, and the helper's update stream redraws the list. The
 * presenter is subscribed once the view exists and unsubscribed when it is destroyed, and it
 * reports back through onLoading, onListLoaded and onLoadingError. The first page uses the
 * enclosing tab dialog's progress view, while later pages use a bottom progress view.
 */
package com.norrorix.atom.features.dashboard.searchfilter.assignedto.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.databinding.ViewRecyclerviewBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.UserAndGroupSelectNavDialogFragment
import com.norrorix.atom.features.dashboard.searchfilter.assignedto.UserAndGroupSelectTabDialogFragment
import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.setVisibleAnimated
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.base.BaseUser

class UserSelectFragment : BaseFragment<ViewRecyclerviewBinding>(), HasRecyclerView, UserSelectFragmentPresenterContract.View {

  /**
   * Tapping a row looks up its user and toggles that user in the helper under key 0. Nothing
   * happens if the index has no user or no helper was found.
   */
  private val adapter: UserSelectFragmentAdapter by lazy {
    UserSelectFragmentAdapter(sessionUser) { _, indexPath, _ ->
      adapter.getUser(indexPath)?.let { user ->
        userSelectionHelper?.toggle(0, user.id, user)
      }
    }
  }

  override fun inflateLayout(layoutInflater: LayoutInflater) = ViewRecyclerviewBinding.inflate(layoutInflater)

  override fun onCreateRecyclerView() = RecyclerViewBuilder
    .Builder(requireContext())
    .withAdapter(adapter)
    .withItemDecoration(
      BaseDividerItemDecoration(requireContext()),
      BaseSpacesItemDecoration()
    )
    .build()

  /**
   * The session user is read once, when the fragment instance is constructed, and is passed to the
   * adapter.
   */
  val sessionUser = SessionManager.shared.currentSession.user

  var userSelectionHelper: SelectHelperViewModel<BaseUser>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    var parentFragment = parentFragment
    // The loop only ends on an ancestor of this type, so this fragment must be hosted somewhere
    // beneath one.
    while (parentFragment !is UserAndGroupSelectNavDialogFragment) {
      parentFragment = parentFragment?.parentFragment
    }
    userSelectionHelper = parentFragment.let { it as UserAndGroupSelectNavDialogFragment }.userSelectHelper
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapter.userSelectionHelper = userSelectionHelper
    // The observer is bound to the view lifecycle, so it is dropped with the view. Any selection
    // change redraws the whole list.
    userSelectionHelper?.updateObservable?.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
    initRecyclerViewForPaging()
    // Subscribing comes before load so the first loading callback reaches this view.
    presenter.subscribe(this)
    presenter.load()
  }

  override fun onDestroyView() {
    presenter.unsubscribe()
    super.onDestroyView()
  }

  /**
   * The use cases come from a nullable repository, so the presenter may receive null.
   */
  var presenter = UserSelectFragmentPresenter(AtomApplication.repository()?.userUseCases)

  private fun initRecyclerViewForPaging() = binding.recyclerView.addOnScrollListener(
    object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Load the next page once scrolling has stopped at the bottom
        if (recyclerView.canScrollVertically(1) || newState != RecyclerView.SCROLL_STATE_IDLE) return
        presenter.loadMore()
      }
    }
  )

  override fun onLoading(page: Int) {
    // Page 1 is the first load, and any later page counts as paging. The empty view is hidden for
    // every load.
    if (page > 1) {
      showBottomProgressView(true)
    } else {
      var parentFragment = parentFragment
      while (parentFragment !is UserAndGroupSelectTabDialogFragment) {
        parentFragment = parentFragment?.parentFragment
      }
      parentFragment.let { (it as UserAndGroupSelectTabDialogFragment).binding }?.progressView?.setVisible(true)
    }
    binding.emptyViewContainer.emptyView.setVisibleAnimated(false)
  }

  override fun onListLoaded(add: Boolean, list: List<BaseUser>) {
    var parentFragment = parentFragment
    while (parentFragment !is UserAndGroupSelectTabDialogFragment) {
      parentFragment = parentFragment?.parentFragment
    }
    // Both progress views are hidden whichever one was shown. The add flag is passed to the
    // adapter unchanged.
    parentFragment.let { (it as UserAndGroupSelectTabDialogFragment).binding }?.progressView?.setVisible(false)
    showBottomProgressView(false)
    adapter.onListLoaded(add, list)
  }

  override fun onLoadingError(error: Throwable) {
    var parentFragment = parentFragment
    while (parentFragment !is UserAndGroupSelectTabDialogFragment) {
      parentFragment = parentFragment?.parentFragment
    }
    parentFragment.let { (it as UserAndGroupSelectTabDialogFragment).binding }?.progressView?.setVisible(false)
    showBottomProgressView(false)
    handleError(error)
  }

  private fun showBottomProgressView(show: Boolean) {
    binding.bottomProgressView.setVisible(show)
    // Posting waits until the progress view has been laid out so its height is known. For example,
    // margins of 8 and 8 with a height of 48 give a bottom padding of 64, which keeps the last
    // rows clear of the spinner.
    binding.bottomProgressView.post {
      binding.recyclerView.setBottomPadding(if (show) binding.bottomProgressView.let { it.layoutParams as CoordinatorLayout.LayoutParams }.let { it.topMargin + it.bottomMargin + binding.bottomProgressView.height } else 0)
    }
  }

  /**
   * Insets are ignored here, so the list's padding is set only by showBottomProgressView.
   */
  override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
  }
}
