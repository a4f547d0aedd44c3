/*
 * Shows every FhwaAttribute of one FormFhwaElement as an editable list and saves edits through a
 * presenter built on the parent FhwaElementFragment's presenter. The presenter drives the screen
 * through onProgress, onDataLoaded, onSaved and onNetworkError, and onDataLoaded hands the element
 * to the adapter, where a row's position equals its attribute's ordinal. Tapping a single-choice
 * row stores the attribute in selectedAttribute and opens a bottom sheet. The sheet then calls
 * back here for its items and for the chosen value. A typed edit and a sheet choice both end in
 * saveAttributeDelayed with the whole element.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element.attribute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.workorder.form.page.fhwa.element.FhwaElementFragment
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.bottomsheet.GenericStringListBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AssetAttribute
import com.norrorix.atom.models.AttributeDataType
import com.norrorix.atom.models.FhwaAttribute
import com.norrorix.atom.models.FormFhwaElement

class FhwaAttributeEditFragment :
    BaseFragment<ViewAppbarRecyclerview2Binding>(),
    FhwaAttributeEditFragmentPresenterContract.View,
    HasToolbar,
    HasRecyclerView,
    GenericStringListBottomSheetDialogFragment.StringListBottomSheetDelegate {

    /**
     * Holds the attribute whose bottom sheet is open. A row tap sets it, and both bottom-sheet
     * callbacks read it and do nothing while it is null.
     */
    private var selectedAttribute: FhwaAttribute? = null

    /**
     * This is lateinit and set in onCreate, so it must not be touched before then.
     */
    private lateinit var presenter: FhwaAttributeEditFragmentPresenter

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withMenu(R.menu.fhwa_attribute)
            .build()
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withAdapter(
                FhwaAttributeEditFragmentAdapter(
                    { _: View, position: Int, _: Boolean ->
                        val adapter = binding.recyclerView.adapter as FhwaAttributeEditFragmentAdapter
                        // Taps that come before onDataLoaded find no element and are ignored. The
                        // lookup uses the plain enum name, so the row at ordinal 2 reads the key
                        // FhwaAttribute.values()[2].name even in percent mode.
                        adapter.element?.let { element ->
                            val attributeValue = element.attributes?.get(FhwaAttribute.values()[position].name)

                            attributeValue?.let {
                                selectedAttribute = FhwaAttribute.values()[position]
                                // Only EnumSingle attributes open a picker, and taps on rows of
                                // any other data type do nothing. Request code 0 is passed to the
                                // sheet and comes back in its callbacks.
                                when (attributeValue.dataType) {
                                    AttributeDataType.EnumSingle -> {
                                        GenericStringListBottomSheetDialogFragment.newInstance(0, attributeValue.name)
                                            .show(childFragmentManager, "singleSelect")
                                    }

                                    else -> {
                                    }
                                }
                            }
                        }
                    },
                    { position: Int, _: AssetAttribute ->
                        binding.recyclerView.post {
                            // The work is deferred with post, so the other rows are notified after
                            // the current event is done rather than while the RecyclerView may
                            // still be binding or laying out.
                            val adapter = binding.recyclerView.adapter as FhwaAttributeEditFragmentAdapter
                            // These rows are rebound after the adapter's calculateValues has run
                            // on the whole element. The edited row is skipped, so editing cs2
                            // refreshes totalQuantity, cs1, cs3 and cs4.
                            val constantAttributes = setOf(FhwaAttribute.totalQuantity, FhwaAttribute.cs1, FhwaAttribute.cs2, FhwaAttribute.cs3, FhwaAttribute.cs4)

                            for (attribute in constantAttributes) {
                                if (attribute == FhwaAttribute.values()[position]) {
                                    continue
                                }

                                // The ordinal works as the adapter position because the adapter
                                // lists FhwaAttribute.values() in declaration order.
                                adapter.notifyItemChanged(attribute.ordinal)
                            }

                            // The whole element is saved, not only the attribute that changed.
                            presenter.saveAttributeDelayed(adapter.element!!)
                        }
                    }
                )
            ).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter wraps the parent's presenter, and this cast throws if the fragment is
        // hosted by anything other than a FhwaElementFragment.
        presenter = FhwaAttributeEditFragmentPresenter(
            (parentFragment as FhwaElementFragment).presenter
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This pairs with unsubscribe in onDestroyView, so presenter callbacks are bound to the
        // lifetime of the view rather than the fragment.
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onWindowInsetsChanged(statusBarInsets: Insets, navigationBarsInsets: Insets, imeInsets: Insets) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // This overrides any bottom padding the base class set from the insets, leaving the root
        // with none.
        binding.root.setBottomPadding(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        hideKeyboard()
        val adapter = binding.recyclerView.adapter as FhwaAttributeEditFragmentAdapter
        // Every menu item toggles percent mode. The adapter's setter then rebinds all rows to
        // either the percent keys or the absolute keys.
        adapter.percentEditMode = !adapter.percentEditMode

        // The icon shows the other mode: ic_percentage while absolute values are being edited, and
        // ic_looks_one while percentages are.
        item.icon = ContextCompat.getDrawable(
            requireContext(),
            if (!adapter.percentEditMode) {
                R.drawable.ic_percentage
            } else {
                R.drawable.ic_looks_one
            }
        )

        return true
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onDataLoaded(element: FormFhwaElement, isReadOnly: Boolean) {
        binding.progressView.setVisible(false)
        binding.appBarLayoutContainer.toolbar.title = element.name

        val adapter = binding.recyclerView.adapter as FhwaAttributeEditFragmentAdapter
        // isReadOnly is assigned before element because the adapter reads it only when it creates
        // view holders, and it is the element setter that triggers the refresh.
        adapter.isReadOnly = isReadOnly
        adapter.element = element
    }

    override fun onSaved() {
        binding.progressView.setVisible(false)
    }

    override fun onNetworkError(error: Throwable) {
        binding.progressView.setVisible(false)
        handleError(error)
    }

    override fun onGetStringBottomSheetItems(requestCode: Int): List<String> {
        selectedAttribute?.let { attribute ->
            val adapter = binding.recyclerView.adapter as FhwaAttributeEditFragmentAdapter
            adapter.element?.let { element ->
                val attributeValue = element.attributes?.get(attribute.name)

                attributeValue?.let {
                    // Boolean attributes list the app's boolean_array strings. Every other type
                    // lists its own enumeration, or nothing when the enumeration is null.
                    if (it.dataType == AttributeDataType.Boolean) {
                        return requireContext().resources.getStringArray(R.array.boolean_array).toList()
                    }

                    return it.enumeration.orEmpty()
                }
            }
        }

        // Empty when no attribute was selected, or the element or the attribute is missing.
        return emptyList()
    }

    override fun onStringBottomSheetSelected(requestCode: Int, position: Int, value: String) {
        selectedAttribute?.let { attribute ->
            val adapter = binding.recyclerView.adapter as FhwaAttributeEditFragmentAdapter
            adapter.element?.let { element ->
                val attributeValue = element.attributes?.get(attribute.name)

                attributeValue?.let {
                    // The chosen position indexes the attribute's enumeration, and a null
                    // enumeration stores null as the value.
                    it.value = it.enumeration?.get(position)
                    // Only this row is rebound, and unlike a typed edit, no calculateValues run
                    // happens here before saving.
                    adapter.notifyItemChanged(attribute.ordinal)
                    presenter.saveAttributeDelayed(adapter.element!!)
                }
            }
        }
    }
}
