/*
 * Collects the fields of a User object into one map and turns that map into a UserMap. Each plain
 * property reads and writes the inherited __fields map under its own property name, so firstName =
 * "Ann" stores the entry "firstName" -> "Ann". The role and status enums instead go through
 * BuilderProperty with a response adapter. The constructor tags the map with the User type name,
 * and build() wraps whatever entries are set at that moment.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserStatus_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.UserRole_ResponseAdapter

@DataBuilderDsl
public class UserBuilder(
    customScalarAdapters: CustomScalarAdapters,
) : ObjectBuilder<UserMap>(customScalarAdapters) {
    /**
     * Every plain *Delegate field here is the same inherited __fields map, so all these properties
     * share one store and assigning a property a second time overwrites the first value.
     */
    private val idDelegate: MutableMap<String, Any?> = __fields

    public var id: String by idDelegate

    private val employeeIdDelegate: MutableMap<String, Any?> = __fields

    public var employeeId: String by employeeIdDelegate

    private val baseLocationDelegate: MutableMap<String, Any?> = __fields

    public var baseLocation: String by baseLocationDelegate

    private val firstNameDelegate: MutableMap<String, Any?> = __fields

    public var firstName: String by firstNameDelegate

    private val lastNameDelegate: MutableMap<String, Any?> = __fields

    public var lastName: String by lastNameDelegate

    private val isVerifiedDelegate: MutableMap<String, Any?> = __fields

    public var isVerified: Boolean by isVerifiedDelegate

    private val isActiveDelegate: MutableMap<String, Any?> = __fields

    public var isActive: Boolean by isActiveDelegate

    private val photoUrlDelegate: MutableMap<String, Any?> = __fields

    public var photoUrl: String by photoUrlDelegate

    private val departmentDelegate: MutableMap<String, Any?> = __fields

    public var department: String by departmentDelegate

    private val titleDelegate: MutableMap<String, Any?> = __fields

    public var title: String by titleDelegate

    /**
     * Enum properties use BuilderProperty with the matching response adapter, so the value is
     * handled through UserRole_ResponseAdapter rather than by the plain map delegate.
     */
    private val roleDelegate: BuilderProperty<UserRole> = BuilderProperty(UserRole_ResponseAdapter)

    public var role: UserRole by roleDelegate

    private val levelDelegate: MutableMap<String, Any?> = __fields

    /**
     * The nullable type lets null be stored, but the key must still be assigned before it is read,
     * because the map delegate fails when the property name is missing from the map.
     */
    public var level: Int? by levelDelegate

    private val rateDelegate: MutableMap<String, Any?> = __fields

    public var rate: Double? by rateDelegate

    private val emailDelegate: MutableMap<String, Any?> = __fields

    public var email: String by emailDelegate

    private val locationDelegate: MutableMap<String, Any?> = __fields

    public var location: Any by locationDelegate

    private val statusDelegate: BuilderProperty<TaskUserStatus> =
        BuilderProperty(TaskUserStatus_ResponseAdapter)

    public var status: TaskUserStatus by statusDelegate

    private val budgetsDelegate: MutableMap<String, Any?> = __fields

    public var budgets: List<UserBudgetMap?> by budgetsDelegate

    private val userGroupsDelegate: MutableMap<String, Any?> = __fields

    public var userGroups: List<UserGroupMap?> by userGroupsDelegate

    private val defaultUserGroupDelegate: MutableMap<String, Any?> = __fields

    public var defaultUserGroup: UserGroupMap? by defaultUserGroupDelegate

    private val timeEntryApproverUserGroupsDelegate: MutableMap<String, Any?> = __fields

    public var timeEntryApproverUserGroups: List<UserGroupMap?> by timeEntryApproverUserGroupsDelegate

    private val timeEntryApproverInfoDelegate: MutableMap<String, Any?> = __fields

    public var timeEntryApproverInfo: List<TimeEntryApproverItemMap?>? by timeEntryApproverInfoDelegate

    private val timeEntriesDelegate: MutableMap<String, Any?> = __fields

    public var timeEntries: TimeEntriesConnectionMap? by timeEntriesDelegate

    init {
        // This is set at construction, so every built map carries the User type name even when the
        // caller sets no other field.
        __typename = "User"
    }

    /**
     * Passes the current __fields entries to UserMap, so properties that were never assigned are
     * simply absent rather than given defaults.
     */
    public override fun build(): UserMap = UserMap(__fields)
}
