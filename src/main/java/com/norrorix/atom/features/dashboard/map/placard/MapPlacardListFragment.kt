/*
 * Shows map search results as a horizontal carousel of placards in a bottom sheet that snaps one
 * page at a time, and sends taps to the work order, asset or user detail screen depending on the
 * item type. setPlacards gathers users, assets and work orders from the parent's search presenter,
 * and setMapPlacards orders them by distance from the selected one before giving them to the
 * adapter. When a scroll settles, the first visible placard is reported to the parent through a
 * weak callback, and the title and arrow buttons are refreshed after a short delay. Presenter
 * callbacks remove or rebind single placards when they change, and the work order menu stores its
 * item so the bottom sheet delegate methods can build and run its menu.
 */
package com.norrorix.atom.features.dashboard.map.placard

import android.app.ActivityOptions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewMapPlacardBinding
import com.norrorix.atom.features.dashboard.WorkOrderSearchItemUpdate
import com.norrorix.atom.features.dashboard.downloaded.work.WorkListItemMenuHelper
import com.norrorix.atom.features.dashboard.map.MapSearchFragment
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.profile.UserProfileActivity
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.foundation.extension.setInVisible
import com.norrorix.atom.foundation.extension.toLocation
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.ItemChange
import com.norrorix.atom.repository.domain.workorder.models.AssetMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.MapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.UserMapSearchItem
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderMapSearchItem
import java.lang.ref.WeakReference

