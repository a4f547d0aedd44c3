/*
 * Shows the data sync settings screen as a toolbar over a list, backed by a view model built from
 * the application's sync manager. Once the view exists, it registers a back callback, observes the
 * view model's data and pushes each value into the adapter, then asks the view model to load and
 * clears the sync badge. One click handler serves every row: the button starts an immediate sync,
 * and the two switches update the adapter's data before passing the new mode or reminder setting
 * to the view model.
 */
package com.norrorix.atom.features.settings.sync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class DataSyncFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(), HasRecyclerView, HasToolbar {
    var syncManager = AtomApplication.syncManager()

    /**
     * The factory lambda runs when the view model is first accessed, so it receives whatever
     * syncManager holds at that moment.
     */
    private val viewModel by viewModels<DataSyncFragmentViewModel> {
        DataSyncFragmentViewModel.Factory(syncManager)
    }

    /**
     * The cast depends on the adapter installed in onCreateRecyclerView being a
     * DataSyncFragmentAdapter.
     */
    private val dataObserver = Observer<SyncManager.Data> {
        (binding.recyclerView.adapter as DataSyncFragmentAdapter).data = it
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    @Suppress("DEPRECATION")
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext()),
                BaseSpacesItemDecoration()
            )
            .withAdapter(
                DataSyncFragmentAdapter { view, position, _ ->
                    val dataAdapter = binding.recyclerView.adapter as DataSyncFragmentAdapter
                    // The position indexes the adapter's fields list, so a stale position would
                    // select the wrong row item.
                    val item = dataAdapter.fields[position]
                    if (view?.id == R.id.buttonView) {
                        viewModel.syncNow()
                    } else if (view?.id == R.id.switchView) {
                        val switchView = view as SwitchCompat
                        if (item == DataSyncFragmentAdapter.Item.Auto) {
                            val enableAutomatic = switchView.isChecked
                            // The new flag is written into the data before extractFields runs, and
                            // only this switch triggers that call.
                            dataAdapter.data?.isAutomatic = enableAutomatic
                            dataAdapter.extractFields()
                            viewModel.updateMode(enableAutomatic)
                        } else if (item == DataSyncFragmentAdapter.Item.Reminder) {
                            val enableReminder = switchView.isChecked
                            dataAdapter.data?.enableReminder = enableReminder
                            viewModel.updateReminder(enableReminder)
                        }
                        // Only the tapped row is redrawn, so a change to the automatic flag that
                        // affects other rows is not refreshed here.
                        dataAdapter.notifyItemChanged(position)
                    }
                }
            )
            .build()
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.data_sync)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered disabled, so it takes no back presses until enabled. When it
        // runs, it navigates up and removes itself if navigation fails or no controller is found.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            val mainActivity = (activity as? DashboardActivity)
            val navController = mainActivity?.navHostFragment?.navController
            if (navController != null) {
                val isProcessed = navController.navigateUp()
                if (!isProcessed) {
                    remove()
                }
            } else {
                remove()
            }
        }
        viewModel.dataObservable.observe(viewLifecycleOwner, dataObserver)
        viewModel.load()
        // The badge is dismissed every time this view is created.
        syncManager.dismissBadge()
    }
}
