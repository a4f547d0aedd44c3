/*
 * Shows a photo list as an auto-sized dialog whose only content is a FormFieldPhotoFragment placed
 * in its container. The parent subject id and subject id go from newInstance into the arguments
 * and from there straight to that child. Its media source comes from the parent fragment, so the
 * dialog has to be shown from a fragment that implements MediaListSourceView.
 */
package com.norrorix.atom.features.workorder.form.page.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf

import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewContainerBinding
import com.norrorix.atom.features.workorder.detail.files.gallery.MediaListSourceView
import com.norrorix.atom.features.workorder.detail.files.gallery.MediaListSourceViewModel
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment

class FormFieldPhotoDialogFragment : BaseDialogFragment<ViewContainerBinding>(), MediaListSourceView {
    companion object {
        const val PARENT_SUBJECT_ID = "parentSubjectId"
        const val SUBJECT_ID = "subjectId"

        /**
         * Either id may be null; bundleOf stores the null and getString later returns it
         * unchanged.
         */
        fun newInstance(parentSubjectId: String?, subjectId: String?): FormFieldPhotoDialogFragment {
            val fragment = FormFieldPhotoDialogFragment()
            fragment.arguments = bundleOf(
                PARENT_SUBJECT_ID to parentSubjectId,
                SUBJECT_ID to subjectId
            )
            return fragment
        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater) = ViewContainerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoSizeWindowStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any fragment already in the container is replaced, and missing arguments reach the child
        // as null ids.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                FormFieldPhotoFragment.newInstance(arguments?.getString(PARENT_SUBJECT_ID), arguments?.getString(SUBJECT_ID))
            )
            .commit()
    }

    /**
     * Looked up again on each read; the getter throws if there is no parent fragment or it is not
     * a MediaListSourceView.
     */
    override val mediaSourceViewModel: MediaListSourceViewModel
        get() = (parentFragment as MediaListSourceView).mediaSourceViewModel
}
