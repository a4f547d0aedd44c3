/*
 * Supplies the element screen's pager pages: position 0 builds an attribute edit fragment and any
 * other position builds a photo fragment, while getCount fixes the total at two.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.element

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.norrorix.atom.features.workorder.form.page.fhwa.element.attribute.FhwaAttributeEditFragment
import com.norrorix.atom.features.workorder.form.page.fhwa.element.photo.FhwaElementPhotoFragment

class FhwaElementFragmentViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> FhwaAttributeEditFragment()

        else -> FhwaElementPhotoFragment()
    }

    override fun getCount() = 2
}
