/*
 * Callback a photo-source chooser uses to report a pick or a cancel.
 */
package com.norrorix.atom.foundation.view.fragment.media

interface OnPhotoOptionListener {

  fun onPhotoOptionSelected(option: PhotoOption)

  fun onPhotoOptionCancelled() {}

}
