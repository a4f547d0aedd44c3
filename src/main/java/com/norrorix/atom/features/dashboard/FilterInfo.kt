package com.norrorix.atom.features.dashboard

import com.norrorix.atom.features.dashboard.searchfilter.SearchFilter

data class FilterInfo(
    val isMyListOnly: Boolean,
    val filter: SearchFilter?
)
