/*
 * Shows an element's photo screen as a frameless dialog styled with AutoSizeScreenDialog. It reads
 * page, field and element ids from its arguments and combines them with the hosting FormActivity's
 * presenter into an FhwaElementFragmentPresenter. It subscribes itself as that presenter's view,
 * then places an FhwaElementPhotoFragment in its container. The subscription lasts from
 * onViewCreated to onDestroyView, so the presenter is bound only while the view exists.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.landscape

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewContainerBinding
import com.norrorix.atom.features.workorder.form.FormActivity
import com.norrorix.atom.features.workorder.form.page.fhwa.element.FhwaElementFragmentPresenter
import com.norrorix.atom.features.workorder.form.page.fhwa.element.FhwaElementFragmentPresenterContract
import com.norrorix.atom.features.workorder.form.page.fhwa.element.photo.FhwaElementPhotoFragment
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment

/**
 * The container which hosts the
 * [FhwaElementPhotoFragment]
 */
class FhwaFormTabletPhotoContainerFragment : BaseDialogFragment<ViewContainerBinding>(), FhwaElementFragmentPresenterContract.View {

    companion object {
        const val paramPageId = "pageId"
        const val paramFieldId = "fieldId"
        const val paramElementId = "elementId"

        /**
         * Build the fragment through this method so the three ids are in its arguments;
         * onViewCreated reads each with !! and throws if one is absent.
         */
        fun newInstance(pageId: String, fieldId: String, elementId: String): FhwaFormTabletPhotoContainerFragment {
            val fragment = FhwaFormTabletPhotoContainerFragment()
            val args = Bundle()
            args.putString(paramPageId, pageId)
            args.putString(paramFieldId, fieldId)
            args.putString(paramElementId, elementId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated, so reading it before then throws.
     */
    lateinit var elementPresenter: FhwaElementFragmentPresenter

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewContainerBinding {
        return ViewContainerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AutoSizeScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageId = requireArguments().getString(paramPageId)!!
        val fieldId = requireArguments().getString(paramFieldId)!!
        val elementId = requireArguments().getString(paramElementId)!!

        // The hosting activity must be a FormActivity or this cast throws; the new element
        // presenter works through the form presenter for the given ids.
        val formPresenter = (activity as FormActivity).presenter
        elementPresenter = FhwaElementFragmentPresenter(formPresenter, pageId, fieldId, elementId)
        elementPresenter.subscribe(this)

        // replace swaps out whatever fragment already sits in the container, so each view creation
        // leaves one photo fragment there.
        childFragmentManager.beginTransaction()
                .replace(R.id.container, FhwaElementPhotoFragment())
                .commit()
    }

    override fun onDestroyView() {
        // Unsubscribing before super detaches the presenter while the view is still in place.
        elementPresenter.unsubscribe()
        super.onDestroyView()
    }
}
