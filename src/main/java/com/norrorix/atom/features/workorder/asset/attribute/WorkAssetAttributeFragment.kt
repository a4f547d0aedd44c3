/*
 * Shows an asset's attribute groups as a collapsible list and lets the user edit values, sending
 * each change through a WorkAssetAttributeFragmentPresenter built from the parent
 * WorkAssetDetailFragment's presenter. Row taps open a bottom sheet for Boolean attributes, a
 * searchable select for enum types, or a date picker; the choice is written into the attribute,
 * the row is refreshed and saveAttribute is called. Typed edits only record which attribute is
 * pending, and are saved when the keyboard hides, when focus leaves a field while the keyboard is
 * up, or when the view is destroyed. The selected index path, id and attribute fields are shared
 * state that the dialog callbacks read back, so a row tap must come before them.
 */
package com.norrorix.atom.features.workorder.asset.attribute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.graphics.Insets
import androidx.recyclerview.widget.RecyclerView

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewRecyclerviewBinding
import com.norrorix.atom.features.workorder.asset.WorkAssetDetailFragment
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toYesNoBoolean
import com.norrorix.atom.foundation.extension.getStatusCode
import com.norrorix.atom.foundation.input.SearchableSelectDelegate
import com.norrorix.atom.foundation.input.SearchableSelectDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.WorkAsset

import java.util.Date

