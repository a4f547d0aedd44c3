/*
 * Hosts one FHWA element's screen as a pager with bottom navigation, and wires it to a presenter
 * fed by the host activity's form presenter. The presenter is built once in onCreate from the
 * navigation arguments. It is subscribed each time a view is created and unsubscribed when that
 * view is destroyed, so it outlives view recreation.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewViewpagerBottomnavigationBinding
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.foundation.view.bottomnavigation.BottomNavigationBuilder
import com.norrorix.atom.foundation.view.bottomnavigation.HasBottomNavigationView
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.viewpager.FragmentViewPagerBuilder
import com.norrorix.atom.foundation.view.viewpager.HasViewPager

class FhwaElementFragment : BaseFragment<ViewViewpagerBottomnavigationBinding>(), HasViewPager, HasBottomNavigationView, FhwaElementFragmentPresenterContract.View {

    private val args by navArgs<FhwaElementFragmentArgs>()

    lateinit var presenter: FhwaElementFragmentPresenter

    override fun inflateLayout(layoutInflater: LayoutInflater)
            = ViewViewpagerBottomnavigationBinding.inflate(layoutInflater)

    override fun onCreateFragmentViewPager() = FragmentViewPagerBuilder.Builder()
        .withAdapter(FhwaElementFragmentViewPagerAdapter(childFragmentManager))
        .build()

    override fun onCreateBottomNavigationView() = BottomNavigationBuilder.Builder()
        .withMenu(R.menu.fhwa_element_bottom_navigation)
        .withViewPager(R.id.viewPager)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a FormActivity; the cast throws otherwise.
        val formPresenter = (activity as FormActivity).presenter
        // This runs in onCreate so that presenter, a lateinit, is set before onViewCreated
        // subscribes it.
        presenter = FhwaElementFragmentPresenter(formPresenter, args.pageId, args.fieldId, args.elementId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.allowTouch = false
        presenter.subscribe(this)
    }

    override fun onDestroyView() {
        // Unsubscribing before super clears the form-load subscription while the view still
        // exists, and clear leaves the CompositeDisposable reusable for the next subscribe.
        presenter.unsubscribe()
        super.onDestroyView()
    }
}
