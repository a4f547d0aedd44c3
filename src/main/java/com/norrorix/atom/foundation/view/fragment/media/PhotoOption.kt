/*
 * The two photo sources a user can pick in the chooser.
 */
package com.norrorix.atom.foundation.view.fragment.media

enum class PhotoOption {
  Camera,
  Library,
}
