/*
 * The four kinds of change that timesheet update events can carry.
 */
package com.norrorix.atom.features.timesheet

enum class Action {
    Add, Update, Remove, Reload
}
