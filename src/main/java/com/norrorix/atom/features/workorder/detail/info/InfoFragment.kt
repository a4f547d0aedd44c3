/*
 * The fragment shows a work order's info tab as one RecyclerView list driven by
 * InfoFragmentAdapter, and turns the user's edits into presenter calls. Two presenters are built
 * in onViewCreated from the host activity's detail presenter. InfoFragmentPresenter handles
 * priority, summaries, location, linked inventory and media, while CustomFieldPresenter writes
 * custom field values. Results come back through view callbacks that hide the progress view, patch
 * the adapter's work order and redraw only the affected row. The text, number and
 * searchable-select callbacks read the shared customFieldSelected and selectedCustomFieldParents
 * to know which field to write, and each field update triggers a recheck of required fields whose
 * published result refreshes the missing-field markers.
 */
package com.norrorix.atom.features.workorder.detail.info

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.features.workorder.detail.WorkOrderDetailActivity
import com.norrorix.atom.features.workorder.detail.base.BaseWorkOrderSubTabFragment
import com.norrorix.atom.features.workorder.detail.files.gallery.PhotoGalleryDataSourceContract
import com.norrorix.atom.features.workorder.detail.info.addsummary.AddWorkOrderSummaryDialogFragment
import com.norrorix.atom.features.workorder.detail.info.customfield.CustomFieldPresenter
import com.norrorix.atom.features.workorder.detail.info.customfield.CustomFieldPresenterContract
import com.norrorix.atom.features.workorder.detail.info.location.WorkOrderLocationEditDataSource
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showConfirmDialog
import com.norrorix.atom.foundation.input.GenericNumberInputCallback
import com.norrorix.atom.foundation.input.SearchableSelectDelegate
import com.norrorix.atom.foundation.view.bottomsheet.GenericBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.AtomLocation
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.CustomField
import com.norrorix.atom.models.CustomFieldNested
import com.norrorix.atom.models.CustomFieldType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.repo.domain.models.PlannedStartDateConflict
import com.norrorix.atom.repository.UploadManager
import com.norrorix.atom.repository.domain.schema.SchemaPresenter
import java.util.Date
import java.util.LinkedHashMap

