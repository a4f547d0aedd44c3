/*
 * Lists region predictions for the keyword typed in the parent dialog and reports the chosen place
 * to it. In onViewCreated it requires the parent to implement OnPlaceSelectListener, initializes
 * Places, builds a presenter from a Places client and the parent's presenter, and subscribes. Each
 * keyword change then makes the presenter call onGetResult, which replaces the adapter's items.
 * onDestroyView unsubscribes so that late responses are dropped.
 */
package com.norrorix.atom.features.dashboard.search.region

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewRecyclerviewBinding
import com.norrorix.atom.features.dashboard.search.KeywordSearchTabDialogFragment
import com.norrorix.atom.features.dashboard.search.OnPlaceSelectListener
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import java.lang.ref.WeakReference
import java.util.Locale

class RegionListFragment : BaseFragment<ViewRecyclerviewBinding>(),
    RegionListFragmentPresenterContract.View, HasRecyclerView {
    lateinit var presenter: RegionListFragmentPresenter
    /**
     * A weak reference, so if the parent has been collected, get() returns null and a tap does
     * nothing.
     */
    lateinit var callback: WeakReference<OnPlaceSelectListener>

    override fun inflateLayout(layoutInflater: LayoutInflater) =
        ViewRecyclerviewBinding.inflate(layoutInflater)

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(RegionListAdapter(listener = { _, position, _ ->
                (binding.recyclerView.adapter as RegionListAdapter).items?.get(position)?.let { prediction ->
                    callback.get()?.onPlaceSelected(prediction.placeId)
                }
            }))
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Another parent type fails here with a clear message, before the casts below.
        if (parentFragment is OnPlaceSelectListener) {
            callback = WeakReference(parentFragment as OnPlaceSelectListener)
        } else {
            throw RuntimeException("Parent Fragment should implement OnPlaceSelectListener interface.")
        }
        val appContext = AtomApplication.context()
        // Runs on each view creation, using the application context and an API key from resources,
        // with results in US English.
        Places.initializeWithNewPlacesApiEnabled(
            appContext,
            appContext.getString(R.string.google_api_key),
            Locale.US
        )
        presenter =
            RegionListFragmentPresenter(
                Places.createClient(appContext),
                (parentFragment as KeywordSearchTabDialogFragment).presenter
            )
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // Done before super so the presenter drops its view reference before the binding goes
        // away.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onGetResult(response: FindAutocompletePredictionsResponse) {
        (binding.recyclerView.adapter as RegionListAdapter).items = response.autocompletePredictions
    }
}
