/*
 * A node in the folder tree that can prune its subtree in place by work order action. The pruning
 * recurses through children and removes folders that neither allow the action nor keep any child.
 */
package com.norrorix.atom.models

data class WorkTemplateFolder(
	val id: String,
	val name: String,
	val folderPath: List<String>,
	val children: MutableList<WorkTemplateFolder>,
	val hasTemplates: Boolean,
	val workTemplateCount: Int?,
	val actionsOnWorkOrders: List<Action>?
) {
	fun hasWorkOrderAction(action : Action) : Boolean {
		// Action.All in the list allows every action, and a null list allows none.
		if (this.actionsOnWorkOrders?.contains(Action.All) == true) return true
		if (this.actionsOnWorkOrders?.contains(action) == true) return true
		return false
	}

	fun isLeaf() = this.children.isEmpty()

	// Drops leaves lacking the action, recurses, then drops folders left without children
	fun traverse(folder : WorkTemplateFolder,action: Action) {
		folder.children.removeIf { it.isLeaf() && !it.hasWorkOrderAction(action) }

		for (child in folder.children) {
			traverse(child, action)
		}

		// Runs after recursion, so a folder whose children were all pruned is dropped unless it
		// allows the action itself.
		folder.children.removeIf { !it.hasWorkOrderAction(action) && it.children.isEmpty() }
	}

	fun trimTreeByAction(action: Action?) {
		if (action == null) return

		traverse(this,action)
	}

	/**
	 * Counts only when hasTemplates is set, and a null count gives 0.
	 */
	val ownTemplateCount get() = if (hasTemplates) workTemplateCount ?: 0 else 0
}
