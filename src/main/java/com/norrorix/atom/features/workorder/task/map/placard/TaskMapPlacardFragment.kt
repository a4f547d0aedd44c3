/*
 * Shows task locations and assets as a horizontally paged bottom sheet, one card per page, with
 * back and forward buttons and a page-of-total title. The host passes items through setPlacards,
 * which sorts them by distance from the selected item. It can later move the pager with
 * selectPlacard or refresh cards with onLocationUpdated and insertDuplicatedLocation. When
 * scrolling settles, the visible position goes to a weakly held PlacardCallback unless
 * selectPlacard started that scroll. Card taps go through the adapter's click lambda to
 * navigation, editing, asset details or a menu sheet, whose choice comes back through
 * onBottomSheetMenuSelected.
 */
package com.norrorix.atom.features.workorder.task.map.placard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewMapPlacardBinding
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.foundation.extension.launchNavigation
import com.norrorix.atom.foundation.extension.setInVisible
import com.norrorix.atom.foundation.extension.toLocation
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.TaskAsset
import com.norrorix.atom.models.WorkTaskLocation
import com.norrorix.atom.repository.domain.inventory.InventoryManager
import java.lang.ref.WeakReference
import timber.log.Timber

class TaskMapPlacardFragment : BaseBottomSheetDialogFragment<ViewMapPlacardBinding>(), HasRecyclerView, GenericBottomSheetDialogFragment.Callback {

    /**
     * Implemented by the host, by default the parent fragment, to receive selection, menu and
     * asset-update events; isLoading decides whether card taps are handled at all.
     */
    interface PlacardCallback {
        fun isLoading(): Boolean
        fun onItemSelectedFromPlacard(position: Int, item: Any)
        fun onDuplicateSelected(item: WorkTaskLocation)
        fun onRemoveSelected(item: Any)
        fun editLocationSelected(item: WorkTaskLocation)
        fun onInventoryAssetUpdated(asset: TaskAsset)
    }

    /**
     * Held weakly so the sheet does not keep the host alive; onViewCreated fills it from
     * parentFragment only when it is still null, so a caller may set it first.
     */
    var callback: WeakReference<PlacardCallback>? = null

    // Set while scrolling programmatically so the callback isn't notified of the selection
    private var ignoreScroll = false
    /**
     * Remembers which card opened the menu sheet, since the menu callback only receives a request
     * code and a menu item.
     */
    private var selectedItem: Any? = null

