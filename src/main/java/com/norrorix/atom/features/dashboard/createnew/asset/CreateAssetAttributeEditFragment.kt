/*
 * Edits asset attributes inside a CreateAssetNavDialogFragment, which is the parent of this
 * fragment's parent. In the adapter, row 0 of each section is a group header that toggles
 * collapse. Any other row maps to attributeGroups[section].attributes[row - 1], a key that is
 * looked up in the schema. Tapping a row opens a picker chosen by the attribute's data type, with
 * this fragment as the picker's delegate. The callbacks then write the value through the selection
 * stored at tap time, report it to navDialogFragment and refresh the row. onCreate must assign
 * navDialogFragment before onViewCreated reads its input.
 */
package com.norrorix.atom.features.dashboard.createnew.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.foundation.extension.loadDrawable
import com.norrorix.atom.foundation.extension.setInventoryStyle
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showDatePicker
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toYesNoBoolean
import com.norrorix.atom.foundation.input.SearchableSelectDelegate
import com.norrorix.atom.foundation.input.SearchableSelectDialogFragment
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AttributeDataType

import java.util.Date

class CreateAssetAttributeEditFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(),
	HasToolbar,
	HasRecyclerView,
	GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate,
	SearchableSelectDelegate {

	/**
	 * Every value change made on this screen is reported to this fragment.
	 */
	lateinit var navDialogFragment: CreateAssetNavDialogFragment

	/**
	 * These three fields record the tapped row, because the picker callbacks receive only a
	 * request code. They must be set before any picker opens.
	 */
	private var selectedIndexPath: IndexPath? = null
	private var selectedAttribute: AssetAttribute? = null
	private var selectedAttributeId: String? = null

	/**
	 * The adapter is built lazily so that its listener lambdas can refer to the adapter itself.
	 */
	val adapter: CreateAssetAttributeEditFragmentAdapter by lazy {
		CreateAssetAttributeEditFragmentAdapter(
			listener = { view, indexPath, _ ->
				if (indexPath.row == 0) {
					// group header row
					adapter.toggleCollapse(indexPath)
					hideKeyboard()
				} else {
					// The offset is row - 1 because row 0 is the header; for example, row 3 in
					// section 1 gives the third key of group 1.
					val attributeKey = adapter.attributeGroups!![indexPath.section].attributes!![indexPath.row - 1]
					val attribute = adapter.schema!!.attributes!!.getValue(attributeKey)

					selectedIndexPath = indexPath
					selectedAttribute = attribute
					selectedAttributeId = attributeKey

					when (attribute.dataType) {
						AttributeDataType.Boolean -> {
							// The items come from onGetStringBottomSheetItems and the choice
							// arrives in onStringBottomSheetSelected.
							GenericStringListBottomSheetDialogFragment.newInstance(
								0,
								title = attribute.name
							).show(childFragmentManager, "singleSelect")
						}
						AttributeDataType.EnumSingle,
						AttributeDataType.EnumMultiple -> {
							// Options come from onGetSearchableSelectOptions, and multi-select is
							// on only for EnumMultiple.
							SearchableSelectDialogFragment.newInstance(
								0L,
								key = attributeKey,
								title = attribute.name,
								multiSelect = attribute.dataType == AttributeDataType.EnumMultiple,
								showClearOption = attribute.canClearSelection(),
							).show(childFragmentManager, "select")
						}
						AttributeDataType.Date -> {
							// A null view is handled as a clear: the value becomes null and the
							// row is redrawn with notifyItemChanged.
							if (view == null) {
								attribute.value = null
								navDialogFragment.onAttributeValueUpdated(attributeKey, attribute)
								adapter.notifyItemChanged(indexPath)
							} else {
								view.clearFocus()
								// The picker opens on the current value when it is a Date, and the
								// picked date is converted to the server zone before it is stored.
								showDatePicker(initDate = attribute.value as? Date) {
									attribute.value = it.toAtomServerZone()
									navDialogFragment.onAttributeValueUpdated(attributeKey, attribute)
									adapter.onAttributeUpdated(indexPath)
								}
							}
						}
						else -> {}
					}
				}
			},

			onAttributeTextChangeListener = { indexPath, attribute, _ ->
				val attributeKey = adapter.attributeGroups!![indexPath.section].attributes!![indexPath.row - 1]
				adapter.updateGroupNameColor()
				navDialogFragment.onAttributeValueUpdated(attributeKey, attribute)
			},
		)
	}

	override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
		return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
	}

	override fun onCreateToolbar(): ToolbarBuilder {
		return ToolbarBuilder.Builder()
			.withTitle(R.string.attributes)
			.build()
	}

	override fun onCreateRecyclerView(): RecyclerViewBuilder {
		return RecyclerViewBuilder.Builder(requireContext())
			.withAdapter(adapter)
			.withItemDecoration(BaseDividerItemDecoration(requireContext()))
			.build()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The guard keeps a value that was already assigned; the cast throws if the grandparent is
		// not a CreateAssetNavDialogFragment.
		if (!::navDialogFragment.isInitialized) {
			navDialogFragment = (requireParentFragment().parentFragment) as CreateAssetNavDialogFragment
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.statusBarScrimView.setBackgroundResource(R.color.inventoryDark)
		binding.appBarLayoutContainer.toolbar.setInventoryStyle()

		val input = navDialogFragment.input
		// Missing input gives an empty required set.
		val requiredGroup = input?.requiredGroup ?: mutableSetOf()

		adapter.requiredGroup = requiredGroup
		adapter.schema = input?.schema
		adapter.routeAutoCompleteInput = input?.routeAutoCompleteInput
		// A null input or a null flag counts as false.
		adapter.triggerValidationError = input?.triggerValidationError == true

		// Setup empty view
		binding.emptyViewContainer.apply {
			photoView.loadDrawable(R.drawable.list)
			titleView.text = getString(R.string.no_attributes_found)
			messageView.text = getString(R.string.no_attributes_found_desc)
			titleView.setVisible(visible = true)

			// Show empty view if list is empty
			requireView().postDelayed({
				// This check runs once, 100 ms after the view is created, so later list changes do
				// not update the empty view here.
				emptyView.setVisible(visible = adapter.currentList.isEmpty())
			}, 100)
		}
	}

	override fun onNavigationBackPressed() {
		navDialogFragment.onDialogBackPressed()
	}

	/**
	 * Returns an empty list when nothing is selected. Boolean attributes list the boolean_array resource,
	 * others their enumeration.
	 */
	override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
		selectedAttribute?.run {
			return if (dataType == AttributeDataType.Boolean) {
				// onStringBottomSheetSelected indexes this same array by position, so both must
				// read the same resource.
				requireContext().resources.getStringArray(R.array.boolean_array).toList()
			} else {
				enumeration.orEmpty()
			}

		}
		return emptyList()
	}

	override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
		selectedAttribute?.run {
			if (dataType == AttributeDataType.Boolean) {
				// The position picks a string from boolean_array, and toYesNoBoolean converts it
				// to the stored value.
				this.value = requireContext().resources.getStringArray(R.array.boolean_array)[position].toYesNoBoolean()
			} else {
				// If enumeration is null, the value becomes null.
				this.value = enumeration?.get(position)
			}
			// The non-null assertions rely on the tap listener having set the selection before the
			// sheet opened.
			navDialogFragment.onAttributeValueUpdated(selectedAttributeId!!, this)
			adapter.onAttributeUpdated(selectedIndexPath!!)
		}
	}

	override fun onGetSearchableSelectOptions(requestCode: Long, key: String?): Pair<List<String>?, List<String>> {
		// With no selection, the result is a null first list and an empty second list.
		return selectedAttribute?.run {
			selectOptions()
		} ?: Pair(null, emptyList())
	}

	override fun onSearchableSelectChanged(value: Any?) {
		selectedAttribute?.run {
			// Unlike the string sheet path, this path refreshes the row before it notifies
			// navDialogFragment.
			this.value = selectValueOf(value)
			adapter.onAttributeUpdated(selectedIndexPath!!)
			navDialogFragment.onAttributeValueUpdated(selectedAttributeId!!, this)
		}
	}
}
