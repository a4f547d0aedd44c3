/*
 * Runs a full-screen dialog that adds or edits one material usage entry. The parent fragment
 * supplies the data source, and the view model is built from it and the bundle arguments. Load
 * results fill the adapter, and save results either dismiss the dialog or show an alert. The
 * adapter holds the entry being edited. Row taps open a user bottom sheet or a date picker, and
 * the save menu item runs local checks before asking the view model to save.
 */
package com.norrorix.atom.features.workorder.task.material

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.setMenuTextColor
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toUTCDate
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import com.norrorix.atom.repository.domain.workorder.workers.workasset.MaterialAssetEntryAddWorker
import java.util.Date

class StockUsageEditFragment: BaseDialogFragment<ViewAppbarRecyclerview2Binding>(),
    HasToolbar, HasRecyclerView,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate {
    companion object {
        const val paramAssetId = "assetId"
        const val paramLocalId = "localId"
        const val paramId = "id"

        /**
         * Leaving localId null stores null in the bundle, so the view model later receives 0,
         * because Bundle.getLong returns 0 for a null value.
         */
        fun newInstance(assetId: String, localId: Long? = null, id: String? = null): StockUsageEditFragment {
            val fragment = StockUsageEditFragment()
            fragment.arguments = bundleOf(
                paramAssetId to assetId,
                paramLocalId to localId,
                paramId to id)
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withNavigationIcon(R.drawable.ic_close)
            .withMenu(R.menu.save)
            .build()
    }

    /**
     * Must be non-null before viewModel is first read, because the factory force-unwraps it; the
     * caller may set it, otherwise onViewCreated takes it from the parent.
     */
    var entrySource: StockUsageFragmentViewModel? = null
    var sessionManager: SessionManager = SessionManager.shared
    var schemaManager: SchemaPresenter = AtomApplication.schemaManager()
    var inventoryUseCases = AtomApplication.repository()?.inventoryUseCases
    /**
     * Created lazily on first access, which happens in onViewCreated after entrySource has been
     * filled in; reading viewModel any earlier with no entrySource throws.
     */
    private val viewModel: StockUsageEditFragmentViewModel by viewModels { StockUsageEditFragmentViewModel.Factory(
        sessionManager, inventoryUseCases, entrySource!!,
        requireArguments().getString(paramAssetId)!!, requireArguments().getLong(paramLocalId), requireArguments().getString(paramId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBarLayoutContainer.toolbar.setTitle(if (isEdit()) R.string.edit_usage else R.string.add_usage )
        // The parent must implement MaterialAssetEntryDataSource whenever no source was injected,
        // otherwise the cast throws.
        if (entrySource == null) {
            entrySource = (parentFragment as MaterialAssetEntryDataSource).onGetMaterialEntryDataSource()
        }
        // Both observers are attached before load so that its Loading state reaches the progress
        // view.
        viewModel.dataObservable.observe(viewLifecycleOwner, dataObserver)
        viewModel.saveObservable.observe(viewLifecycleOwner, saveObserver)
        viewModel.load()
    }

    /**
     * The click callback's index is used as an ordinal into the Field enum, so the adapter's row
     * order must match that enum.
     */
    private val adapter: StockUsageEditFragmentAdapter by lazy {
        StockUsageEditFragmentAdapter(schemaManager, ::updateMenu) { _, i, _ ->
            val field = StockUsageEditFragmentAdapter.Field.values()[i]
            if (field == StockUsageEditFragmentAdapter.Field.User) {
                if (adapter.canSelectOtherUser()) {
                    val title = getString(R.string.select_user)
                    // indexOfFirst gives -1 when the entry's user is not in the task's user list.
                    val selectedId = getUserList()
                        .indexOfFirst { it.id == adapter.entry?.userId}
                    GenericStringListBottomSheetDialogFragment.newInstance(
                        userSelectRequestCode, title, selectedIndex = selectedId
                    ).show(childFragmentManager, "chooseUser")
                }
            } else if (field == StockUsageEditFragmentAdapter.Field.Date) {
                selectDate(adapter.entry?.date)
            }
        }
    }

    private val dataObserver = Observer<LiveDataResult<Triple<StockUsageFragmentViewModel.Data, MaterialAssetEntry?, Double?>>> { response ->
        binding.progressView.setVisible(response is LiveDataResult.Loading)
        when (response) {
            is LiveDataResult.Success -> {
                // A Success carrying null data throws here; the Triple holds the shared data, the
                // entry being edited (if any) and a total.
                val (data, entry, total) = checkNotNull(response.data)
                adapter.setData(data, entry, total)
                // For entries the adapter treats as read-only, the title becomes plain usage and
                // updateMenu removes the save item.
                if (!adapter.canEdit()) {
                    binding.appBarLayoutContainer.toolbar.setTitle(R.string.usage)
                }
                updateMenu()
            }
            is LiveDataResult.Error -> handleError(response.error!!)
            else -> {}
        }
    }

    private val saveObserver = Observer<LiveDataResult<Boolean>> { response ->
        binding.progressView.setVisible(response is LiveDataResult.Loading)
        when (response) {
            is LiveDataResult.Success ->  dismiss()
            is LiveDataResult.Error -> {
                // A 409 from the server means the usage exceeds the remaining stock; on confirm
                // the parent is told and the dialog closes, but nothing happens if the parent is
                // not a data source.
                if (response.error?.getStatusCode() == 409) {
                    showAlertDialog(R.string.title_cant_add_usage, R.string.desc_exceed_remaining) {
                        (parentFragment as? MaterialAssetEntryDataSource)?.let {
                            it.onExceedRemaining()
                            dismiss()
                        }
                    }
                } else if (response.error?.getStatusCode() == 422) {
                    // A 422 gets a fiscal-date message built from the current user; with no
                    // signed-in user no dialog is shown.
                    sessionManager.currentSession.user?.let {
                        showAlertDialog(null, MaterialAssetEntryAddWorker.getUsageInputFiscalDateErrorMessage(it))
                    }
                } else {
                    handleError(response.error!!)
                }
            }
            else -> {}
        }
    }


    /**
     * Returns true for every item. The && means the remaining-stock check runs only after the
     * same-day check passes, so at most one alert appears per tap.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isValidInput()) {
            if (checkUserOnSameDay(adapter.entry!!) && checkTotalRemaining(adapter.entry!!)) {
                viewModel.save(adapter.currentEntry, adapter.entry!!)
            }
        }
        return true
    }

    /**
     * A non-empty server id means an existing entry is being edited rather than a new one added.
     */
    private fun isEdit() = !requireArguments().getString(paramId).isNullOrEmpty()

    /**
     * Requires a user, a date and an amount above zero. For start/end reading assets it also needs
     * a valid end reading and no negative reading; for example, an amount of 0.0 fails whatever
     * the readings are.
     */
    private fun isValidInput(): Boolean {
        val materialAsset = adapter.data?.materialAsset
        val isStartEnd = materialAsset?.isStartEndReading ?: false
        val isStartEndCalculated = materialAsset?.isStartEndCalculated ?: false
        val isValidEndReading = adapter.entry?.isValidEndReading(isStartEndCalculated) == true
                && adapter.entry?.isAnyReadingMinus != true
        return !adapter.entry?.userId.isNullOrEmpty()
                && adapter.entry?.date != null
                && (adapter.entry?.amount ?: 0.0) > 0
                && (!isStartEnd || isValidEndReading)
    }

    private fun selectDate(date: Date?) {
        // Range bounds are converted to UTC milliseconds for the picker, and the picked date is
        // converted back to the server zone before reaching the adapter.
        val dateRange = viewModel.getSelectableDateRange(sessionManager.currentSession)
        showDatePicker(date,
            dateRange.first?.toUTCDate()?.time,
            dateRange.second?.toUTCDate()?.time) {
            adapter.onDateSelected(it.toAtomServerZone())
        }
    }

    private fun checkUserOnSameDay(entry: MaterialAssetEntry): Boolean {
        // With no loaded entries this returns false, so save is skipped without any dialog.
        val entries = viewModel.data?.entries ?: return false
        val userEntry = entries.firstOrNull {
            // Dates must match to the millisecond, and isEqual keeps the entry being edited from
            // matching itself.
            it.userId == entry.userId && it.date?.time == entry.date?.time && !it.isEqual(entry)
        }
        if (userEntry != null) {
            showAlertDialog(R.string.title_cant_add_usage, R.string.desc_user_exist_in_usage)
            return false
        }
        return true
    }

    /**
     * Only stock-based assets are checked. The previous amount of the edited entry is added back
     * before the new amount is taken off: with 5 remaining, an old amount of 2 and a new amount of
     * 8, 5 + 2 − 8 = −1 blocks the save. When adding, currentEntry is null, so the check is 5 − 8.
     */
    private fun checkTotalRemaining(entry: MaterialAssetEntry): Boolean {
        val isBundle = adapter.data?.materialAsset?.isStockBased ?: false
        if (isBundle) {
            val bundleEntries = adapter.data?.usageSummary
            val inValid = ((bundleEntries?.totalRemaining ?: 0.0) + (adapter.currentEntry?.amount ?: 0.0) - entry.amount) < 0
            if (inValid) {
                showAlertDialog(R.string.title_cant_add_usage, R.string.desc_exceed_remaining)
                return false
            }
        }
        return true
    }

    /**
     * Also passed to the adapter as a callback, so the save item's colour follows the validity of
     * the input as fields change.
     */
    private fun updateMenu() {
        if (adapter.canEdit()) {
            binding.appBarLayoutContainer.toolbar.setMenuTextColor(
                if (isValidInput()) R.color.colorAccent else R.color.secondaryText)
        } else {
            binding.appBarLayoutContainer.toolbar.menu.clear()
        }
    }

    /**
     * Empty when the data or its task is not loaded yet, which makes the picker show no users.
     */
    private fun getUserList() = adapter.data?.task?.users ?: listOf()

    /*
       User select
     */

    private val userSelectRequestCode = 1

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        return if (requestCode == userSelectRequestCode) {
            // Names follow getUserList order, so the position returned on selection indexes the
            // same list.
            return getUserList().map { it.fullName }
        } else emptyList()
    }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        if (requestCode == userSelectRequestCode) {
            // Relies on the user list being unchanged between opening the sheet and picking an
            // item.
            val user = getUserList()[position]
            adapter.onUserSelected(user)
        }
    }

}
