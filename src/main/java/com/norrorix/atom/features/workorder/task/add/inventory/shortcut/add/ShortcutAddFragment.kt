/*
 * Review screen inside the shortcut dialog's graph that lists the selected folders (section 0) and
 * assets (other sections) and saves them to the task. When the view is created, it builds a
 * presenter once and subscribes it, then copies the dialog's selection maps into the adapter.
 * Tapping a row changes only the adapter's lists. Save passes both lists to the presenter, which
 * reports back through onProgress, onSaved or onNetworkError.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.task.add.inventory.shortcut.ShortcutDialogFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class ShortcutAddFragment: BaseFragment<ViewAppbarRecyclerview2Binding>(), HasRecyclerView, HasToolbar, ShortcutAddFragmentPresenterContract.View {
  
  private val args: ShortcutAddFragmentArgs by navArgs()
  private var presenter: ShortcutAddFragmentPresenter? = null
  private lateinit var schemaManager: SchemaPresenter

  override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding =
    ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
  
  override fun onCreateToolbar(): ToolbarBuilder =
    ToolbarBuilder.Builder()
      .withTitle(R.string.selected_items)
      .withMenu(R.menu.save)
      .setMenuTextColor(R.color.colorAccent)
      .build()
  
  override fun onCreateRecyclerView(): RecyclerViewBuilder =
    RecyclerViewBuilder.Builder(requireContext())
      .withItemDecoration(BaseDividerItemDecoration(requireContext()))
      .withAdapter(ShortcutAddFragmentAdapter(schemaManager) { _: View, indexPath: IndexPath, _: Boolean ->
        if (presenter?.isLoading == false) {
          val adapter = binding.recyclerView.adapter as ShortcutAddFragmentAdapter
          // Removes the row from the adapter's list only, so the dialog's selection maps keep the
          // item.
          if (indexPath.section == 0) (adapter.folders as? MutableList)?.removeAt(indexPath.row)
          else (adapter.assets as? MutableList)?.removeAt(indexPath.row)
          adapter.notifyItemRemoved(indexPath)
        }
      }).build()
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    schemaManager = (getAtomApplication()).schemaManager
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    
    // The presenter is kept across onDestroyView, so only the subscription is repeated when the
    // view is recreated.
    if (presenter == null) {
      val taskId = args.taskId
      val taskLocalId = args.taskLocalId
      // The host activity must be a WorkOrderDetailActivity, or this cast throws.
      val detailPresenter = (activity as WorkOrderDetailActivity).presenter
      presenter = ShortcutAddFragmentPresenter(taskId, taskLocalId, detailPresenter)
    }
    presenter?.subscribe(this)
    
    val adapter = binding.recyclerView.adapter as ShortcutAddFragmentAdapter
    // The parent is the NavHostFragment, and its parent is the dialog. Copying the values into new
    // lists keeps removals here out of the dialog's maps, so each view creation reloads the full
    // selection.
    val folders = (requireParentFragment().parentFragment as ShortcutDialogFragment).selectedFolders.values.toMutableList()
    val assets = (requireParentFragment().parentFragment as ShortcutDialogFragment).selectedAssets.values.toMutableList()
    adapter.setData(folders, assets)
  }
  
  override fun onDestroyView() {
    presenter?.unsubscribe()
    super.onDestroyView()
  }
  
  override fun onNavigationBackPressed() {
    (parentFragment?.parentFragment as ShortcutDialogFragment).onNavigationBackPressed()
  }
  
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val adapter = binding.recyclerView.adapter as ShortcutAddFragmentAdapter
    // Nothing is saved when both lists are null or empty, and returning true still marks the menu
    // item as handled.
    if (adapter.folders.isNullOrEmpty() && adapter.assets.isNullOrEmpty()) {
      return true
    }
    presenter?.save(adapter.folders!!, adapter.assets!!)
    return true
  }
  
  override fun onProgress() {
    binding.progressView.setVisible(true)
  }
  
  override fun onSaved() {
    // The whole dialog is dismissed only while this fragment is at least STARTED, so a save that
    // finishes while stopped leaves it open.
    if (lifecycle.currentState >= Lifecycle.State.STARTED) {
      (parentFragment?.parentFragment as? DialogFragment)?.dismiss()
    }
  }
  
  override fun onNetworkError(error: Throwable) {
    // Hides the progress view that onProgress showed, then hands the error to the base handling.
    binding.progressView.setVisible(false)
    handleError(error)
  }
}
