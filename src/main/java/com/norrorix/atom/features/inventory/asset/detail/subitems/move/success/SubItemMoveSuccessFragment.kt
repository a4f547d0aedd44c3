/*
 * Shows the outcome of moving a sub-item as a list with a close button in the toolbar, inside a
 * SubItemMoveNavHostFragment found by walking up the parent fragments. After the view is created
 * it observes the host view model's input and hands each successful value to the adapter, which
 * builds the rows. Tapping the from or to button on an asset row opens that asset's detail screen.
 * Closing dismisses the whole host, not just this screen.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostFragment
import com.norrorix.atom.features.inventory.asset.detail.subitems.move.SubItemMoveNavHostViewModel
import com.norrorix.atom.foundation.extension.setDefaultStyle
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class SubItemMoveSuccessFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(), HasToolbar,
  HasRecyclerView {

  private val args: SubItemMoveSuccessFragmentArgs by navArgs()

  /**
   * Must be set before the lazy adapter is first read, because the adapter takes it when it is
   * built; onCreate keeps any value already assigned.
   */
  lateinit var schemaManager: SchemaPresenter

  private val adapter: SubItemMoveSuccessFragmentAdapter by lazy {
    SubItemMoveSuccessFragmentAdapter(
      args.isReplace,
      schemaManager
    ) { view, indexPath, _ ->
      adapter.input?.takeIf { it.isValidInput() }?.let {
        (adapter.currentList[indexPath.row] as? SubItemMoveSuccessFragmentAdapter.Item.AssetInfo)?.let { assetInfo ->
          if (view?.id == R.id.from_asset_button) {
            startActivity(
              AssetDetailActivity.newIntent(requireContext(), assetInfo.source.id, 0L)
            )
          } else if (view?.id == R.id.to_asset_button){
            startActivity(
              AssetDetailActivity.newIntent(requireContext(), assetInfo.target.id, 0L)
            )
          }
        }
      }
    }
  }

  override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
    return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
  }

  override fun onCreateToolbar(): ToolbarBuilder {
    return ToolbarBuilder.Builder()
      .withNavigationIcon(R.drawable.ic_close)
      .build()
  }

  override fun onCreateRecyclerView(): RecyclerViewBuilder {
    return RecyclerViewBuilder.Builder(requireContext())
      .withItemDecoration(BaseSpacesItemDecoration())
      .withAdapter(adapter)
      .build()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The isInitialized check leaves an injected SchemaPresenter in place instead of replacing it
    // with the application's.
    if (!::schemaManager.isInitialized) {
      schemaManager = getAtomApplication().schemaManager
    }

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.appBarLayoutContainer.toolbar.setDefaultStyle()
    binding.recyclerView.setBackgroundResource(R.color.contentBackground)

    // walk up the fragment hierarchy to the hosting move nav fragment
    var parent: Fragment? = parentFragment
    while (parent != null && parent !is SubItemMoveNavHostFragment) {
      parent = parent.parentFragment
    }
    (parent as? SubItemMoveNavHostFragment)?.let { moveNavHostFragment ->
      moveNavHostFragment.viewModel?.inputObservable?.observe(viewLifecycleOwner) {
        // Only Success results change the list, and only the Input half of the pair is used; other
        // results leave the current rows as they are.
        if(it is LiveDataResult.Success<Pair<SubItemMoveNavHostViewModel.Action, SubItemMoveNavHostViewModel.Input>>) {
          adapter.setData(it.data!!.second)
        }
      }
    }
  }


  /**
   * This uses the same upward walk as onViewCreated; if no host is found, the press does nothing.
   */
  override fun onNavigationBackPressed() {
    var parent: Fragment? = parentFragment
    while (parent != null && parent !is SubItemMoveNavHostFragment) {
      parent = parent.parentFragment
    }
    (parent as? SubItemMoveNavHostFragment)?.dismiss()
  }
}
