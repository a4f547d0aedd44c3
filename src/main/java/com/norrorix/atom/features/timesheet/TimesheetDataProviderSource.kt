/*
 * Supplies the shared TimesheetDataProvider to whoever hosts the timesheet screens.
 */
package com.norrorix.atom.features.timesheet

/**
 * TimesheetDataProviderSource是时间表数据源提供者的抽象接口。
 * 通过该接口提供一个用于数据交互的实例对象，便于进行数据交互操作。
 */
interface TimesheetDataProviderSource {
    fun onGetTimesheetDataProvider(): TimesheetDataProvider
}
