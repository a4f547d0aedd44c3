/*
 * Two choices, SelectAll or SelectAny, for how a selection is required.
 */
package com.norrorix.atom.models

enum class RequiredSelection {
    SelectAll, SelectAny
}
