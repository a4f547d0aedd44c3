/*
 * Shows an asset's details as a sectioned list under a toolbar and sends user actions to an
 * AssetInfoFragmentPresenter, which also wraps the detail presenter of the host
 * AssetDetailActivity. onCreate must set schemaManager before the lazy adapter is first read, and
 * onViewCreated then builds the presenter and subscribes this view to it. The presenter reports
 * back through the View callbacks, which hide the progress view and refresh the adapter. Section 0
 * holds the fixed fields, and each later section is an attribute group with a header row followed
 * by attribute rows.
 */
package com.norrorix.atom.features.inventory.asset.detail.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.dashboard.createnew.asset.cost.AssetBudgetDataSource
import com.norrorix.atom.features.inventory.asset.attribute.AttributeEditDialogFragment
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailActivity
import com.norrorix.atom.features.inventory.asset.detail.AssetDetailResponse
import com.norrorix.atom.features.inventory.asset.detail.base.AssetDetailSubFragment
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDialogFragment
import com.norrorix.atom.features.workorder.detail.info.location.LocationViewDialogFragment
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.copyToClipBoard
import com.norrorix.atom.foundation.extension.launchNavigation
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.repository.domain.schema.SchemaPresenter

/**
 * Also takes a picked AtomLocation through OnSelectListener and passes it to the presenter to
 * update the asset's location.
 */
