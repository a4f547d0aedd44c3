/*
 * Serves pay periods one year at a time, caching each fetched year's PayPeriods in a map and
 * tracking the selected year and period. loadObservable picks a source by direction: Previous and
 * Next step within the cached current year and cross into the adjacent availableYears entry only
 * at its ends, while any other direction resolves a period for a whole year. Year data is fetched
 * through TimeSheetRepository only when it is not cached, and state is updated in doOnSuccess
 * after switching to the main thread. Previous and Next need an earlier load to have filled
 * currentYear and its cache entry; with nothing cached they emit an error.
 */
package com.norrorix.atom.features.timesheet.payperiod

import com.norrorix.atom.foundation.network.GraphQLProvider
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery
import com.norrorix.atom.repository.repo.graphql.TimeSheetRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar

class PayPeriodProvider {
    enum class Direction { Previous, Next, Current }

    /**
     * Insertion-ordered cache keyed by year, and entries are never removed. Once a fetch for a
     * year succeeds, later requests for that year are answered from the map without a new request.
     */
    private val periods: MutableMap<Int?, GetPayPeriodQuery.PayPeriods> = LinkedHashMap()
    var currentPayPeriod: GetPayPeriodQuery.Period? = null
    var currentYear: Int? = null

    /**
     * Loads the previous or next pay period for the given direction; otherwise the pay period of the given year,
     * falling back to the current year and then the calendar year if the year is null.
     */
    fun loadObservable(
        year: Int?,
        initPeriod: Int?,
        direction: Direction?
    ): Single<Triple<Int, GetPayPeriodQuery.PayPeriods, GetPayPeriodQuery.Period>> {
        // Only the Current or null direction uses this year. Previous and Next ignore it and work
        // from currentYear.
        val year = year ?: currentYear ?: Calendar.getInstance().get(Calendar.YEAR)
        return when (direction) {
            Direction.Previous -> previousPayPeriodObservable()
            Direction.Next -> nextPayPeriodObservable()
            else -> payPeriodOfYearObservable(year, initPeriod)
        }.doOnSuccess { payPeriod ->
            currentYear = payPeriod.first
            currentPayPeriod = payPeriod.third
        }
    }

    private fun payPeriodOfYearObservable(
        year: Int,
        initPeriod: Int?
    ): Single<Triple<Int, GetPayPeriodQuery.PayPeriods, GetPayPeriodQuery.Period>> {
        // Captured before the fetch because loadYearObservable's doOnSuccess overwrites
        // currentYear with the requested year, which would make the year check below always pass.
        val selectedYear = currentYear
        return payPeriodsObservable(year).observeOn(
        AndroidSchedulers.mainThread()
    ).map {
        Triple(
            year,
            it.second,
            if ((initPeriod ?: 0) > 0) {
                // first throws when no period has this number, and inside map that makes the
                // Single fail with NoSuchElementException.
                it.second.periods.first { period -> period.period == initPeriod }
            } else {
                // The selected period is kept only when it belongs to this year.
                if (it.first == selectedYear && currentPayPeriod != null) {
                    it.second.periods.first { period -> period.period == currentPayPeriod!!.period }
                } else {
                    // Otherwise the server's currentPeriod is used when positive, else the year's
                    // first period. For example, initPeriod null, a newly chosen year and
                    // currentPeriod 0 give periods.first().
                    if (it.second.currentPeriod > 0) {
                        it.second.periods.first { period -> period.period == it.second.currentPeriod }
                    } else it.second.periods.first()
                }
            },
        )
        }
    }

    private fun previousPayPeriodObservable(): Single<Triple<Int, GetPayPeriodQuery.PayPeriods, GetPayPeriodQuery.Period>> {
        // is previous period on the same year
        val previousPeriod = getPreviousPeriodOfCurrentYear()
        if (previousPeriod != null) {
            // A step within the cached year returns at once, with no request and no thread switch.
            return Single.just(Triple(currentYear!!, periods[currentYear]!!, previousPeriod))
        }
        // is previous period on previous year
        val previousYear = getPreviousYear()
        return if (previousYear != null) {
            payPeriodsObservable(previousYear).observeOn(AndroidSchedulers.mainThread()).map {
                // Crossing back a year lands on that year's last period.
                Triple(previousYear, it.second, it.second.periods.last())
            }
        } else {
            Single.error(Throwable("The previous year is not available. Check years with previousYearAvailable()"))
        }
    }

