/*
 * Pairs one Action with the item of any type that it applies to.
 */
package com.norrorix.atom.repository.domain.workorder

class ItemChange<T>(
    val action: Action,
    val item: T
)
