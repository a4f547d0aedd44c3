package com.norrorix.atom.stubs.host

import android.widget.Filter
import org.robolectric.annotation.Implements

/**
 * Host stand-in (stubs/host) for Android's Filter threading, which Robolectric's own Filter shadow replaces by a call
 * on the calling (main) thread: there the app's address suggestions ([AddressAutocompleteAdapter], which waits on the
 * Places task, as Android's filter worker thread allows) fail with "must not be called on the main thread". This
 * shadow has no members of its own, so Filter.filter runs as on Android: performFiltering on the "Filter" worker
 * thread, publishResults on the main looper. Tests that type into such a field name it with @Config(shadows=…).
 */
@Implements(Filter::class)
class ShadowWorkerFilter
