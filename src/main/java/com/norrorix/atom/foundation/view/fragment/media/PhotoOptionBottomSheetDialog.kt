/*
 * Bottom sheet offering gallery or camera as a photo source. The choice goes to the parent
 * fragment only if it implements OnPhotoOptionListener; otherwise clicks just dismiss. onDismiss
 * reports a cancel only when no option was picked.
 */
package com.norrorix.atom.foundation.view.fragment.media

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.databinding.ViewNewPhotoDialogBinding
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment

class PhotoOptionBottomSheetDialog : BaseBottomSheetDialogFragment<ViewNewPhotoDialogBinding>() {

  override fun inflateLayout(layoutInflater: LayoutInflater): ViewNewPhotoDialogBinding {
    return ViewNewPhotoDialogBinding.inflate(layoutInflater)
  }

  /**
   * Set before dismiss() in each option handler, so onDismiss does not also report a cancel.
   */
  private var isSelected = false

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    if (isSelected.not()) (parentFragment as? OnPhotoOptionListener)?.onPhotoOptionCancelled()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.photoGalleryButton.setOnClickListener {
      isSelected = true
      (parentFragment as? OnPhotoOptionListener)?.onPhotoOptionSelected(PhotoOption.Library)
      dismiss()
    }

    binding.takePhotoButton.setOnClickListener {
      isSelected = true
      (parentFragment as? OnPhotoOptionListener)?.onPhotoOptionSelected(PhotoOption.Camera)
      dismiss()
    }

    // Closing leaves isSelected false, so onDismiss reports a cancel, as it does for any other
    // dismissal.
    binding.closeButton.setOnClickListener { dismiss() }
  }
}
