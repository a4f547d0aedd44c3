/*
 * A full-screen dialog that lets the user pick a location, either by choosing from address
 * predictions or by typing coordinates and pressing the search key. In Address mode, text changes
 * go to the presenter. The presenter calls back onProgress and onGetResult with predictions.
 * Tapping a prediction asks the presenter for its location, and onPlaceLocationLoaded hands the
 * Place to the parent fragment and dismisses. The toolbar menu toggles the mode, and the mode
 * setter resets the hint, the text and the list. The presenter is created and subscribed in
 * onViewCreated and unsubscribed in onDestroyView, which drops its view reference.
 */
package com.norrorix.atom.features.workorder.detail.info.location.address

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSearchbarRecyclerviewBinding
import com.norrorix.atom.features.dashboard.search.region.RegionListAdapter
import com.norrorix.atom.features.inventory.directory.search.OnSelectListener
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.extension.showSnackbar
import com.norrorix.atom.foundation.extension.toCoordinates
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

class AddressSearchFragment : BaseDialogFragment<ViewSearchbarRecyclerviewBinding>(),
    AddressSearchFragmentPresenterContract.View,
    HasRecyclerView, HasToolbar {

    /**
     * Address sends each text change to the presenter as a search. Coordinate ignores typing and
     * parses the text only when the search key is pressed.
     */
    enum class Mode {
        Address, Coordinate
    }

    lateinit var presenter: AddressSearchFragmentPresenter

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewSearchbarRecyclerviewBinding {
        return ViewSearchbarRecyclerviewBinding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withMenu(R.menu.swap)
            .build()
    }

    /**
     * Every assignment, including the toolbar toggle, at once resets the search field and list
     * through updateUIbyModeChange, which reads the binding.
     */
    private var mode: Mode = Mode.Address
        set(value) {
            field = value
            updateUIbyModeChange()
        }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(adapter)
            .build()
    }

    private val adapter: RegionListAdapter by lazy {
        // Looks up the clicked prediction by index in the adapter attached to the RecyclerView and
        // asks the presenter to fetch its location. A null item list means the click does nothing.
        RegionListAdapter { _, clickedItemIndex, _ ->
            (binding.recyclerView.adapter as RegionListAdapter)
                .items
                ?.get(clickedItemIndex)
                ?.let { presenter.getPlaceLocation(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created and subscribed before the text watcher is attached, because the first keystroke
        // calls presenter.search.
        presenter = AddressSearchFragmentPresenter()
        presenter.subscribe(this)

        with(binding.searchTextView) {
            hint = getString(R.string.search_address)
            requestFocus()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (mode == Mode.Address) {
                        presenter.search(s.toString())
                    }
                }
            })
        }

        with(binding.emptyViewContainer) {
            photoView.setImageResource(R.drawable.ic_search)
            messageView.setText(R.string.no_search_results)
            // Shown from the start because the list begins empty.
            emptyView.setVisible(true)
        }

        // Toolbar menu toggles between address search and coordinate entry
        with(binding.toolbar) {
            setOnMenuItemClickListener {
                // Returning true marks the menu click as handled.
                mode = if (mode == Mode.Address) Mode.Coordinate else Mode.Address
                true
            }
        }

        // Acts only on the search action in Coordinate mode. The listener returns true for every
        // action, so other editor actions are consumed as well. Text that toCoordinates cannot
        // parse gives null, which shows a warning snackbar with a dismiss button and keeps the
        // dialog open.
        binding.searchTextView.setOnEditorActionListener { v, actionID, event ->
            if (actionID == EditorInfo.IME_ACTION_SEARCH && mode == Mode.Coordinate) {
                binding.searchTextView.text.toString().toCoordinates()?.let {
                    // Wraps the coordinates in a Place holding only a location, so the parent
                    // receives the same type as from the address path.
                    val place = Place.builder().setLocation(LatLng(it.latitude, it.longitude)).build()
                    (parentFragment as? OnSelectListener<Place>)?.onItemSelected(place)
                    // Dismisses even when the parent does not implement OnSelectListener and so
                    // receives nothing.
                    dismiss()
                } ?: kotlin.run {
                    requireView().showSnackbar(
                        getString(R.string.msg_invalid_coordinates),
                        length = 4000,
                        actionButton = getString(R.string.dismiss),
                        backgroundColor = R.color.warningBackground,
                        action = { snackBar, _ -> snackBar.dismiss() }
                    )
                }
            }
            true
        }
    }

    override fun onDestroyView() {
        // Unsubscribes before the view is torn down, so the presenter drops its view and any
        // pending debounce timer, and later results do not reach a released binding.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Called with predictions, with an empty list for an empty keyword, and with an empty list on
     * any lookup failure. In each case it hides progress and shows the empty view when there are
     * no items.
     */
    override fun onGetResult(response: List<AutocompletePrediction>) {
        adapter.items = response
        binding.progressView.setVisible(false)
        binding.emptyViewContainer.emptyView.setVisible(
            adapter.items == null || adapter.items?.isEmpty()!!
        )
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
    }

    override fun onPlaceLocationLoaded(place: Place) {
        // Delivers the place only while the fragment is at least STARTED. If it arrives while
        // stopped, progress stays visible and the dialog stays open.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            binding.progressView.setVisible(false)
            (parentFragment as? OnSelectListener<Place>)?.onItemSelected(place)
            dismiss()
        }
    }

    private fun updateUIbyModeChange() {
        binding.searchTextView.hint =
            getString(if (mode == Mode.Address) R.string.search_address else R.string.enter_coordinates)
        // Clearing the text fires the text watcher with the new mode. After switching to Address
        // this calls search(""), which answers at once with an empty list.
        binding.searchTextView.text = null
        adapter.items = listOf()
        // The empty view shows only in Address mode, so coordinate entry has a blank list area.
        binding.emptyViewContainer.emptyView.setVisible(adapter.items.isNullOrEmpty() && mode == Mode.Address)
    }
}
