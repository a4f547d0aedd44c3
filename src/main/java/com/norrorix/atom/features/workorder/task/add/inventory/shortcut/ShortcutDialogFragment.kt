/*
 * Full-screen dialog that hosts a nested navigation graph for picking inventory shortcuts. Its
 * launch arguments are read in onCreate and passed unchanged as the graph's start arguments, so
 * screens inside the graph see the same isAddFolder, taskId, taskLocalId and initFolder. The
 * dialog keeps selected folders and assets in maps keyed by id. Child screens reach these maps
 * through their parent fragments and change them through the toggle methods. A back press first
 * goes up the graph and falls back to the base handling only when the graph cannot go up.
 */
package com.norrorix.atom.features.workorder.task.add.inventory.shortcut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewEmptyFramelayoutBinding
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder

class ShortcutDialogFragment: BaseDialogFragment<ViewEmptyFramelayoutBinding>() {
  
  private var isAddFolder = false
  private var taskId: String? = null
  private var taskLocalId: Long = 0
  private var initFolder: String? = null
  
  var navHostFragment: NavHostFragment? = null
  var selectedFolders = mutableMapOf<String, InventoryTreeFolder>()
  var selectedAssets = mutableMapOf<String, InventoryTreeAsset>()
  
  companion object {
    private const val paramIsAddFolder = "isAddFolder"
    private const val paramTaskId = "taskId"
    private const val paramTaskLocalId = "taskLocalId"
    private const val paramInitFolder = "initFolder"
  
    // Stores all four values in the fragment arguments so they are available again when the system
    // recreates the fragment. A null taskId or initFolderId is stored as null.
    fun newInstance(isAddFolder: Boolean, taskId: String?, taskLocalId: Long, initFolderId: String?): ShortcutDialogFragment {
      val fragment = ShortcutDialogFragment()
      val args = Bundle().apply {
        putBoolean(paramIsAddFolder, isAddFolder)
        putString(paramTaskId, taskId)
        putLong(paramTaskLocalId, taskLocalId)
        putString(paramInitFolder, initFolderId)
      }
      fragment.arguments = args
      return fragment
    }
  }
  
  override fun inflateLayout(layoutInflater: LayoutInflater): ViewEmptyFramelayoutBinding =
    ViewEmptyFramelayoutBinding.inflate(layoutInflater)
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setFullScreenWindowStyle()
    isAddFolder = requireArguments().getBoolean(paramIsAddFolder)
    taskId = requireArguments().getString(paramTaskId)
    taskLocalId = requireArguments().getLong(paramTaskLocalId)
    initFolder = requireArguments().getString(paramInitFolder)
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupNavHost()
  }
  
  override fun onDestroyView() {
    // The reference is dropped together with the view, and setupNavHost creates a fresh host each
    // time the view is created.
    navHostFragment = null
    super.onDestroyView()
  }
  
  override fun onNavigationBackPressed() {
    if (navHostFragment?.navController?.navigateUp() == false) super.onNavigationBackPressed()
  }
  
  private fun setupNavHost() {
    navHostFragment = NavHostFragment()
    val transaction = childFragmentManager.beginTransaction()
    transaction.replace(R.id.rootView, navHostFragment!!)
    // commitNow attaches the host synchronously, so its navController is ready for setGraph a few
    // lines below.
    transaction.commitNow()
    val args = bundleOf(
      paramIsAddFolder to isAddFolder,
      paramTaskId to taskId,
      paramTaskLocalId to taskLocalId,
      paramInitFolder to initFolder)
    navHostFragment!!.navController.setGraph(R.navigation.nav_task_add_shortcut, args)
  }
  
  fun toggleSelectedFolder(folder: InventoryTreeFolder) {
    // Toggling the same id twice deselects it, and any object with a matching id removes the
    // stored one.
    if (selectedFolders.containsKey(folder.id)) selectedFolders.remove(folder.id)
    else selectedFolders[folder.id] = folder
  }
  
  fun toggleSelectedAsset(asset: InventoryTreeAsset) {
    if (selectedAssets.containsKey(asset.id)) selectedAssets.remove(asset.id)
    else selectedAssets[asset.id] = asset
  }
  
}
