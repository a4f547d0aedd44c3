/*
 * Gives the budget picker its starting id and list, and receives the chosen budget id.
 */
package com.norrorix.atom.features.workorder.task.budget.select

import com.norrorix.atom.models.Budget

interface OnBudgetSelectDelegate {

    fun onGetBudgetList(): Pair<String?, List<Pair<String?, Budget>>?>?

    fun onBudgetSelected(budgetId: String?)

}
