/*
 * Shows a full-screen dialog that lists the stock usage entries of a work task's material, with a
 * toolbar and a divider-decorated list. A view model is built from the task detail presenter, the
 * repository's work task use cases and the "id" argument. Its data and remove observables drive
 * the progress view, the adapter contents and the toolbar menu. Row clicks open the asset detail
 * screen, remove an entry or open an edit dialog, and the add menu opens an empty edit dialog. The
 * presenter must be set before the view model is first used, because the factory reads it only
 * once.
 */
package com.norrorix.atom.features.workorder.task.material

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.workorder.task.TaskDetailFragment
import com.norrorix.atom.features.workorder.task.TaskDetailFragmentPresenter
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.UserRole
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class StockUsageFragment : BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar,
    HasRecyclerView,
    MaterialAssetEntryDataSource {

    var schemaManager: SchemaPresenter = AtomApplication.schemaManager()
    var taskDetailPresenter : TaskDetailFragmentPresenter? = null

    /**
     * The factory runs lazily on first access, which is in onViewCreated after taskDetailPresenter
     * has been resolved. The !! throws if the fragment has no "id" argument, which newInstance
     * supplies.
     */
    private val viewModel: StockUsageFragmentViewModel by viewModels {
        StockUsageFragmentViewModel.Factory(
            taskDetailPresenter,
            atomApplication.repository?.workTaskUseCases,
            requireArguments().getString(paramId)!!
        )
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar() =
        ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_expand_more)
            .withTitle(R.string.inventory_usage)
            .build()

    override fun onCreateRecyclerView() =
        RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext())
            )
            .withAdapter(StockUsageFragmentAdapter(schemaManager) { view, indexPath, longClick ->
                val adapter = binding.recyclerView.adapter as StockUsageFragmentAdapter
                // Clicks are ignored until the adapter holds loaded data.
                adapter.data?.also { data ->
                    if (view?.id == R.id.menuButton) {
                        requireContext().also { context ->
                            startActivity(
                                AssetDetailActivity.newIntent(
                                    context,
                                    data.materialAsset.assetId,
                                    0L
                                )
                            )
                        }
                    } else if (view?.id == R.id.button2) {
                        removeUsage(data.entries[indexPath.row])
                    } else {
                        StockUsageEditFragment.newInstance(
                            data.materialAsset.assetId,
                            data.entries[indexPath.row].localId,
                            data.entries[indexPath.row].id
                        )
                            .show(childFragmentManager, "editUsage")
                    }
                }
            })
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A presenter assigned from outside is kept; otherwise the parent TaskDetailFragment's
        // presenter is used, and the field stays null if the parent is any other type.
        if(taskDetailPresenter == null) {
            this.taskDetailPresenter = (parentFragment as? TaskDetailFragment)?.presenter
        }

        viewModel.dataObservable.observe(viewLifecycleOwner, dataObserver)
        viewModel.removeObservable.observe(viewLifecycleOwner, removeObserver)
        // Both observers are attached before load, so its Loading and result states reach the
        // screen.
        viewModel.load()
    }

    /**
     * A Loading result shows the progress view. A Success result replaces the list and rebuilds
     * the menu, because the add button depends on the loaded work and task. An Error result goes
     * to handleError with its code.
     */
    private val dataObserver = Observer<Resource<StockUsageFragmentViewModel.Data>> { result ->
        binding.progressView.setVisible(result is Resource.Loading)
        if (result is Resource.Success) {
            val adapter = binding.recyclerView.adapter as StockUsageFragmentAdapter
            adapter.setList(result.data)
            updateMenu()
        } else if (result is Resource.Error) {
            handleError(result.code)
        }
    }

    private fun updateMenu() {
        // The menu is cleared first so that repeated successful loads do not stack duplicate add
        // items.
        binding.appBarLayoutContainer.toolbar.menu.clear()
        val adapter = binding.recyclerView.adapter as StockUsageFragmentAdapter
        val currentSession = SessionManager.shared.currentSession
        val isALDOTPriv =
            currentSession.isAldot || currentSession.isARDOT
            || currentSession.isMdot || currentSession.isOcp
        // The work counts as checked in when its localId is nonzero; missing data or work gives 0.
        // Example: with isMdot true and a work localId of 5, no add button is shown.
        val isWorkCheckedIn = (adapter.data?.work?.localId ?: 0L) != 0L

        // The add button is only considered when the adapter reports that editing is allowed.
        if (adapter.canEdit(null)) {
            if (isALDOTPriv && isWorkCheckedIn) {
                // do not show add button
            } else {
                binding.appBarLayoutContainer.toolbar.inflateMenu(R.menu.add)
                binding.appBarLayoutContainer.toolbar.setOnMenuItemClickListener { menuItem ->

                    // check-in validation for inspector
                    var isCheckedIn = true
                    // An inspector may add usage only if listed among the task's users; a null
                    // task or users list makes find yield null, so the alert is shown instead.
                    if(currentSession.user?.role == UserRole.Inspector) {
                        val user = adapter.data?.task?.users?.find { it.id == currentSession.user?.id }
                        isCheckedIn = user != null
                    }

                    if(isCheckedIn) {
                        StockUsageEditFragment.newInstance(viewModel.id)
                            .show(childFragmentManager, "addStockUsage")
                    } else {
                        showAlertDialog(R.string.add_usage, R.string.need_checkin_to_add_usage)
                    }
                    // Returning true marks every menu item click as handled.
                    true
                }
            }
        }
    }

    private fun removeUsage(item: MaterialAssetEntry) {
        viewModel.remove(item)
    }

    /**
     * On success the adapter drops the returned entry; the !! assumes a Success result always
     * carries data.
     */
    private val removeObserver = Observer<Resource<MaterialAssetEntry>> { result ->
        binding.progressView.setVisible(result is Resource.Loading)
        if (result is Resource.Success) {
            val adapter = binding.recyclerView.adapter as StockUsageFragmentAdapter
            adapter.onRemoved(result.data!!)
        } else if (result is Resource.Error) {
            handleError(result.code)
        }
    }

    /**
     * Exposes the view model as this fragment's material entry data source.
     */
    override fun onGetMaterialEntryDataSource() = viewModel
    /**
     * When the remaining quantity is exceeded, the usage list is reloaded.
     */
    override fun onExceedRemaining() {
        viewModel.load()
    }

    companion object {
        const val paramId = "id"

        /**
         * Stores the id under paramId, where the view model factory reads it.
         */
        fun newInstance(id: String): StockUsageFragment {
            val fragment = StockUsageFragment()
            val b = bundleOf(paramId to id)
            fragment.arguments = b
            return fragment
        }
    }
}
