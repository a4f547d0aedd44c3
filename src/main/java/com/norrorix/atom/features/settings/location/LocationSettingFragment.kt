/*
 * Shows a two-row location settings list: a permission status row that calls showAppSettingScreen,
 * and a sharing switch saved through the presenter. The presenter pushes the current setting into
 * the adapter once the view exists (subscribe in onViewCreated, unsubscribe in onDestroyView), and
 * rows appear only after that. onResume re-reads the runtime location grant and redraws, so the
 * status row and switch reflect a permission changed outside the app. Back presses navigate up
 * through the dashboard's nav controller instead of closing the activity.
 */
package com.norrorix.atom.features.settings.location

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.foundation.extension.showAppSettingScreen
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

class LocationSettingFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(), HasRecyclerView, HasToolbar, LocationSettingFragmentPresenterContract.View {
    private val presenter = LocationSettingFragmentPresenter()

    /**
     * Lazy so the adapter is built on first use; the click lambda drops the third Boolean argument
     * because the row position alone picks the action.
     */
    private val adapter by lazy {
        LocationSettingFragmentAdapter { view, position, _ ->
            handleItemClick(view, position)
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding = ViewAppbarRecyclerview2Binding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Navigate up inside the dashboard; drop this callback when there is nowhere to go back to
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            val activity = activity as? DashboardActivity
            val navController = activity?.navHostFragment?.navController
            // A failed cast, missing nav host or nothing left to pop all count as not processed,
            // so the callback removes itself.
            val isProcessed = navController?.navigateUp() ?: false

            if (!isProcessed) remove()
        }
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder = RecyclerViewBuilder.Builder(requireContext())
        .withItemDecoration(BaseDividerItemDecoration(requireContext()))
        .withAdapter(adapter)
        .build()

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
        .withTitle(R.string.location)
        .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The grant can change while the app is paused, so it is checked again on every resume;
        // with no setting loaded yet the adapter still has zero rows and the redraw is empty.
        adapter.locationPermissionAllowed = isPermissionAllowed()
        adapter.notifyDataSetChanged()
    }

    override fun onDataLoaded(setting: LocationSetting) {
        // The setting setter already calls notifyDataSetChanged; the permission flag is stored
        // right after it, before the rows are bound, so the first bind uses the current grant.
        adapter.setting = setting
        adapter.locationPermissionAllowed = isPermissionAllowed()
    }

    private fun handleItemClick(view: View, position: Int) {
        // Clicks that arrive before the presenter has delivered data are ignored.
        val setting = adapter.setting ?: return

        when (position) {
            0 -> showAppSettingScreen(REQUEST_CODE_CHECK_SETTING)
            1 -> {
                // A tap on the switch has already flipped it, so its new state is used; a tap
                // elsewhere on the row inverts the stored value, e.g. stored false becomes true.
                val sharing = if (view is SwitchCompat) view.isChecked else !setting.shareMyLocation

                // Only the copy goes to the presenter; the adapter's setting instance is not
                // replaced here, so notifyItemChanged rebinds row 1 from whatever object the
                // adapter already holds.
                presenter.save(setting.copy(shareMyLocation = sharing))
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Either fine or coarse location counts as allowed.
     */
    private fun isPermissionAllowed(): Boolean = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val REQUEST_CODE_CHECK_SETTING = 88
    }
}
