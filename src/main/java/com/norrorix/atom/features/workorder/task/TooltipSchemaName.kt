/*
 * Maps a Schema to its `name` as a CharSequence, in the same way as the nested variant.
 */
package com.norrorix.atom.features.workorder.task

import com.norrorix.atom.repository.domain.workorder.models.Schema
import kotlin.jvm.functions.Function1

class TooltipSchemaName : Function1<Schema, CharSequence> {
    override fun invoke(p1: Schema): CharSequence {
        return p1.name
    }
}
