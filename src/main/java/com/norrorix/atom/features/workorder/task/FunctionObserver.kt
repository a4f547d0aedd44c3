/*
 * Adapts a one-argument Kotlin function into a LiveData Observer. Equality and hash come from the
 * wrapped function, so two wrappers around the same function instance count as equal.
 */
package com.norrorix.atom.features.workorder.task

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: Function1<T, Unit>,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // This also accepts any other Observer that implements FunctionAdapter and compares the
        // two delegates.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }

        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
