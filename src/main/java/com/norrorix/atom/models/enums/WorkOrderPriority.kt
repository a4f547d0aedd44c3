/*
 * Maps a work order's numeric priority to the string, color and drawable resources used to show
 * it. Each constant carries its integer code, and Gson reads and writes it as the matching quoted
 * number through the SerializedName names. safeValueOf turns a raw integer back into a constant,
 * so callers always get a displayable priority.
 */
package com.norrorix.atom.models.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norrorix.atom.R
import com.google.gson.annotations.SerializedName

/**
 * value is the code that safeValueOf compares against; it equals the number in each
 * SerializedName, so JSON and numeric lookups resolve to the same constant.
 */
enum class WorkOrderPriority(var value: Int) {
    @SerializedName("0")
    None(0) {
        override fun shortName(): Int {
            return R.string.priorityNone
        }

        override fun fullName(): Int {
            return R.string.priorityNoneFullName
        }

        override fun color(): Int {
            return R.color.priorityNone
        }

        override fun icon(): Int {
            return R.drawable.ic_priority_none
        }
    },

    @SerializedName("1")
    Low(1) {
        override fun shortName(): Int {
            return R.string.priorityLow
        }

        override fun fullName(): Int {
            return R.string.priorityLowFullName
        }

        override fun color(): Int {
            return R.color.priorityLow
        }

        override fun icon(): Int {
            return R.drawable.ic_priority_low
        }
    },
    @SerializedName("2")
    Medium(2) {
        override fun shortName(): Int {
            return R.string.priorityMedium
        }

        override fun fullName(): Int {
            return R.string.priorityMediumFullName
        }

        override fun color(): Int {
            return R.color.priorityMedium
        }

        override fun icon(): Int {
            return R.drawable.ic_priority_medium
        }
    },
    @SerializedName("3")
    High(3) {
        override fun shortName(): Int {
            return R.string.priorityHigh
        }

        override fun fullName(): Int {
            return R.string.priorityHighFullName
        }

        override fun color(): Int {
            return R.color.priorityHigh
        }

        override fun icon(): Int {
            return R.drawable.ic_priority_high
        }
    };

    /**
     * Each constant supplies a short label and a longer full label as string resource IDs, plus a
     * color and an icon resource.
     */
    @StringRes
    abstract fun shortName(): Int

    @StringRes
    abstract fun fullName(): Int

    @DrawableRes
    abstract fun icon(): Int
    abstract fun color(): Int

    companion object {
        /**
         * Scans the four constants in order; an unmatched code such as 7 or -1 returns None
         * instead of throwing as valueOf would.
         */
        fun safeValueOf(rawValue: Int): WorkOrderPriority {
            for (value in values()) {
                if (value.value == rawValue) {
                    return value
                }
            }
            return None
        }
    }
}