class InfoFragment : BaseWorkOrderSubTabFragment<ViewAppbarRecyclerview2Binding>(),
    InfoFragmentPresenterContract.View, HasRecyclerView, GenericBottomSheetDialogFragment.Delegate,
    PhotoGalleryDataSourceContract.View,
    OnSelectListener<Any>,
    WorkOrderLocationEditDataSource,
    CustomFieldPresenterContract.View,
    SearchableSelectDelegate, GenericNumberInputCallback {

    /**
     * Request codes used to tell results apart: 0 and 1 pick the priority and summary bottom
     * sheets, any other sheet code goes to the base class, and 10 sends text input to the selected
     * custom field.
     */
    companion object {
        const val CUSTOM_FIELD_TEXTINPUT = 10
        const val BOTTOMSHEET_REQUEST_CODE_PRIORITY = 0
        const val BOTTOMSHEET_REQUEST_CODE_SUMMARY = 1
    }

    /**
     * Both presenters are created in onViewCreated and unsubscribed in onDestroyView, so the
     * non-null assertions used on them elsewhere only hold while a view exists.
     */
    var presenter: InfoFragmentPresenter? = null
    var customFieldPresenter: CustomFieldPresenter? = null
    /**
     * Read by the summary bottom sheet handler; when it is null, a selection in that sheet does
     * nothing.
     */
    internal var summarySelectedIndex: Int? = null
    /**
     * Holds either a CustomField or a CustomFieldNested, which is why it is typed Any; every
     * editor callback below writes to this field.
     */
    internal var customFieldSelected: Any? = null
    /**
     * One-shot flag: when set, the next successful status update reopens the editor for
     * customFieldSelected, and both the success and failure callbacks clear it.
     */
    internal var editRequiredFieldAfterStatusUpdate = false
    /**
     * Passed unchanged to every updateField call and to onCustomFieldClicked so the presenter can
     * locate a nested field inside its parents.
     */
    internal var selectedCustomFieldParents: List<Any>? = null
    internal var selectedListOption: String? = null
    private val uploadManager = UploadManager.shared
    lateinit var schemaManager: SchemaPresenter
    override val tabToolbar: Toolbar get() = binding.appBarLayoutContainer.toolbar

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    /**
     * Lazy so that construction waits until first use, by which point onCreate has filled
     * schemaManager. The three lambdas map adapter clicks to list items, custom fields and gallery
     * images, and the custom-field lambda asserts the field is non-null.
     */
    internal val adapter by lazy {
        InfoFragmentAdapter(
            schemaManager,
            uploadManager,
            { view, indexPath, _ -> onListItemClicked(view, indexPath) },
            { anchorView, parents, field ->
                onCustomFieldClicked(anchorView, parents, field!!)
            },
            { _, index, _ -> onGalleryClicked(index) }
        )
    }

    /**
     * The list gets both a divider decoration and a spacing decoration on top of the shared lazy
     * adapter.
     */
    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext()),
                BaseSpacesItemDecoration()
            )
            .withAdapter(adapter)
            .build()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The schema manager is only taken from the application when nothing assigned it before
        // onCreate, so an earlier assignment is kept.
        if(!::schemaManager.isInitialized) {
            schemaManager = AtomApplication.schemaManager()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setBackgroundResource(R.color.contentBackground)
        // Falls back to the host activity's presenter when none was set; the cast requires the
        // host to be a WorkOrderDetailActivity.
        if (workDetailPresenter == null) workDetailPresenter =
            (activity as WorkOrderDetailActivity).presenter
        // A fresh presenter is built each time the view is created, matching the unsubscribe in
        // onDestroyView.
        presenter = InfoFragmentPresenter(getAtomApplication().repository, workDetailPresenter!!)
        presenter!!.subscribe(this)

        customFieldPresenter = CustomFieldPresenter(
            getAtomApplication().repository?.customFieldUseCases,
            workDetailPresenter!!
        )

        // Bound to viewLifecycleOwner, so the observer stops with the view. Each emission names a
        // work order, and only one equal to the work order currently shown updates the
        // missing-field flags, followed by a full redraw because the markers can sit on any row.
        workDetailPresenter!!.requiredFieldsTriggerViewModel.publisher.observe(viewLifecycleOwner) {
            // Before a work order is loaded there is nothing to mark, so the emission is dropped.
            val currentWorkOrder = adapter.workOrder ?: return@observe
            if (it != currentWorkOrder) { return@observe }
            val triggerViewModel = workDetailPresenter!!.requiredFieldsTriggerViewModel
            adapter.markMissingRequiredField = triggerViewModel.isWorkMissingRequired(currentWorkOrder)
            adapter.reportedMissingFieldIds = triggerViewModel.reportedMissingWorkFieldIds(currentWorkOrder)
            adapter.notifyDataSetChanged()
        }

        customFieldPresenter?.subscribe(this)
    }

    override fun onDestroyView() {
        // The lazy adapter lives as long as the fragment, so it is detached from the destroyed
        // view's RecyclerView before the presenters stop sending updates.
        binding.recyclerView.adapter = null
        presenter?.unsubscribe()
        customFieldPresenter?.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Runs after the base handling, so the root always ends with zero bottom padding whatever
        // the base class applied.
        binding.root.setBottomPadding(0)
    }

    override fun onWorkOrderLoaded(workOrder: WorkOrder) {
        super.onWorkOrderLoaded(workOrder)
        adapter.workOrder = workOrder
    }

    override fun onWorkOrderMediaLoaded(list: List<AtomMedia>) {
        // Only images reach the info gallery; the cast works because filter returns an ArrayList.
        adapter.onMediaLoaded(list.filter { it.type == MediaType.Image } as MutableList<AtomMedia>)
    }

    override fun onMainPhotoUpdated(
        mainPhotoLocalId: Long?,
        mainPhotoId: String?,
        list: List<AtomMedia>?
    ) {
        // A null list is passed as an empty one, which empties the gallery.
        adapter.onMediaLoaded(list ?: ArrayList())
    }

    override fun onDueDateUpdated(date: Date?) {
        binding.progressView.setVisible(false)
        adapter.onItemChanged(InfoFragmentAdapter.Section.Info, InfoFragmentAdapter.Field.DueDate)
    }

    override fun onPlannedStartDateUpdated(date: Date?) {
        binding.progressView.setVisible(false)
        adapter.onItemChanged(InfoFragmentAdapter.Section.Info, InfoFragmentAdapter.Field.PlannedStartDate)
    }

    override fun onPriorityUpdated(priority: WorkOrderPriority) {
        binding.progressView.setVisible(false)
        // The new priority is patched into the adapter's work order in place, then both the Status
        // and Priority rows are redrawn.
        adapter.workOrder?.priority = priority
        adapter.onItemChanged(InfoFragmentAdapter.Section.Info, InfoFragmentAdapter.Field.Status)
        adapter.onItemChanged(InfoFragmentAdapter.Section.Info, InfoFragmentAdapter.Field.Priority)
    }

    override fun onWorkOrderUpdated(workOrder: WorkOrder) {
        binding.progressView.setVisible(false)
        adapter.workOrder = workOrder
    }

    override fun onWorkStatusUpdated(workOrder: WorkOrder) {
        binding.progressView.setVisible(false)
        adapter.workOrder = workOrder

        // The flag is cleared before reopening so it fires only once. The editor is posted to run
        // after the adapter has bound the new work order, and isAdded skips it if the fragment was
        // detached meanwhile.
        if (editRequiredFieldAfterStatusUpdate) {
            editRequiredFieldAfterStatusUpdate = false
            customFieldSelected?.run {
                // Present editor after binding updates
                binding.root.post {
                    if (isAdded) onCustomFieldClicked(null, selectedCustomFieldParents, this)
                }
            }
        }
    }
    override fun onWorkStatusUpdateFailed() {
        editRequiredFieldAfterStatusUpdate = false
    }

    override fun onWorkLocationUpdated(workOrder: WorkOrder) {
        binding.progressView.setVisible(false)
        // Only the location is copied across; the rest of the adapter's work order is kept as is.
        adapter.workOrder?.location = workOrder.location
        adapter.onItemChanged(InfoFragmentAdapter.Section.Info, InfoFragmentAdapter.Field.Address)
    }

    override fun onLinkedInventoryChanged(isRename: Boolean) {
        binding.progressView.setVisible(false)
        // Only a rename redraws the Inventory row; other inventory changes just hide the progress
        // view.
        if (isRename) {
            adapter.onItemChanged(
                InfoFragmentAdapter.Section.Info,
                InfoFragmentAdapter.Field.Inventory
            )
        }
    }

    override fun onNetworkError(error: ResponseException) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    // --------------------------------------------------------------------
    // Bottom sheet
    // --------------------------------------------------------------------

    override fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>> {
        // Each item is a pair of drawable and string resources. The outer when keeps both known
        // codes in one branch that builds and returns a list; any other code is left to the base
        // class.
        when (requestCode) {
            BOTTOMSHEET_REQUEST_CODE_PRIORITY,
            BOTTOMSHEET_REQUEST_CODE_SUMMARY -> {
                val list = mutableListOf<Pair<Int, Int>>()
                when (requestCode) {
                    BOTTOMSHEET_REQUEST_CODE_PRIORITY ->
                        for (priority in WorkOrderPriority.entries.reversed()) {
                            list.add(Pair(priority.icon(), priority.fullName()))
                        }
                    BOTTOMSHEET_REQUEST_CODE_SUMMARY -> {
                        list.add(Pair(R.drawable.ic_edit, R.string.edit))
                        list.add(Pair(R.drawable.ic_delete, R.string.delete))
                    }
                }
                return list
            }
            else -> return super.onGetBottomSheetItems(requestCode)
        }
    }

    override fun onBottomSheetSelected(requestCode: Int, position: Int) {
        when (requestCode) {
            BOTTOMSHEET_REQUEST_CODE_PRIORITY -> {
                // The same reversal maps a tapped position back to its priority, so the two lists
                // must stay in the same order.
                presenter?.updatePriority(WorkOrderPriority.entries.reversed()[position])
            }
            BOTTOMSHEET_REQUEST_CODE_SUMMARY -> {
                val summary = summarySelectedIndex ?: return
                // Position 0 is Edit, following the order the items were added; any other
                // position, here Delete, asks for confirmation first.
                if (position == 0) {
                    AddWorkOrderSummaryDialogFragment.newInstance(summary).show(childFragmentManager, "addSummary")
                    return
                }

                (activity as AppCompatActivity).showConfirmDialog(
                    R.style.MaterialAlertDialogStyle_RedButton,
                    R.string.delete_summary,
                    R.string.delete_confirm_message,
                    { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) presenter?.deleteSummary(summary)
                    },
                    R.string.delete
                )
            }
            else -> super.onBottomSheetSelected(requestCode, position)
        }
    }

    // --------------------------------------------------------------------
    // Gallery
    // --------------------------------------------------------------------

    override fun onGetPhotoListPresenter(): PhotoGalleryDataSourceContract.Presenter = presenter!!
    /**
     * Rename and delete results are passed straight to the nested gallery adapter rather than
     * redrawing the whole list.
     */
    override fun onMediaRenamed(media: AtomMedia) { adapter.galleryAdapter.onMediaUpdated(media) }
    override fun onMediaDeleted(media: AtomMedia) { adapter.galleryAdapter.onMediaDeleted(media) }


    // --------------------------------------------------------------------
    // Progress
    // --------------------------------------------------------------------

    override fun onProgress() { binding.progressView.setVisible(true) }
    override fun hideProgress() { binding.progressView.setVisible(false) }


    // --------------------------------------------------------------------
    // OnSelectListener
    // --------------------------------------------------------------------

    override fun onItemSelected(item: Any) {
        // A location updates the work order's address; a list links only its first element, which
        // must be an InventoryTreeAsset. Any other item is ignored.
        if (item is AtomLocation) {
            presenter?.updateLocation(item)
        } else if (item is List<*>) {
            presenter?.linkInventory(item.first() as InventoryTreeAsset)
        }
    }

    // --------------------------------------------------------------------
    // WorkOrderLocationEditDataSource
    // --------------------------------------------------------------------

    override fun onGetWorkOrder(): WorkOrder? { return presenter?.detailPresenter?.workOrder }


    // --------------------------------------------------------------------
    // Textfield
    // --------------------------------------------------------------------

    override fun onGetTextInput(requestCode: Int, value: String) {
        when(requestCode) {
            CUSTOM_FIELD_TEXTINPUT -> {
                // With no field selected the text is dropped; otherwise it is written to that
                // field within its parent chain.
                customFieldSelected?.run {
                    customFieldPresenter?.updateField(selectedCustomFieldParents, this, value)
                }
            }
            else -> super.onGetTextInput(requestCode, value)
        }
    }


    // --------------------------------------------------------------------
    // Custom fields
    // --------------------------------------------------------------------

    private fun recheckRequiredFields() {
        // Skipped until a work order is loaded; the recheck result comes back through the
        // publisher observed in onViewCreated.
        adapter.workOrder?.let {
            workDetailPresenter?.requiredFieldsTriggerViewModel?.recheckWorkFields(it)
        }
    }

    override fun onCustomFieldUpdated(field: CustomField) {
        binding.progressView.setVisible(false)
        adapter.onCustomFieldUpdated(field)
        recheckRequiredFields()
    }

    override fun onCustomFieldNestedUpdated(parents: List<Any>?, field: CustomFieldNested) {
        binding.progressView.setVisible(false)
        // The nested row to redraw is found through the parent chain rather than the updated
        // field.
        adapter.onCustomNestedFieldUpdated(parents)
        recheckRequiredFields()
    }

    override fun onGetSearchableSelectOptions(requestCode: Long, key: String?): Pair<List<String>, List<String>> {
        // Returns the selected values paired with all options. For a top-level EnumMultiple field
        // the stored list is used as is; any other type wraps a single string, so a value "Red"
        // with options [Red, Blue] gives ([Red], [Red, Blue]), and a null or non-string value
        // gives an empty selection.
        val field = customFieldSelected
        if (field is CustomField) {
            val value = field.fieldValue?.value
            val values: List<String>? = if (field.dataType == CustomFieldType.EnumMultiple) {
                value as? List<String>
            } else {
                listOfNotNull(value as? String)
            }
            val all: List<String> = field.enumeration  ?: listOf()
            return Pair(values.orEmpty(), all)
        }
        // Anything else is expected to be a nested custom field
        val value = (field as? CustomFieldNested)?.nestedField?.fieldValue?.value
        // From here the selection is assumed nested, so a null selection or any other type fails
        // this cast; its nested field's type and options are read the same way as for a top-level
        // field.
        field as CustomFieldNested
        val values: List<String>? = if (field.nestedField?.dataType == CustomFieldType.EnumMultiple) {
            value as? List<String>
        } else {
            listOfNotNull(value as? String)
        }
        val all = field.nestedField?.enumeration ?: listOf()
        return Pair(values.orEmpty(), all)
    }

    override fun onSearchableSelectChanged(value: Any?) {
        // A cleared selection is sent as an empty string, as the number callback does.
        customFieldSelected?.let { customFieldPresenter?.updateField(selectedCustomFieldParents, it, value ?: "") }
    }

    // --------------------------------------------------------------------
    // GenericNumberInputCallback
    // --------------------------------------------------------------------

    override fun onNumberChanged(requestCode: Int, value: Number?) {
        customFieldSelected?.let {
            // The selected field is updated whether it is top-level or nested. A null number is
            // sent as an empty string.
            customFieldPresenter?.updateField(selectedCustomFieldParents, it, value ?: "")
        }
    }

    override fun onPlannedStartDateConflictInfoLoaded(info: LinkedHashMap<String, PlannedStartDateConflict>?) {
        binding.progressView.setVisible(false)
        // The conflict map replaces the adapter's previous one, and null is passed through as is.
        adapter.plannedStartDateConflictInfo = info
    }
}