class MapPlacardListFragment: BaseBottomSheetDialogFragment<ViewMapPlacardBinding>(), HasRecyclerView,
    MapPlacardListFragmentPresenterContract.View, GenericBottomSheetDialogFragment.Delegate {

    private val uploadManager = UploadManager.shared
    /**
     * Created in onViewCreated and unsubscribed in onDestroyView, so before then setPlacards finds
     * no search presenter and builds an empty list.
     */
    private var presenter: MapPlacardListFragmentPresenter? = null
    /**
     * Held weakly, so if the parent is gone, selection reports are skipped.
     */
    private var callback: WeakReference<PlacardSelectCallback>? = null
    private val downloadManager = AtomApplication.workDownloadManager()
    /**
     * Set by the work order menu button and read later by onGetBottomSheetItems and
     * onBottomSheetSelected; while null the menu is built as not downloaded.
     */
    private var selectedWork: WorkOrderMapSearchItem? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewMapPlacardBinding {
        return ViewMapPlacardBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            .withAdapter(
                MapPlacardListFragmentAdapter(uploadManager) {
                        itemView, position, longClick ->
                    val adapter = binding.recyclerView.adapter as MapPlacardListFragmentAdapter
                    // The position indexes the adapter's current list, which has been set by
                    // setMapPlacards before any placard can be tapped.
                    val item = adapter.items!![position]
                    if (item is WorkOrderMapSearchItem) {
                        // Every work order on the carousel is passed as a pair of local id and
                        // server id, using 0 and an empty string when a value is missing, so the
                        // next screen can move through the same set.
                        val ids = adapter.items?.filterIsInstance<WorkOrderMapSearchItem>()?.map { (it.localId ?: 0L) to (it.id ?: "") }
                        // The menu button opens the download or remove sheet, the description
                        // opens the task list, and any other view opens the detail screen.
                        if (itemView?.id == R.id.menuButton){
                            onWorkItemMenuSelected(item)
                        } else if(itemView?.id == R.id.descView) {
                            WorkListItemMenuHelper.openWorkTasks(this, item, ids)
                        } else {
                            startActivity(
                                WorkOrderDetailActivity.newIntent(
                                    requireContext(),
                                    item.localId,
                                    item.id,
                                    workListToNavigate = ids

                                )
                            )
                        }
                    } else if (item is AssetMapSearchItem) {
                        startActivity(AssetDetailActivity.newIntent(requireContext(), item.id, item.getItemLocalId()))
                    } else if (item is UserMapSearchItem) {
                        // These views are paired with the transition names titleView and photoView
                        // for the scene transition into the profile screen.
                        val titleView = itemView?.findViewById<View>(R.id.titleView)
                        val photoView = itemView?.findViewById<View>(R.id.photoView)
                        val options = ActivityOptions.makeSceneTransitionAnimation(
                            activity,
                            android.util.Pair.create(titleView, "titleView"),
                            android.util.Pair.create(photoView, "photoView"))
                        startActivity(UserProfileActivity.newIntent(requireContext(), item.id), options.toBundle())
                    }
                })
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.isNestedScrollingEnabled = true

        // The hard cast requires a parent fragment that implements PlacardSelectCallback, or this
        // line throws; the search presenter uses a safe cast and is null under any parent other
        // than MapSearchFragment.
        callback = WeakReference(parentFragment as PlacardSelectCallback)
        this.presenter = MapPlacardListFragmentPresenter(
            uploadManager,
            (parentFragment as? MapSearchFragment)?.searchPresenter)
        presenter?.subscribe(this)

        // Snapping leaves exactly one placard in view at rest, so the first visible position is
        // the current page.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs only once the scroll settles; for example, a swipe from page 2 to page 3
                // reports position 2 and its placard to the parent, then rebinds that placard.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    updateTitleView()
                    val adapter = recyclerView.adapter as MapPlacardListFragmentAdapter
                    adapter.items?.get(firstVisiblePosition)?.let { placard ->
                        callback?.get()?.onPlacardSelected(firstVisiblePosition, placard)
                    }
                    adapter.notifyItemChanged(firstVisiblePosition)
                }
            }
        })
        binding.backButton.setOnClickListener {
            val position = currentPosition()
            // Elvis binds tighter than the comparison, so this reads as (position ?: 0) > 0; taps
            // while scrolling give null and are ignored, as is back on the first page.
            if (position ?: 0 > 0) {
                binding.recyclerView.smoothScrollToPosition((position ?: 0) - 1)
            }
        }
        binding.forwardButton.setOnClickListener {
            val position = currentPosition()
            if (position != null) {
                binding.recyclerView.smoothScrollToPosition(position + 1)
            }
        }
    }

    override fun onDestroyView() {
        // Unsubscribing before the view is destroyed stops presenter callbacks, which all touch
        // binding, from reaching a view that is gone.
        presenter?.unsubscribe()
        super.onDestroyView()
    }

    private fun currentPosition(): Int? {
        // Returns null while the list is dragging or settling, because the first visible item is
        // not then a settled page.
        if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            return layoutManager.findFirstVisibleItemPosition()
        }
        return null
    }

    private fun updateTitleView() {
        // The size and position are read 50 ms after the call, following the adapter change or
        // scroll. An empty list closes the whole sheet. With current 0 and size 3 the title reads
        // page 1 of 3, and the arrows are toggled by current > 0 and current < size - 1.
        binding.recyclerView.postDelayed({
            val size = (binding.recyclerView.adapter as MapPlacardListFragmentAdapter).items?.size ?: 0
            if (size == 0) {
                dismiss()
                return@postDelayed
            }
            val current = currentPosition() ?: 0
            binding.backButton.setInVisible(current > 0)
            binding.forwardButton.setInVisible(current < size - 1)
            val pageCount = requireContext().getString(R.string.page_of_total, current + 1, size)
            binding.titleView.text = pageCount
        }, 50)
    }

    fun setMapPlacards(selected: MapSearchItem?, placards: List<MapSearchItem>) {
        var list = placards
        // The selected placard goes first, the rest follow by distance from it.
        selected?.position?.toLocation()?.let { loc ->
            list = placards.map { placard ->
                val dist = if (placard.isEqual(selected)) {
                    -1f
                } else {
                    placard.position.toLocation().distanceTo(loc)
                }
                placard to dist
            }
            .sortedBy { (_,distance) -> distance }
            .map { (placard, _) -> placard }
            .toMutableList()
        }
        (binding.recyclerView.adapter as? MapPlacardListFragmentAdapter)?.apply {
            // A fresh mutable copy is handed over because the update callbacks later remove from
            // adapter.items in place.
            items = list.toMutableList()
        }
        // Jumps back to the first page, which is the selected placard whenever it could be sorted.
        binding.recyclerView.scrollToPosition(0)
        updateTitleView()
    }

    fun setPlacards(selected: MapSearchItem?) {
        val list = mutableListOf<MapSearchItem>()
        // Users, then assets, then work orders: this is the order shown when no distance sort
        // applies.
        presenter?.searchPresenter?.result?.users?.let { list.addAll(it) }
        presenter?.searchPresenter?.result?.assets?.let { list.addAll(it) }
        presenter?.searchPresenter?.result?.workOrders?.let { list.addAll(it) }
        setMapPlacards(selected, list)
    }

    override fun onWorkOrderUpdated(update: WorkOrderSearchItemUpdate) {
        val adapter = binding.recyclerView.adapter as MapPlacardListFragmentAdapter
        // Only the first matching work order is affected; the index is -1 when the list is null or
        // has no match.
        val index = adapter.items?.indexOfFirst { item ->
            item is WorkOrderMapSearchItem && item.isEqual(update.item)
        } ?: -1
        if (index >= 0) {
            if (update.isRemoved) {
                // Removing and notifying before updateTitleView lets the delayed refresh see the
                // new size and close the sheet after the last placard goes.
                adapter.items?.removeAt(index)
                adapter.notifyItemRemoved(index)
                updateTitleView()
            } else {
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun onAssetUpdated(update: ItemChange<AssetMapSearchItem>) {
        val adapter = binding.recyclerView.adapter as MapPlacardListFragmentAdapter
        val index = adapter.items?.indexOfFirst { item ->
            item is AssetMapSearchItem && item.isEqual(update.item)
        } ?: -1
        if (index >= 0) {
            // Only a delete removes the asset placard; any other action just rebinds it.
            if (update.action == Action.Delete) {
                adapter.items?.removeAt(index)
                adapter.notifyItemRemoved(index)
                updateTitleView()
            } else {
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun onBackgroundUploadStatusChanged() {
        (binding.recyclerView.adapter as? MapPlacardListFragmentAdapter)?.notifyDataSetChanged()
    }

    private fun onWorkItemMenuSelected(workOrder: WorkOrderMapSearchItem) {
        this.selectedWork = workOrder
        // Request code 0 comes back to onGetBottomSheetItems and onBottomSheetSelected, which both
        // act on selectedWork rather than on the code.
        GenericBottomSheetDialogFragment.newInstance(0, workOrder.name, true)
            .show(childFragmentManager, "bottomMenu")
    }

    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        // The menu entries depend on whether the stored work order is already downloaded, taken as
        // false when there is no download manager.
        return WorkListItemMenuHelper.getMenu(
            downloadManager?.isDownloaded(selectedWork?.id) ?: false
        )
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        // Whichever entry is picked, the same helper call runs, and the hosting activity must be a
        // BaseActivity for the cast to succeed.
        selectedWork?.let { work ->
            WorkListItemMenuHelper.downloadOrRemoveLocalWork(activity as BaseActivity<*>, downloadManager, uploadManager, work)
        }
    }
}
