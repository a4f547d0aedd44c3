/*
 * Runs a bottom-sheet cart of task assets. Task info, asset details and the save request go
 * through AssetInputViewModel; results come back on three observables that fill or reset
 * AssetInputFragmentAdapter. Each cart change refreshes the title and save button and notifies the
 * Callback. The repository, session manager, presenter and callback can be injected through
 * setters. The presenter and callback fall back to the parent fragment in onCreate. The host must
 * call init after the view exists to start a session.
 */
package com.norrorix.atom.features.workorder.task.map.input.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBottomSheetWithTitleBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.features.workorder.task.map.TaskMapContainerFragment
import com.norrorix.atom.foundation.GlobalConfig
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopMargin
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.px
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.repository.repo.Repository

class AssetInputFragment :
  BaseFragment<ViewBottomSheetWithTitleBinding>(),
  HasRecyclerView {
  interface Callback {
    fun onAssetAddedToCart(items: List<TaskAsset>)
    fun dismissAssetInput()
    fun onAssetRemovedFromCart(
      items: List<TaskAsset>,
      count: Int,
    )
    fun onAssetSaved(items: List<TaskAsset>)
    fun onAssetInputOpened()
  }

  private var repository: Repository = AtomApplication.repository()!!

  fun getRepository(): Repository = repository

  fun setRepository(value: Repository) {
    repository = value
  }

  private var sessionManager: SessionManager = SessionManager.shared

  fun getSessionManager(): SessionManager = sessionManager

  fun setSessionManager(value: SessionManager) {
    sessionManager = value
  }

  /**
   * The view model is created lazily on first access, so taskDetailPresenter must already be set
   * by a setter or by onCreate, or the factory receives null.
   */
  val viewModel by viewModels<AssetInputViewModel> {
    AssetInputViewModel.Factory(repository, taskDetailPresenter)
  }

  private var taskDetailPresenter: TaskDetailFragmentPresenter? = null

  fun getTaskDetailPresenter(): TaskDetailFragmentPresenter? = taskDetailPresenter

  fun setTaskDetailPresenter(value: TaskDetailFragmentPresenter?) {
    taskDetailPresenter = value
  }

  private var callback: Callback? = null

  fun getCallback(): Callback? = callback

  fun setCallback(value: Callback?) {
    callback = value
  }

  override fun inflateLayout(inflater: LayoutInflater) =
    ViewBottomSheetWithTitleBinding.inflate(inflater)

  val adapter: AssetInputFragmentAdapter by lazy {
    // Clicks are ignored while a request is loading, so the cart cannot change under a pending
    // load or save.
    AssetInputFragmentAdapter(sessionManager) { view, indexPath, isAutoFocused ->
      if (viewModel.isLoading) return@AssetInputFragmentAdapter
      // The clicked row's field kind decides the action, looked up from the index path's flat
      // position. Only a click on the menu button of any other row removes that asset.
      when (adapter.fields[adapter.getPosition(indexPath)]) {
        AssetInputFragmentAdapter.Field.Description ->
          showAlertDialog(null, R.string.task_location_input_tooltip)
        AssetInputFragmentAdapter.Field.ClearButton -> clearAll()
        else -> {
          when (view?.id) {
            R.id.menuButton ->
              adapter.remove(indexPath)?.let { asset ->
                onAssetRemoved(asset)
              }
          }
        }
      }
    }
  }

  override fun onCreateRecyclerView(): RecyclerViewBuilder =
    RecyclerViewBuilder
      .Builder(requireContext())
      .withAdapter(adapter)
      .withItemDecoration(
        BaseDividerItemDecoration(requireContext()),
        BaseSpacesItemDecoration(),
      ).build()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injected values win; the parent is consulted only when nothing was set before creation.
    if (taskDetailPresenter == null) {
      taskDetailPresenter = (parentFragment as? TaskMapContainerFragment)?.taskDetailPresenter
    }
    if (callback == null) {
      callback = parentFragment as? Callback
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    binding.recyclerView.minimumHeight = GlobalConfig.taskMultiAssetCartMinHeight
    // The title container's height is known only after layout, so the list's top padding is
    // applied in a posted runnable.
    view.post {
      binding.recyclerView.setTopPadding(binding.titleContainer.height)
      binding.root.setTopMargin(R.id.titleContainer, (-8).px)
    }
    // All three observers share one progress view, so whichever emits last decides its visibility.
    viewModel.assetInfoObservable.observe(viewLifecycleOwner) { result ->
      binding.progressView.setVisible(result is LiveDataResult.Loading)
      when (result) {
        is LiveDataResult.Success -> {
          // Fetched details are appended to the cart, and the host then receives the whole cart,
          // not just the new items.
          adapter.addAssets(result.data!!)
          onCartChanged()
        }
        is LiveDataResult.Error -> {
          handleError(result.error)
        }
          else -> {}
      }
    }
    viewModel.saveObservable.observe(viewLifecycleOwner) { result ->
      binding.progressView.setVisible(result is LiveDataResult.Loading)
      when (result) {
        is LiveDataResult.Success -> {
          // After a successful save, the cart is emptied before the host receives the saved list.
          adapter.reset()
          callback?.onAssetSaved(result.data!!)
        }
        is LiveDataResult.Error -> {
          handleError(result.error)
        }
          else -> {}
      }
    }
    viewModel.taskObservable.observe(viewLifecycleOwner) { result ->
      binding.progressView.setVisible(result is LiveDataResult.Loading)
      when (result) {
        is LiveDataResult.Success -> {
          // The loaded task response is handed to the adapter before the host is told the input
          // has opened.
          adapter.taskResponse = result.data
          callback?.onAssetInputOpened()
        }
        is LiveDataResult.Error -> {
          handleError(result.error)
        }
          else -> {}
      }
    }
  }

  override fun onWindowInsetsChanged(
    statusBarInsets: Insets,
    navigationBarsInsets: Insets,
    imeInsets: Insets,
  ) {
    super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
    // The bottom padding keeps the last rows clear of the navigation bar.
    binding.recyclerView.setBottomPadding(navigationBarsInsets.bottom)
  }

  /**
   * Starts a fresh session: the cart is cleared and scrolled to the top. Task info is fetched only
   * once; later calls signal opening immediately from the cached response.
   */
  fun init() {
    initTitleBar()
    adapter.reset()
    binding.recyclerView.scrollToPosition(0)
    if (viewModel.taskResponse == null) {
      viewModel.loadTaskInfo()
    } else {
      callback?.onAssetInputOpened()
    }
  }

  private fun initTitleBar() {
    binding.backButton.setVisible(true)
    binding.closeButton.setVisible(false)
    binding.closeTextButton.setVisible(true)
    binding.backButton.setOnClickListener { dismiss() }
    binding.closeTextButton.setText(R.string.save)
    // Save does nothing while loading or with an empty cart, and hides the keyboard before sending
    // the cart.
    binding.closeTextButton.setOnClickListener {
      if (viewModel.isLoading) return@setOnClickListener
      adapter.assets?.let {
        if (it.isNotEmpty()) {
          hideKeyboard()
          viewModel.save(adapter.assets!!)
        }
      }
    }
    updateTitle()
    updateSaveButton()
  }

  private fun updateTitle() {
    val assets = adapter.assets ?: listOf()
    val assetCount = assets.size
    // The plural count and the formatted number are the same cart size, for example 0 assets when
    // the cart is null.
    binding.titleView.setText(
      requireContext().resources.getQuantityString(
        R.plurals.assets_selected,
        assetCount,
        assetCount,
      ),
    )
  }

  private fun updateSaveButton() {
    binding.closeTextButton.isEnabled = isValidateInput()
  }

  private fun onAssetRemoved(asset: TaskAsset) {
    updateTitle()
    updateSaveButton()
    // The host receives the removed asset and the remaining count. For example, removing one of
    // three assets reports a count of 2.
    callback?.onAssetRemovedFromCart(listOf(asset), adapter.assets?.size ?: 0)
  }

  fun removeAsset(id: String) {
    if (viewModel.isLoading) return
    // Cart assets live in section 1 of the adapter. An asset found at list index 2 is removed via
    // IndexPath(1, 2); an unknown id gives -1 and nothing happens.
    adapter.assets
      ?.indexOfFirst { it.id == id }
      ?.takeIf { it >= 0 }
      ?.let { index ->
        adapter.remove(IndexPath(1, index))
      }?.let { asset ->
        onAssetRemoved(asset)
      }
  }

  fun assetSelected(assetIds: List<String>) {
    if (viewModel.isLoading) return
    val assets = adapter.assets
    // Details are only requested when at least one selected id is not yet in the cart
    val ids =
      assetIds.filter { id ->
        assets?.none { it.id == id } ?: true
      }
    if (ids.isNotEmpty()) {
      viewModel.getAssetDetail(assetIds)
    }
  }

  fun getCurrentItems(): List<TaskAsset> = adapter.assets ?: listOf()

  /**
   * Save is enabled only for a non-empty cart that also passes the adapter's consistency check.
   */
  private fun isValidateInput(): Boolean = adapter.assets?.isNotEmpty() == true && adapter.validateDataConsistency()

  private fun dismiss() {
    callback?.dismissAssetInput()
  }

  fun onDismissed() {
    adapter.reset()
  }

  private fun clearAll() {
    // A copy is taken before reset so the host still receives the removed assets. The count is 0
    // because the cart is now empty.
    val assets = adapter.assets?.toList() ?: listOf()
    adapter.reset()
    callback?.onAssetRemovedFromCart(assets, 0)
    updateTitle()
    updateSaveButton()
  }

  fun isInCart(id: String): Boolean = adapter.assets?.any { id == it.id } ?: false

  /**
   * Returns true when at least one given id is in the cart; it returns false for an empty list or
   * no cart.
   */
  fun isAnyInCart(ids: List<String>): Boolean = adapter.assets?.any { ids.contains(it.id) } ?: false

  private fun onCartChanged() {
    updateTitle()
    updateSaveButton()
    callback?.onAssetAddedToCart(adapter.assets ?: listOf())
  }
}