class AssetInfoFragment : AssetDetailSubFragment<ViewAppbarRecyclerview2Binding>(), HasRecyclerView,
    AssetInfoFragmentPresenterContract.View, OnSelectListener<AtomLocation> {
    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override val tabToolbar: Toolbar
        get() = binding.appBarLayoutContainer.toolbar

    /**
     * Reading adapter here triggers its lazy creation, which needs schemaManager to be set
     * already.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext()),
                BaseSpacesItemDecoration()
            ).withAdapter(adapter)
            .build()
    }

    /**
     * Assigned in onCreate. The lazy adapter reads it, so nothing may touch adapter before
     * onCreate runs.
     */
    private lateinit var schemaManager: SchemaPresenter

    /**
     * The first listener handles row and button taps, and the second handles taps on gallery
     * items. Both look up the adapter again through binding.recyclerView.
     */
    private val adapter: AssetInfoFragmentAdapter by lazy {
        AssetInfoFragmentAdapter(
            schemaManager,
            { view, indexPath, _ ->
                val adapter = binding.recyclerView.adapter as AssetInfoFragmentAdapter
                // Section 0 holds the fixed fields. Section n (n ≥ 1) maps to attributeGroups[n -
                // 1], so section 3 shows attributeGroups[2].
                when (indexPath.section) {
                    0 -> {
                        // The adapter's view type for section 0 is used as an index into
                        // Field.entries, so it must match a Field's position.
                        val field =
                            AssetInfoFragmentAdapter.Field.entries[adapter.getItemViewType(
                                indexPath
                            )]
                        when (field) {
                            AssetInfoFragmentAdapter.Field.Name -> {
                                // The !! throws if the row is tapped before a response has been
                                // loaded.
                                requireActivity().copyToClipBoard(
                                    R.string.clipboard_label_inventory_name,
                                    adapter.response!!.asset.name
                                )
                            }
                            AssetInfoFragmentAdapter.Field.Map -> {
                                // Nothing happens if the asset has no location. Tapping button1
                                // starts navigation to the location, and tapping anywhere else
                                // opens the large map dialog.
                                adapter.response?.asset?.location?.let { location ->
                                    if (view?.id == R.id.button1) {
                                        (activity as BaseActivity<*>).launchNavigation(
                                            location.navigationLocation(true).latitude,
                                            location.navigationLocation(true).longitude
                                        )
                                    } else {
                                        // If the asset's schemaId resolves to no schema, the map
                                        // dialog is not shown.
                                        val assetSchema =
                                            adapter.schemaManager[adapter.response!!.asset.schemaId]

                                        assetSchema?.let {
                                            // The first argument is true when the asset lacks the
                                            // UpdateLocation action. The marker comes from the
                                            // asset's marker or a default, and its colour comes
                                            // from the schema's colour resource.
                                            LocationViewDialogFragment.newInstance(
                                                !adapter.response!!.asset.hasAction(
                                                    Action.UpdateLocation
                                                ),
                                                getString(R.string.inventory_location),
                                                location,
                                                adapter.response!!.asset.getMarkerOrDefault().mapIcon(
                                                    true
                                                ),
                                                ContextCompat.getColor(
                                                    requireContext(),
                                                    assetSchema.color
                                                ),
                                                adapter.response!!.asset.getMarkerOrDefault().getAnchorY(
                                                    true
                                                )
                                            ).show(
                                                childFragmentManager,
                                                "largeMap"
                                            )
                                        }
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    else -> {
                        // Row 0 of a group section is the group header.
                        if (indexPath.row == 0) {
                            val attributeGroup =
                                adapter.response!!.asset.attributeGroups!![indexPath.section - 1]

                            if (view?.id == R.id.editButton) {
                                // Opens the editor for this group by its index, using the detail
                                // presenter's id, or an empty string when that id is null.
                                AttributeEditDialogFragment.newInstance(
                                    presenter!!.detailPresenter.id ?: "",
                                    indexPath.section - 1
                                ).show(childFragmentManager, "attributeGroup")
                            } else {
                                // Any other tap on the header expands or collapses the group.
                                adapter.toggleCollapse(
                                    attributeGroup
                                )
                            }

                        } else {
                            // takeUnless drops the attribute when approve or reject is tapped and
                            // isEditable is explicitly false, and it shows a warning in that case.
                            // A null isEditable counts as editable. Taps on other views pass
                            // through, but the run block ignores them.
                            adapter.getAttribute(indexPath)?.takeUnless { attribute ->
                                val isNotUpdatable = attribute.isEditable == false

                                return@takeUnless when (view?.id) {
                                    R.id.approveButton -> isNotUpdatable.also {
                                        if (it) {
                                            showWarningIfApproveUneditable()
                                        }
                                    }

                                    R.id.rejectButton -> isNotUpdatable.also { isNotUpdatable ->
                                        if (isNotUpdatable) {
                                            showWarningIfApproveUneditable()
                                        }
                                    }

                                    else -> false
                                }

                            }?.run {
                                // Only the approve and reject buttons reach the presenter, and
                                // nothing is sent if the presenter is null.
                                when (view?.id) {
                                    R.id.approveButton -> {
                                        presenter?.acceptChanged(id!!, this)
                                    }

                                    R.id.rejectButton -> {
                                        presenter?.rejectChanged(id!!, this)
                                    }
                                }
                            }
                        }
                    }
                }
            },
            { _: View?, indexPath: IndexPath, _: Boolean ->
                val adapter = binding.recyclerView.adapter as AssetInfoFragmentAdapter

                // The gallery opens at the tapped row only when the media list is non-null and not
                // empty.
                adapter.galleryAdapter.getMedias()?.let {
                    if (it.isNotEmpty()) {
                        PhotoGalleryDialogFragment.newInstance(indexPath.row)
                            .show(childFragmentManager, "photoGallery")
                    }
                }
            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the adapter is first used, because the adapter's lazy initializer reads
        // this field.
        schemaManager = getAtomApplication().schemaManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)

        // A new presenter is built for each view. The cast throws if the host activity is not an
        // AssetDetailActivity, and inventoryUseCases is null when the repository is null.
        presenter = AssetInfoFragmentPresenter(
            getAtomApplication().repository?.inventoryUseCases,
            schemaManager,
            (activity as AssetDetailActivity).presenter
        )

        presenter!!.subscribe(this)
    }

    /**
     * Unsubscribes first so that no presenter callback touches a view being torn down. The adapter
     * is then detached so the RecyclerView drops it.
     */
    override fun onDestroyView() {
        presenter?.unsubscribe()

        binding.recyclerView.adapter = null

        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: androidx.core.graphics.Insets,
        navigationBarsInsets: androidx.core.graphics.Insets,
        imeInsets: androidx.core.graphics.Insets,
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // After the base class applies the insets, the bottom padding is reset to zero.
        binding.root.setBottomPadding(0)
    }

    /**
     * Stays null until onViewCreated runs. onGetPhotoListPresenter and onAssetBudgetPresenter use
     * !!, so they throw if called earlier.
     */
    internal var presenter: AssetInfoFragmentPresenter? = null
    override fun onGetPhotoListPresenter(): PhotoGalleryDataSourceContract.Presenter {
        return presenter!!
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onInventoryDetailLoaded(response: AssetDetailResponse) {
        binding.progressView.setVisible(false)
        // Passes the presenter's current photo list along with the response, or null if there is
        // no presenter.
        adapter.setData(response, presenter?.photoList)

        // don't check QR code when refresh
        if (!response.isRefresh) {
            // Runs only on the first load, not on a refresh.
            checkQRCode(response.asset)
        }
    }

    /**
     * Each media callback ignores the index and refreshes through the adapter's onMediaChanged.
     */
    override fun onMediaAdded(index: Int) {
        adapter.onMediaChanged()
    }

    override fun onMediaRenamed(index: Int) {
        adapter.onMediaChanged()
    }

    override fun onMediaDeleted(index: Int) {
        adapter.onMediaChanged()
    }

    override fun onMainPhotoChanged(mainPhotoLocalId: Long?, mainPhotoFileId: String?) {
        adapter.onMediaChanged()
    }

    override fun onAttributesUpdated(map: Map<String, AssetAttribute>) {
        binding.progressView.setVisible(false)

        // Merges the updated attributes into the loaded asset's attribute map. The as? cast means
        // this only happens when that map is mutable.
        map.forEach {
            (adapter.response?.asset?.attributes as? MutableMap)?.set(it.key, it.value)
        }

        // Counts the rows after the fixed fields. For example, with 12 items and 5 Field entries,
        // rows 5 to 11 (7 items) are rebound.
        val itemCount = adapter.itemCount - AssetInfoFragmentAdapter.Field.entries.size

        adapter.notifyItemRangeChanged(AssetInfoFragmentAdapter.Field.entries.size, itemCount)
    }

    override fun onRenamed(newName: String) {
        binding.progressView.setVisible(false)
        // The asset name row sits at section 0, row 0.
        adapter.notifyItemChanged(IndexPath(0, 0))
    }

    /**
     * Called by the location picker with the chosen location.
     */
    override fun onItemSelected(item: AtomLocation) {
        presenter?.updateLocation(item)
    }

    override fun onLocationUpdated(location: AtomLocation, address: String?) {
        binding.progressView.setVisible(false)
        // The adapter stores the new location and address.
        adapter.onLocationUpdated(location, address)
    }

    override fun onNetworkError(error: ResponseException?) {
        binding.progressView.setVisible(false)
        // Error handling is passed to the base fragment's handleError.
        handleError(error)
    }

    override fun onAssetBudgetPresenter(): AssetBudgetDataSource.Presenter {
        return presenter!!
    }

    override fun onBudgetUpdated() {
        binding.progressView.setVisible(false)
        // A budget change rebinds the whole list.
        adapter.notifyDataSetChanged()
    }

    override fun onUpdated() {
        binding.progressView.setVisible(false)
        // A general update also rebinds every row.
        adapter.notifyDataSetChanged()
    }

    /**
     * Shared by the approve and reject paths when the attribute cannot be edited.
     */
    private fun showWarningIfApproveUneditable() {
        showAlertDialog(
            R.string.title_cant_approve_uneditable_attribute,
            R.string.message_cant_approve_uneditable_attribute
        )
    }
}
