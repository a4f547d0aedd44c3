/*
 * Builds a UserGroupBudgetMap by storing each assigned property in the inherited __fields map
 * under its property name, so rate = 1.5 becomes the entry "rate" -> 1.5. Reading a property
 * before assigning it fails, because the map delegate finds no such key.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder

@DataBuilderDsl
public class UserGroupBudgetBuilder(
    customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<UserGroupBudgetMap>(customScalarAdapters) {
    private val idDelegate: MutableMap<String, Any?> = __fields

    public var id: String by idDelegate

    private val nameDelegate: MutableMap<String, Any?> = __fields

    public var name: String by nameDelegate

    private val rateDelegate: MutableMap<String, Any?> = __fields

    public var rate: Double by rateDelegate

    private val restoredDelegate: MutableMap<String, Any?> = __fields

    public var restored: Boolean by restoredDelegate

    private val reopenedWorkOrderIdsDelegate: MutableMap<String, Any?> = __fields

    public var reopenedWorkOrderIds: List<String?> by reopenedWorkOrderIdsDelegate

    init {
        // This is fixed at construction, so the built map always records the UserGroupBudget type
        // name.
        __typename = "UserGroupBudget"
    }

    public override fun build(): UserGroupBudgetMap = UserGroupBudgetMap(__fields)
}