class WorkAssetAttributeFragment :
    BaseFragment<ViewRecyclerviewBinding>(),
    HasRecyclerView,
    WorkAssetAttributeFragmentPresenterContract.View,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate,
    SearchableSelectDelegate {

    /**
     * Passes the missing-required flag through fragment arguments, which the adapter reads lazily
     * with requireArguments.
     */
    companion object {
        private const val PARAM_MARK_MISSING = "markMissing"
        fun newInstance(markMissing: Boolean): WorkAssetAttributeFragment {
            val fragment = WorkAssetAttributeFragment()
            val bundle = Bundle()
            bundle.putBoolean(PARAM_MARK_MISSING, markMissing)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set from IME insets. A focus loss only triggers a save while this is true, because closing
     * the keyboard saves on its own through setKeyboardVisible.
     */
    private var isKeyboardVisible: Boolean = false
    /**
     * These hold the last tapped or typed-in row. The dialog callbacks dereference
     * selectedIndexPath and selectedAttributeId with !!, so they rely on a row tap having set them
     * first.
     */
    private var selectedIndexPath: IndexPath? = null
    private var selectedAttributeId: String? = null
    private var selectedAttribute: AssetAttribute? = null
    private var focusedAttributeId: String? = null

    /**
     * Called on every insets change, so each call with false tries a save. That is harmless when
     * nothing is pending, because saveSelectedAttribute clears the fields after its first save.
     */
    private fun setKeyboardVisible(value: Boolean) {
        isKeyboardVisible = value
        if (!value) {
            saveSelectedAttribute()
        }
    }

    /**
     * Only non-selectable attributes are saved here; selectable types are saved directly by their
     * dialog callbacks. Clearing the fields before calling the presenter stops a second trigger,
     * such as a keyboard hide followed by onDestroyView, from saving the same edit twice.
     */
    private fun saveSelectedAttribute() {
        // The local copies allow smart casts of the mutable fields.
        val selectedAttributeId = this.selectedAttributeId
        val selectedAttribute = this.selectedAttribute
        if (selectedAttributeId != null && selectedAttribute != null && !selectedAttribute.isSelectableType()) {
            this.selectedAttributeId = null
            this.selectedAttribute = null
            presenter.saveAttribute(selectedAttributeId, selectedAttribute)
        }
    }

    /**
     * Assigned in onViewCreated. Reading it earlier throws, since it is lateinit.
     */
    lateinit var presenter: WorkAssetAttributeFragmentPresenter

    /**
     * Built on first access from onCreateRecyclerView. The lambdas refer to adapter itself, which
     * works because they only run after the lazy value exists.
     */
    private val adapter: WorkAssetAttributeFragmentAdapter by lazy {
        WorkAssetAttributeFragmentAdapter(
            showMissingRequiredError = requireArguments().getBoolean(PARAM_MARK_MISSING),
            listener = c@{ view, indexPath, _ ->
                // Row 0 of each section is the group header; attribute rows start at 1.
                if (indexPath.row == 0) {
                    // A header tap only collapses or expands its group and hides the keyboard.
                    adapter.toggleCollapse(indexPath)
                    hideKeyboard()
                    return@c
                }
                // The row maps to an id in the group's list, offset by one for the header. For
                // example, section 1 row 3 gives the third id of group 1. The id is then looked up
                // in the attributes map, and getValue throws if it is absent.
                val attribute =
                    adapter.workAsset!!.attributeGroups!![indexPath.section].attributes!![indexPath.row - 1].let {
                        adapter.workAsset!!.attributes!!.getValue(it)
                    }
                // Approve and reject are handled before any selection state is set, so they never
                // change selectedAttribute. An isEditable of null counts as editable.
                if (view?.id == R.id.approveButton || view?.id == R.id.rejectButton) {
                    if (attribute.isEditable != false) {
                        presenter.approveRejectAttribute(view.id == R.id.approveButton, attribute)
                    } else {
                        showWarningIfApproveUneditable()
                    }
                    return@c
                }
                // Records the selection for the dialog callbacks and for the deferred text save.
                this.selectedIndexPath = indexPath
                this.selectedAttribute = attribute
                selectedAttributeId =
                    adapter.workAsset!!.attributeGroups!![indexPath.section].attributes!![indexPath.row - 1]
                val selectedAttributeId = this.selectedAttributeId!!
                // Other data types do nothing on tap; their typed edits arrive through
                // onAttributeTextChangeListener.
                when (attribute.dataType) {
                    // The items and the choice come back through onGetStringBottomSheetItems and
                    // onStringBottomSheetSelected.
                    AttributeDataType.Boolean -> {
                        GenericStringListBottomSheetDialogFragment.newInstance(
                            requestCode = 0,
                            title = attribute.name
                        ).show(childFragmentManager, "singleSelect")
                    }
                    AttributeDataType.EnumSingle,
                    AttributeDataType.EnumMultiple -> {
                        // The options and the result come back through
                        // onGetSearchableSelectOptions and onSearchableSelectChanged. multiSelect
                        // is true only for EnumMultiple.
                        SearchableSelectDialogFragment.newInstance(
                            requestCode = 0,
                            key = selectedAttributeId,
                            title = attribute.name,
                            multiSelect = attribute.dataType == AttributeDataType.EnumMultiple,
                            showClearOption = attribute.canClearSelection()
                        ).show(childFragmentManager, "select")
                    }
                    AttributeDataType.Date -> {
                        // A call with no view clears the date and saves at once. Otherwise the
                        // picker opens and only a picked date is saved. Both paths reset changeId
                        // before saving.
                        if (view == null) {
                            attribute.changeId = null
                            attribute.value = null
                            adapter.notifyItemChanged(indexPath)
                            presenter.saveAttribute(selectedAttributeId, attribute)
                        } else {
                            view.clearFocus()
                            showDatePicker(attribute.value as? Date) {
                                attribute.changeId = null
                                attribute.value = it.toAtomServerZone()
                                adapter.notifyItemChanged(indexPath)
                                presenter.saveAttribute(selectedAttributeId, attribute)
                            }
                        }
                    }
                    else -> {
                    }
                }
            },
            onAttributeTextChangeListener = c@{ indexPath, _, _ ->
                val attribute =
                    adapter.workAsset!!.attributeGroups!![indexPath.section].attributes!![indexPath.row - 1].let {
                        adapter.workAsset!!.attributes!!.getValue(it)
                    }
                // Typing only marks this attribute as pending; its value is saved later by
                // saveSelectedAttribute.
                selectedAttributeId =
                    adapter.workAsset!!.attributeGroups!![indexPath.section].attributes!![indexPath.row - 1]
                selectedAttribute = attribute
            },
            focusChangeListener = { attribute, focused ->
                if (!attribute.isSelectableType()) {
                    // Tracks the focused text attribute; selectable types are ignored here.
                    focusedAttributeId = if (focused) {
                        attribute.id
                    } else {
                        null
                    }
                    // A save on focus loss happens only while the keyboard is up, which covers
                    // moving between fields. When the keyboard closes instead, setKeyboardVisible
                    // does the save.
                    if (!focused && isKeyboardVisible) {
                        saveSelectedAttribute()
                    }
                }
            }
        )
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewRecyclerviewBinding {
        return ViewRecyclerviewBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(
                BaseDividerItemDecoration(requireContext())
            ).withAdapter(adapter)
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the parent is a WorkAssetDetailFragment.
        presenter = WorkAssetAttributeFragmentPresenter((parentFragment as WorkAssetDetailFragment).presenter)
        presenter.subscribe(this)
        // Starting a drag hides the keyboard, so text editing ends while rows move.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        super.onDestroyView()
        // The pending text edit is flushed after unsubscribe and after super.onDestroyView.
        saveSelectedAttribute()
    }

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)
        // Any positive bottom IME inset counts as the keyboard being shown; 0 means hidden.
        setKeyboardVisible(imeInsets.bottom > 0)
    }

    /**
     * When background is true, the smaller subProgressView is shown, which onSaved and
     * onAttributeUpdated hide. When it is false, the full progressView is shown.
     */
    override fun onProgress(background: Boolean) {
        if (background) {
            binding.subProgressView.setVisible(true)
        } else {
            binding.progressView.setVisible(true)
        }
    }

    override fun onDataLoaded(workAsset: WorkAsset, workOrderClosed: Boolean) {
        // Both progress views are hidden because either one may be showing.
        binding.progressView.setVisible(false)
        binding.subProgressView.setVisible(false)
        adapter.setData(workAsset, workOrderClosed)
    }

    override fun onSaved() {
        binding.subProgressView.setVisible(false)
    }

    override fun onNetworkError(
        route: WorkAssetAttributeFragmentPresenterContract.Route,
        error: Throwable
    ) {
        binding.subProgressView.setVisible(false)
        binding.progressView.setVisible(false)
        // For update, reject and approve requests, a 422 status shows the uneditable-attribute
        // warning. Every other route or status goes to handleError.
        if (setOf(
                WorkAssetAttributeFragmentPresenterContract.Route.AttributeUpdate,
                WorkAssetAttributeFragmentPresenterContract.Route.RejectChange,
                WorkAssetAttributeFragmentPresenterContract.Route.ApproveChange
            ).contains(route)
        ) {
            if (error.getStatusCode() == 422) {
                showWarningIfUpdateUneditableAttribute()
                return
            }
        }
        handleError(error)
    }

    override fun onAttributeUpdated(attribute: AssetAttribute) {
        binding.subProgressView.setVisible(false)
        adapter.onAttributeUpdated(attribute)
    }

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        // Boolean attributes use the boolean_array resource, and other types use their enumeration
        // or an empty list. With no selection the sheet gets no items.
        selectedAttribute?.apply {
            if (dataType == AttributeDataType.Boolean) {
                return requireContext().resources.getStringArray(R.array.boolean_array).toList()
            } else {
                return enumeration.orEmpty()
            }
        }
        return emptyList()
    }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        selectedAttribute?.apply {
            // position indexes the same list that onGetStringBottomSheetItems returned, so both
            // lookups line up with what was shown. The Boolean text is turned into a value with
            // toYesNoBoolean.
            if (dataType == AttributeDataType.Boolean) {
                val booleanText = requireContext().resources.getStringArray(R.array.boolean_array)[position]
                this.value = booleanText.toYesNoBoolean()
            } else {
                this.value = enumeration?.get(position)
            }
            adapter.notifyItemChanged(selectedIndexPath!!)
            presenter.saveAttribute(selectedAttributeId!!, this)
        }
    }

    override fun onGetStringBottomSheetItemSubtitle(requestCode: Int, position: Int): String? {
        return super.onGetStringBottomSheetItemSubtitle(requestCode, position)
    }

    override fun onGetSearchableSelectOptions(requestCode: Long, key: String?): Pair<List<String>, List<String>> {
        // A null first list from selectOptions becomes empty, and with no selected attribute both
        // lists are empty.
        return (selectedAttribute?.selectOptions() ?: Pair(null, listOf())).let { Pair(it.first.orEmpty(), it.second) }
    }

    override fun onSearchableSelectChanged(value: Any?) {
        selectedAttribute?.apply {
            // selectValueOf converts the dialog result into the stored value before the row is
            // refreshed and saved.
            this.value = selectValueOf(value)
            adapter.notifyItemChanged(selectedIndexPath!!)
            presenter.saveAttribute(selectedAttributeId!!, this)
        }
    }

    /**
     * Shown when a tapped approve or reject targets an attribute whose isEditable is false.
     */
    private fun showWarningIfApproveUneditable() {
        showAlertDialog(
            R.string.title_cant_approve_uneditable_attribute,
            R.string.message_cant_approve_uneditable_attribute
        )
    }

    /**
     * Shown when the server answers 422 to an update, approve or reject.
     */
    private fun showWarningIfUpdateUneditableAttribute() {
        showAlertDialog(
            R.string.title_cant_update_uneditable_attribute,
            R.string.message_cant_update_uneditable_attribute
        )
    }

}
