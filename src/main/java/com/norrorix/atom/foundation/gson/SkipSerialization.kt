/*
 * Marker that AtomGson's exclusion strategy reads at runtime to leave fields out of serialized
 * JSON.
 */
package com.norrorix.atom.foundation.gson

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipSerialization
