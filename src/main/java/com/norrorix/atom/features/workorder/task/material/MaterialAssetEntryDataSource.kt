package com.norrorix.atom.features.workorder.task.material

// FIXME: how to avoid multiple copy of item list for data source
interface MaterialAssetEntryDataSource {
    /**
     * Returns the shared list view model that feeds the edit screen. May be null.
     */
    fun onGetMaterialEntryDataSource(): StockUsageFragmentViewModel?
    fun onExceedRemaining()
}