    /**
     * The owner lambda returns this fragment, so the view model is scoped to the sheet itself, not
     * to its parent or activity.
     */
    val viewModel by viewModels<TaskMapPlacardFragmentViewModel>({ this }) {
        TaskMapPlacardFragmentViewModel.Factory(InventoryManager.shared)
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewMapPlacardBinding {
        return ViewMapPlacardBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        val horizontalLayout = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        return RecyclerViewBuilder.Builder(requireContext())
            .withLayoutManager(horizontalLayout)
            .withAdapter(adapter)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.isNestedScrollingEnabled = true

        if (callback == null) {
            callback = WeakReference(parentFragment as? PlacardCallback)
        }

        // Snapping to one card per page makes findFirstVisibleItemPosition at rest the card the
        // user sees.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state is handled, so positions passed during a fling are never
                // reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                    val selectedPosition = layoutManager.findFirstVisibleItemPosition()
                    val callback = callback?.get()
                    if (selectedPosition != RecyclerView.NO_POSITION) {
                        updateTitleView()

                        adapter.items?.get(selectedPosition)?.let { selectedItem ->
                            if (!ignoreScroll) {
                                callback?.onItemSelectedFromPlacard(selectedPosition, selectedItem)
                            }
                        }

                        // Cleared after the first settle, so only the scroll started by
                        // selectPlacard is silenced and later user swipes are reported again.
                        ignoreScroll = false
                        adapter.notifyItemChanged(selectedPosition)
                    }
                }
            }
        })

        binding.backButton.setOnClickListener {
            // currentPosition is null while the list is moving, so taps during an animation do
            // nothing.
            currentPosition()?.let { position ->
                if (position > 0) {
                    binding.recyclerView.smoothScrollToPosition(position - 1)
                }
            }
        }

        binding.forwardButton.setOnClickListener {
            // No upper bound is checked here; updateTitleView sets this button's visibility from
            // position < totalCount - 1.
            currentPosition()?.let { position ->
                binding.recyclerView.smoothScrollToPosition(position + 1)
            }
        }

        viewModel.observeInventoryAssetChanges()

        // The adapter returns the shown TaskAsset that matches the changed inventory asset, or
        // null if none is shown; only a match is forwarded to the host.
        viewModel.inventoryAssetUpdateObservable.observe(viewLifecycleOwner) { asset ->
            adapter.onInventoryAssetUpdated(asset)?.let { taskAsset ->
                callback?.get()?.onInventoryAssetUpdated(taskAsset)
            }
        }
    }

    /**
     * Gives null while scrolling or when no item is laid out, which callers treat as "no page
     * yet".
     */
    private fun currentPosition(): Int? {
        if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = (binding.recyclerView.layoutManager as LinearLayoutManager)
            val selectedPosition = layoutManager.findFirstVisibleItemPosition()
            if (selectedPosition != RecyclerView.NO_POSITION) {
                return selectedPosition
            }
        }

        return null
    }

    private fun updateTitleView() {
        // Runs 10 ms later on the view's queue, so the layout pass after a scroll or a list change
        // has happened before the position is read.
        binding.recyclerView.postDelayed({
            val totalCount = adapter.items?.size ?: 0
            // An empty or null list closes the sheet, for example after reset().
            if (totalCount == 0) {
                dismiss()
                return@postDelayed
            }

            currentPosition()?.let { position ->
                binding.backButton.setInVisible(position > 0)
                binding.forwardButton.setInVisible(position < totalCount - 1)

                // For position 2 of 5 items, the arguments are 3 and 5.
                val title = getString(R.string.page_of_total, position + 1, totalCount)
                binding.titleView.text = title
            }
        }, 10)
    }

    fun setPlacards(
        selected: Any,
        list: List<Any>,
    ) {
        // Only WorkTaskLocation and TaskAsset carry an id and a location; any other type yields
        // null for both.
        val selectedId = when (selected) {
            is WorkTaskLocation -> selected.id
            is TaskAsset -> selected.id
            else -> null
        }

        val selectedLocation = when (selected) {
            is WorkTaskLocation -> selected.geometry
            is TaskAsset -> selected.location
            else -> null
        }?.latLng()?.toLocation()

        // If the selected item has no location, the list keeps the caller's order. Example:
        // selected A, B 50 m away, C 10 m away, D with no location gives A, C, B, D.
        val sortedItems = if (selectedLocation != null) {
            // Selected item first, the rest by distance from it
            list.sortedWith { a, b ->
                val idA = when (a) {
                    is WorkTaskLocation -> a.id
                    is TaskAsset -> a.id
                    else -> null
                }

                // Items without a location are ordered after every item that has one.
                val locationA = when (a) {
                    is WorkTaskLocation -> a.geometry
                    is TaskAsset -> a.location
                    else -> null
                }

                val locationB = when (b) {
                    is WorkTaskLocation -> b.geometry
                    is TaskAsset -> b.location
                    else -> null
                }

                // Returns -1 whenever the left operand has the selected id, which moves the
                // selected item ahead of the others.
                if (idA == selectedId) -1
                else {
                    (locationA?.latLng()?.toLocation()?.distanceTo(selectedLocation) ?: Float.MAX_VALUE)
                        .compareTo(locationB?.latLng()?.toLocation()?.distanceTo(selectedLocation) ?: Float.MAX_VALUE)
                }
            }
        } else {
            list
        }

        adapter.items = sortedItems.toMutableList()
        // Jumps without animation to the first card, which is the selected item after sorting.
        binding.recyclerView.scrollToPosition(0)
        updateTitleView()
    }

    /**
     * The id comes from a location, from an asset, or otherwise from the first asset of a list of
     * assets.
     */
    private fun getItemId(item: Any): String = (item as? WorkTaskLocation)?.id ?: if (item is TaskAsset) {
        item.id
    } else {
        (item as List<TaskAsset>).first().id
    }

    /**
     * Finds the first adapter item with the same id and scrolls to it; it does nothing when the
     * adapter has no items or no item matches.
     */
    fun selectPlacard(item: Any) {
        val adapterItems = adapter.items ?: return
        val selectedId = getItemId(item)

        var position = 0
        var selectedPosition = -1
        for (adapterItem in adapterItems) {
            if (getItemId(adapterItem) == selectedId) {
                selectedPosition = position
                break
            }

            position++
        }

        if (selectedPosition >= 0) {
            // Tells the scroll listener not to report this selection back to the host, which
            // already knows it.
            ignoreScroll = true
            binding.recyclerView.smoothScrollToPosition(selectedPosition)
            updateTitleView()
        }
    }

    fun insertDuplicatedLocation(id: String, location: WorkTaskLocation) {
        // Scrolls to the position the adapter reports for the inserted copy.
        val newPosition = adapter.insertDuplicatedLocation(id, location)
        binding.recyclerView.smoothScrollToPosition(newPosition)
    }

    private val adapter: TaskMapPlacardFragmentAdapter by lazy {
        // Built lazily on first use, reading the read-only flag from arguments; requireArguments
        // throws if the fragment was not created with arguments such as those from newInstance.
        TaskMapPlacardFragmentAdapter(requireArguments().getBoolean(paramReadOnly)) { view, indexPath, _ ->
            if (callback?.get()?.isLoading() == true) {
                return@TaskMapPlacardFragmentAdapter
            }

            // A row outside the current items is ignored.
            val item = adapter.items?.getOrNull(indexPath.row) ?: return@TaskMapPlacardFragmentAdapter
            if (item is WorkTaskLocation) {
                if (view?.id == R.id.navigateButton) {
                    val coordinate = item.geometry.navigationLocation(false)
                    (activity as BaseActivity<*>).launchNavigation(
                        coordinate.latitude,
                        coordinate.longitude,
                    )
                } else if (view?.id == R.id.editButton) {
                    callback?.get()?.editLocationSelected(item)
                } else {
                    // Any other tap on a location card opens its menu sheet.
                    onItemMenuSelected(item)
                }
            } else if (item is TaskAsset) {
                Timber.d("asset name: ${item.name}")
                Timber.d("asset id: ${item.id}")
                if (view?.id == R.id.navigateButton) {
                    val coordinate = item.location!!.navigationLocation(false)
                    (activity as BaseActivity<*>).launchNavigation(
                        coordinate.latitude,
                        coordinate.longitude,
                    )
                } else if (view?.id == R.id.menuButton) {
                    onItemMenuSelected(item)
                } else {
                    // Any other tap on an asset card opens the asset detail screen.
                    startActivity(AssetDetailActivity.newIntent(requireContext(), item.id, 0L))
                }
            }
        }
    }

    private fun onItemMenuSelected(item: Any) {
        selectedItem = item

        if (item is WorkTaskLocation) {
            // Both menus use request code 0; onBottomSheetMenuSelected tells the choices apart by
            // menu item id, not by request code.
            val bottomMenuSheet = GenericBottomSheetDialogFragment.newInstance(
                requestCode = 0,
                title = item.name ?: "",
                menuRes = R.menu.task_location,
            )

            bottomMenuSheet.show(childFragmentManager, "bottomMenu")
        } else if (item is TaskAsset) {
            val bottomMenuSheet = GenericBottomSheetDialogFragment.newInstance(
                requestCode = 0,
                title = item.name,
                menuRes = R.menu.remove,
            )

            bottomMenuSheet.show(childFragmentManager, "bottomMenu")
        }
    }

    override fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem) {
        // Ignored if no card has opened a menu.
        val item = selectedItem ?: return

        when (menuItem.itemId) {
            R.id.menu_duplicate -> {
                // Casts the stored item to WorkTaskLocation before passing it to the host.
                callback?.get()?.onDuplicateSelected(item as WorkTaskLocation)
            }
            R.id.menu_delete -> {
                callback?.get()?.onRemoveSelected(item)
            }
        }
    }

    /**
     * Rebinds the card of the location with the same id, using section 0; it does nothing when
     * there are no items or no id matches.
     */
    fun onLocationUpdated(taskLocation: WorkTaskLocation) {
        var index = 0
        var updatedIndex = -1
        for (item in adapter.items ?: return) {
            if (item is WorkTaskLocation && item.id == taskLocation.id) {
                updatedIndex = index
                break
            }
            index++
        }

        if (updatedIndex >= 0) {
            adapter.notifyItemChanged(IndexPath(0, updatedIndex))
        }
    }

    /**
     * Leaves the adapter without items; the next updateTitleView call then dismisses the sheet.
     */
    fun reset() {
        adapter.items = null
    }

    companion object {
        const val paramReadOnly = "readOnly"

        /**
         * The flag is stored in the arguments bundle, which Android restores when the fragment is
         * recreated.
         */
        fun newInstance(readOnly: Boolean) = TaskMapPlacardFragment().apply {
            arguments = bundleOf(
                paramReadOnly to readOnly,
            )
        }
    }
}
