/*
 * Collects TaskUser field values through typed properties whose storage is the inherited __fields
 * map, then wraps that map in a TaskUserMap when build is called. Values must be assigned before
 * build runs.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderProperty
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DataBuilderDsl
import com.apollographql.apollo.api.ObjectBuilder
import com.norrorix.atom.repository.graphql.type.adapter.TaskUserStatus_ResponseAdapter
import com.norrorix.atom.repository.graphql.type.adapter.UserRole_ResponseAdapter

@DataBuilderDsl
class TaskUserBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder<TaskUserMap>(customScalarAdapters) {
  var id: String by __fields

  var employeeId: String by __fields

  var baseLocation: String by __fields

  var firstName: String by __fields

  var lastName: String by __fields

  var isVerified: Boolean by __fields

  var isActive: Boolean by __fields

  var photoUrl: String by __fields

  var department: String by __fields

  var title: String by __fields

  /**
   * role and status go through BuilderProperty with their enum response adapters instead of plain
   * map delegation, so what lands in __fields is the adapter's output.
   */
  var role: UserRole by BuilderProperty(UserRole_ResponseAdapter)

  var level: Int? by __fields

  var email: String by __fields

  var location: Any by __fields

  var status: TaskUserStatus by BuilderProperty(TaskUserStatus_ResponseAdapter)

  /**
   * The Long adapter is fetched from customScalarAdapters once, when the builder is constructed,
   * so the adapters passed in must resolve Long.type.
   */
  var workTime: kotlin.Long by BuilderProperty(customScalarAdapters.responseAdapterFor<kotlin.Long>(Long.type))

  var actualCost: Double by __fields

  init {
    // Stores the type name alongside the fields so the built map identifies itself as TaskUser.
    __typename = "TaskUser"
  }

  /**
   * Hands the accumulated __fields to TaskUserMap; any property never assigned is simply absent
   * from it.
   */
  override fun build(): TaskUserMap = TaskUserMap(
      __fields = __fields
  )
}
