/*
 * Shows an inventory asset's cost data as a sectioned two-column grid, with a conversion-unit
 * picker and links into work order details. In onViewCreated the fragment sets the grid's span
 * rule, observes the view model's data and conversion LiveData, and only then calls load. Results
 * are written into the CostFragmentAdapter, which acts as shared state: the click handler and the
 * bottom-sheet delegate callbacks read the current data and conversion back from it. Choosing a
 * unit in the sheet sends its id to the view model, and the new ConversionState returns through
 * conversionObservable into the adapter.
 */
package com.norrorix.atom.features.inventory.asset.detail.cost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.features.inventory.asset.detail.base.AssetDetailSubFragment
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.Resource
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSectionRecyclerViewAdapter
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.inventory.UnitConversion
import com.norrorix.atom.models.inventory.UsageOfWork
import com.norrorix.atom.models.inventory.UsageSummary

class CostFragment : AssetDetailSubFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView, GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate {

    companion object {
        private const val TAG_CONVERSION_UNIT = "conversionUnit"
        /**
         * Passed to the bottom sheet as its request code; the delegate callbacks below ignore
         * requestCode and always answer for the conversion list.
         */
        private const val REQUEST_CONVERSION_UNIT = 1
    }

    var sessionManager: SessionManager = SessionManager.shared

    /**
     * Built lazily on first access, which happens in onViewCreated. The presenter comes from a
     * hosting AssetDetailActivity, else from assetDetailPresenter, and creation throws if neither
     * is available.
     */
    private val viewModel: CostFragmentViewModel by viewModels {
        val presenter = (activity as? AssetDetailActivity)?.presenter ?: assetDetailPresenter
        ?: throw RuntimeException("Inject AssetDetailActivityPresenter mock to test")
        CostFragmentViewModel.Factory(presenter)
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding =
        ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override val tabToolbar: Toolbar
        get() = binding.appBarLayoutContainer.toolbar

    override fun onCreateRecyclerView(): RecyclerViewBuilder =
        RecyclerViewBuilder
            .Builder(requireContext())
            .withLayoutManager(GridLayoutManager(requireContext(), 2))
            .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
            .withAdapter(CostFragmentAdapter(sessionManager) { _, indexPath, _ ->
                val adapter = binding.recyclerView.adapter as CostFragmentAdapter
                // Section 0 opens the unit picker, section 2 holds work orders, and taps in any
                // other section do nothing.
                when (indexPath.section) {
                    0 -> adapter.conversion?.let { showConversionUnits(it) } // Conversion
                    // getOrNull ignores a row outside the work order list. Every work order id is
                    // passed as workListToNavigate, each paired with 0L, so the detail screen
                    // receives the whole list and not just the tapped item.
                    2 -> adapter.data?.third?.getOrNull(indexPath.row) // Work orders
                        ?.let {
                            // Open work order detail
                            startActivity(WorkOrderDetailActivity.newIntent(
                                requireContext(),
                                0,
                                it.id,
                                workListToNavigate = adapter.data?.third?.map { Pair(0L, it.id) }))
                        }
                }
            })
            .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)
        binding.recyclerView.setBackgroundColor(requireContext().getColor(R.color.white))
        initListLayout()

        // Both observers cast the recycler's adapter to CostFragmentAdapter, so the adapter must
        // be attached before any value is delivered.
        viewModel.dataObservable.observe(viewLifecycleOwner, dataObserver)
        viewModel.conversionObservable.observe(viewLifecycleOwner) {
            val adapter = binding.recyclerView.adapter as CostFragmentAdapter
            adapter.conversion = it
        }

        // Called after both observers are registered.
        viewModel.load()
    }

    private fun showConversionUnits(conversion: ConversionState) {
        // Guards against a repeated tap stacking a second sheet while one is already shown.
        if (childFragmentManager.findFragmentByTag(TAG_CONVERSION_UNIT) != null) return

        val title = getString(R.string.conversion_unit)
        // indexOf yields -1 when the selected unit is not in the list, and that value is passed on
        // unchanged as selectedIndex.
        val infoIndex = conversion.units.indexOf(conversion.selected)
        val fragment = GenericStringListBottomSheetDialogFragment.newInstance(
            REQUEST_CONVERSION_UNIT, title, selectedIndex = infoIndex)
        fragment.show(childFragmentManager, TAG_CONVERSION_UNIT)
    }

    private val conversion: ConversionState?
        get() = (binding.recyclerView.adapter as CostFragmentAdapter).conversion

    /**
     * Sheet positions line up one-to-one with conversion.units, which the subtitle and selection
     * callbacks rely on. A null unit becomes an empty string, and with no conversion the sheet
     * gets an empty list.
     */
    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> =
        conversion?.units?.map {
            (it.unit ?: "").uppercase()
        }.orEmpty()

    override fun onGetStringBottomSheetItemSubtitle(requestCode: Int, position: Int): String? {
        val adapter = binding.recyclerView.adapter as CostFragmentAdapter
        // The base unit for the equation subtitle is the unit of the asset's budget; it is null
        // until data has loaded.
        val base = adapter.data?.first?.budget?.unit

        return conversion?.units?.getOrNull(position)?.let { UnitConversion.formatEquation(it, base) }
    }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        // Only the unit id is sent. The adapter's conversion is replaced later, when
        // conversionObservable emits.
        conversion?.units?.getOrNull(position)?.let { viewModel.selectConversionUnit(it.id) }
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // Runs after super so the zero bottom padding overrides whatever the base class applied
        // from the insets.
        binding.root.setBottomPadding(0)
    }

    private fun initListLayout() {
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapter =
                        binding.recyclerView.adapter as BaseSectionRecyclerViewAdapter
                    // Items in section 1 take one of the two spans, so they sit two per row; every
                    // other section spans the full width.
                    return if (adapter.getIndexPath(position).section == 1) 1 else 2
                }
            }
    }

    override fun onProgress() {

    }

    override fun onDataLoaded(response: AssetDetailResponse) {
        super.onDataLoaded(response)
        // The toolbar shows the asset name from the shared detail response; onRenamed keeps it in
        // step after a rename.
        tabToolbar.title = response.asset.name

    }

    override fun onRenamed(newName: String) {
        tabToolbar.title = newName

    }

    private val dataObserver = Observer<Resource<Triple<InventoryAsset, UsageSummary, List<UsageOfWork>>>> {
        // The progress view is visible only while Loading; both Success and Error hide it.
        binding.progressView.setVisible(it is Resource.Loading)

        // On Success the adapter's data is replaced by the (asset, usage summary, work orders)
        // triple. On Error the code goes to handleError, and other states only toggle progress.
        when (it) {
            is Resource.Success -> {
                (binding.recyclerView.adapter as CostFragmentAdapter).data = it.data
            }

            is Resource.Error -> {
                handleError(it.code)
            }

            else -> {}
        }
    }
}
