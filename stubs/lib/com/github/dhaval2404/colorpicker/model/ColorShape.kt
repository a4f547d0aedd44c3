// Stand-in for the dhaval2404 colorpicker library (com.github.dhaval2404.colorpicker), which the
// registry does not serve. Only what the app calls: the swatch shape, with the library's own
// spelling of SQAURE.
package com.github.dhaval2404.colorpicker.model

enum class ColorShape {
    CIRCLE,
    SQAURE
}
