/*
 * Enumerates the date range presets, each supplying its display string resource through nameRes.
 * The companion adds helpers for the current year's bounds and for formatting a start/end pair
 * into a localized range string.
 */
package com.norrorix.atom.models

import android.content.Context
import com.norrorix.atom.R
import com.norrorix.atom.foundation.extension.endOfYear
import com.norrorix.atom.foundation.extension.startOfYear
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

enum class DateRangeOption {
    AnyTime {
        override fun nameRes() = R.string.anytime
    },
    Today {
        override fun nameRes() = R.string.today
    },
    Yesterday {
        override fun nameRes() = R.string.yesterday
    },
    Last7Days {
        override fun nameRes() = R.string.last_7days
    },
    Last30Days {
        override fun nameRes() = R.string.last_30days
    },
    ThisYear {
        override fun nameRes() = R.string.this_year
    },
    Custom {
        override fun nameRes() = R.string.custom_range
    },
    CustomDateTime {
        override fun nameRes() = R.string.custom_date_time_range
    };

    companion object {
        /**
         * Both year helpers read the current time in the default time zone on every call.
         */
        fun startOfYearDate(): Date = Calendar.getInstance(TimeZone.getDefault()).startOfYear().time
        fun endOfYearDate(): Date = Calendar.getInstance(TimeZone.getDefault()).endOfYear().time

        /**
         * Chooses a from-to, from-only or to-only template depending on which bounds are present,
         * applying format to each date. It returns null when both are null so that callers can
         * supply their own fallback.
         */
        fun formatRange(context: Context, startDate: Date?, endDate: Date?, format: (Date) -> String): String? {
            return if (startDate != null && endDate != null) {
                context.getString(R.string.range_from_to, format(startDate), format(endDate))
            } else if (startDate != null) {
                context.getString(R.string.range_from, format(startDate))
            } else if (endDate != null) {
                context.getString(R.string.range_to, format(endDate))
            } else
                null
        }
    }

    abstract fun nameRes(): Int
}
