/*
 * Shows a full-screen dialog for editing an inventory asset: a toolbar with close and save actions
 * above a list of fields drawn by AssetEditFragmentAdapter. An AssetEditFragmentPresenter built in
 * onViewCreated drives the screen, calling back onProgress, onLoaded, onNetworkError and onSaved,
 * and is unsubscribed in onDestroyView. Tapping the cost or total-remaining field opens a child
 * dialog, and the values it returns through onBudgetUpdated and onNumberChanged are written into
 * the adapter. The save menu gathers the adapter's edited name, budget and permission flags and
 * hands them to the presenter.
 */
package com.norrorix.atom.features.inventory.asset.detail.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.auth.UserSession
import com.norrorix.atom.features.dashboard.createnew.asset.cost.AssetBudgetDataSource
import com.norrorix.atom.features.dashboard.createnew.asset.cost.EditAssetBudgetFragment
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivityPresenter
import com.norrorix.atom.features.inventory.asset.detail.edit.AssetEditFragmentAdapter.Field
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setInventoryStyle
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.input.GenericNumberInputCallback
import com.norrorix.atom.foundation.input.GenericNumberInputDialogFragment
import com.norrorix.atom.foundation.input.NumberInputParam
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.AssetBudgetType
import com.norrorix.atom.repo.domain.usecases.InventoryUseCases
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

class AssetEditFragment:
    BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasRecyclerView,
    HasToolbar,
    AssetEditFragmentPresenterContract.View,
    AssetBudgetDataSource.View,
    GenericNumberInputCallback{

    /**
     * The click handler reads adapter itself, which works because taps can only arrive after the
     * lazy value has been created.
     */
    private val adapter: AssetEditFragmentAdapter by lazy {
        AssetEditFragmentAdapter(currentSession, schemaManager) { view, position, _ ->
            when (adapter.fields[position]) {
                Field.Cost -> {
                    onCostClicked()
                }
                Field.StockButton -> adapter.toggleStockBased()
                Field.TotalRemaining -> {
                    // onNumberChanged ignores this request code and applies whatever value comes
                    // back to the total remaining.
                    GenericNumberInputDialogFragment.newInstance(
                        param = NumberInputParam.Builder()
                            .setTitle(getString(R.string.total_remaining))
                            .setInitValue(adapter.newBudget?.quantityRemaining)
                            .build(),
                        requestCode = 0
                    ).show(childFragmentManager, "totalRemaining")
                }
                else -> {}
            }
        }
    }

    lateinit var detailPresenter: AssetDetailActivityPresenter

    var inventoryUseCases: InventoryUseCases? = null

    private var presenter: AssetEditFragmentPresenter? = null

    lateinit var schemaManager: SchemaPresenter

    /**
     * Read once when the fragment is constructed, not on each use.
     */
    var currentSession: UserSession = SessionManager.shared.currentSession

    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewAppbarRecyclerview2Binding
            .inflate(layoutInflater)

    override fun onCreateToolbar() = ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withTitle(R.string.edit_inventory)
            .withMenu(R.menu.save)
            .setMenuTextColor(R.color.white)
            .build()

    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.InventoryTheme
        )
        // Each dependency is filled from the application or the host activity only while still
        // unset, so values assigned before onCreate are kept; the cast fails if the host is not
        // AssetDetailActivity.
        if (inventoryUseCases == null)
            inventoryUseCases = atomApplication.repository?.inventoryUseCases
        if (!this::detailPresenter.isInitialized)
            detailPresenter = (activity as AssetDetailActivity).presenter
        if (!this::schemaManager.isInitialized)
            schemaManager = atomApplication.schemaManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)
        binding.appBarLayoutContainer.toolbar.setInventoryStyle()
        // A new presenter is built and subscribed for every view, so a recreated view gets its
        // own.
        presenter = AssetEditFragmentPresenter(
            inventoryUseCases,
            schemaManager,
            detailPresenter
        ).apply {
            subscribe(this@AssetEditFragment)
        }
    }

    override fun onDestroyView() {
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    /**
     * The non-null assertion throws if the presenter reports an error without an exception.
     */
    override fun onNetworkError(error: ResponseException?) {
        binding.progressView.setVisible(false)
        handleError(error!!)
    }

    override fun onLoaded(asset: InventoryAsset) {
        binding.progressView.setVisible(false)
        adapter.asset = asset
    }

    override fun onSaved() {
        // dismiss commits a fragment transaction, which fails once state has been saved, so a save
        // that finishes while the fragment is stopped leaves the dialog open.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismiss()
        }
    }

    /**
     * Throws if called before onViewCreated has created the presenter.
     */
    override fun onAssetBudgetPresenter(): AssetBudgetDataSource.Presenter = presenter!!

    private fun onCostClicked() {
        val asset = adapter.asset
        // Fixed budgets get only a toast; any other budget type, and also a missing asset or
        // budget, opens the cost editor with the negation of the session's isSDDOT.
        when(asset?.budget?.budgetType) {
            AssetBudgetType.Fixed -> {
                Toast.makeText(
                    context,
                    R.string.not_allowed_edit_fixed_cost,
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                EditAssetBudgetFragment
                    .newInstance(!currentSession.isSDDOT)
                    .show(childFragmentManager, "editCost")
            }
        }
    }

    override fun onBudgetUpdated(rate: Double, type: String?) {
        adapter.onBudgetUpdated(rate, type)
    }

    /**
     * Every menu item leads here and the event is always consumed; an empty name makes the tap do
     * nothing and shows no message.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (adapter.newName.isEmpty()) {
            return true
        }
        presenter?.save(
            adapter.canRename(),
            adapter.canEdit(),
            adapter.newName,
            adapter.newBudget
        )
        return true
    }

    override fun onNumberChanged(requestCode: Int, value: Number?) {
        // A null value is passed on as null rather than zero.
        adapter.onTotalRemainingUpdated(value?.toDouble())
    }
}
