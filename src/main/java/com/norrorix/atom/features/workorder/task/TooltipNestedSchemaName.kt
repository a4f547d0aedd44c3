/*
 * A function object that turns a Schema into its name as a CharSequence.
 */
package com.norrorix.atom.features.workorder.task

import com.norrorix.atom.repository.domain.workorder.models.Schema
import kotlin.jvm.functions.Function1

class TooltipNestedSchemaName : Function1<Schema, CharSequence> {
    override fun invoke(p1: Schema): CharSequence {
        return p1.name
    }
}
