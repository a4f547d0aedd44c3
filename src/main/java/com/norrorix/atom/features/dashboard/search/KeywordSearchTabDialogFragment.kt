/*
 * Shows a full-screen search dialog with two tabs (locations and work) over a ViewPager2. Each
 * keystroke in the search box goes to the presenter, which debounces it and reports busy state
 * back through onProgress. Selections arriving through onPlaceSelected go to the parent fragment,
 * if it implements OnPlaceSelectListener, and then the dialog closes. The presenter is attached in
 * onViewCreated and detached in onDestroyView.
 */
package com.norrorix.atom.features.dashboard.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewSearchTablayoutBinding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.tablayout.HasTabLayout
import com.norrorix.atom.foundation.view.tablayout.TabLayoutBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.foundation.view.viewpager2.HasViewPager2
import com.norrorix.atom.foundation.view.viewpager2.ViewPager2Builder
import com.google.android.material.tabs.TabLayoutMediator
import timber.log.Timber
import java.lang.ref.WeakReference

class KeywordSearchTabDialogFragment : BaseDialogFragment<ViewSearchTablayoutBinding>(), HasToolbar, HasTabLayout, HasViewPager2, KeywordSearchTabDialogFragmentPresenterContract.View, OnPlaceSelectListener {

    /**
     * Holds the parent listener weakly; it is assigned in onViewCreated, so onPlaceSelected must
     * not run before then.
     */
    lateinit var callback: WeakReference<OnPlaceSelectListener>
    var presenter: KeywordSearchTabDialogFragmentPresenter = KeywordSearchTabDialogFragmentPresenter()

    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewSearchTablayoutBinding.inflate(layoutInflater)
    override fun onCreateToolbar() = ToolbarBuilder.Builder().withNavigationIcon(R.drawable.ic_close).build()
    override fun onCreateTabLayout() = TabLayoutBuilder.Builder().build()
    override fun onCreateViewPager2()= ViewPager2Builder.Builder().withAdapter(KeywordSearchTabDialogFragmentViewPagerAdapter(this)).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wraps null when there is no parent fragment or it does not implement the listener, so
        // selections then only dismiss the dialog.
        callback = WeakReference(parentFragment as? OnPlaceSelectListener)
        TabLayoutMediator(binding.tabBar, binding.viewPager2) { tab, position ->
            tab.text = if (position == 0) {
               requireContext().getString(R.string.location)
            } else {
                requireContext().getString(R.string.work)
            }
        }.attach()

        binding.searchTextView.requestFocus()
        // Attached before the text listener is added so that the first onProgress callback reaches
        // this view.
        presenter.subscribe(this)
        binding.searchTextView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Timber.d("$s")
                presenter.search("$s")
            }
        })
    }

    override fun onDestroyView() {
        // Detached before super so that a pending timer is cancelled and cannot touch the binding
        // after the view is gone.
        presenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onNavigationBackPressed() {
        dismiss()
    }

    override fun onProgress(enabled: Boolean) {
        if (enabled) {
            setTestBusy()
        } else {
            setTestIdle()
        }
        binding.progressView.setVisible(enabled)
    }

    override fun onPlaceSelected(placeId: String) {
        // Forwards first, then closes; if the parent is gone or was never a listener, only the
        // dismiss happens.
        callback.get()?.onPlaceSelected(placeId)
        dismiss()
    }
}