    private fun nextPayPeriodObservable(): Single<Triple<Int, GetPayPeriodQuery.PayPeriods, GetPayPeriodQuery.Period>> {
        val nextPeriod = getNextPeriodOfCurrentYear()
        if (nextPeriod != null) {
            return Single.just(Triple(currentYear!!, periods[currentYear]!!, nextPeriod))
        }
        // is next period on next year
        val nextYear = getNextYear()
        return nextYear?.let {
            payPeriodsObservable(nextYear).observeOn(AndroidSchedulers.mainThread()).map {
                // Crossing forward a year lands on that year's first period.
                Triple(it.first, it.second, it.second.periods.first())
            }
        } ?: Single.error(Throwable("The next year is not available. Check years with nextYearAvailable()"))
    }

    /**
     * Both flags read only cached data, so they are false until a year has been loaded.
     */
    val isNextPayPeriodAvailable: Boolean
        get() = getNextPeriodOfCurrentYear() != null || getNextYear() != null

    val isPreviousPeriodAvailable: Boolean
        get() = getPreviousPeriodOfCurrentYear() != null || getPreviousYear() != null

    private fun payPeriodsObservable(year: Int?): Single<Pair<Int, GetPayPeriodQuery.PayPeriods>> {
        val y = year ?: Calendar.getInstance().get(Calendar.YEAR)
        return if (periods.containsKey(y)) Single.just(Pair(y, periods[y]!!))
        else loadYearObservable(y)
    }

    private fun loadYearObservable(year: Int): Single<Pair<Int, GetPayPeriodQuery.PayPeriods>> {
        val service = TimeSheetRepository
        return service.timesheetPayPeriods(GraphQLProvider.shared.client, year).observeOn(
            AndroidSchedulers.mainThread()
        )
            .doOnSuccess { payPeriods: GetPayPeriodQuery.PayPeriods ->
                currentYear = year
                // Sets currentYear to the fetched year before loadObservable's own doOnSuccess
                // runs.
                periods[year] = payPeriods
            }
            .map { payPeriods: GetPayPeriodQuery.PayPeriods ->
                Pair(
                    year,
                    payPeriods
                )
            }
    }

    private fun getPreviousPeriodOfCurrentYear(): GetPayPeriodQuery.Period? {
        val periods = periods[currentYear]?.periods ?: return null
        // The selected period is located by its period number. The index is -1 when nothing is
        // selected or the period is not in this year's list.
        val index = periods.indexOfFirst { path ->
            currentPayPeriod?.run {
                path.period == period
            } == true
        }
        return if (index > 0) periods[index - 1] else null
    }

    private fun getNextPeriodOfCurrentYear(): GetPayPeriodQuery.Period? {
        val periods = periods[currentYear]?.periods ?: return null
        val index = periods.indexOfFirst { path ->
            currentPayPeriod?.run {
                path.period == period
            } == true
        }
        // With index -1 and a non-empty list, this returns the first period (3 periods, index -1
        // gives periods[0]). With index 2 of 3 it returns null, so navigation moves on to the next
        // year.
        return if (index < periods.size - 1) periods[index + 1] else null
    }

    private fun getPreviousYear(): Int? {
        val years = periods[currentYear]?.availableYears ?: return null
        val index = years.indexOfFirst { y ->
            currentYear?.run { y == this } == true
        }
        // The previous year is the entry before currentYear in availableYears. A year that is
        // missing from the list, or is its first entry, yields null.
        return if (index > 0) years[index - 1] else null
    }

    private fun getNextYear(): Int? {
        val years = periods[currentYear]?.availableYears ?: return null
        val index = years.indexOfFirst { y ->
            currentYear?.run { y == this } == true
        }
        // The range check rejects both -1 (currentYear not listed) and the last index. For
        // example, 4 years with currentYear at index 3 gives null.
        return if (index in 0..years.size - 2) years[index + 1] else null
    }
}
