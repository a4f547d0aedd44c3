/*
 * Lists the kinds of object that an Update can target.
 */
package com.norrorix.atom.features.timesheet

enum class UpdateType {
    Timesheet, TimeEntry, PayPeriod, WorkOrder
}
