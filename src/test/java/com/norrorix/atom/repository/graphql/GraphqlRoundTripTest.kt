/*
 * Runs the generated WorkOrderSearchQuery and TaskUpdateMutation through a real ApolloClient over
 * HTTP to a MockWebServer, checking both what is sent and how the reply is parsed. setUp installs
 * a dispatcher that parses each request body into plain JSON values, finds the entry in answers by
 * operationName and compares the variables as one whole map. Each test must fill answers before
 * execute, because the dispatcher reads it on every request. An unknown operation gets a 404 and
 * other variables get a 400, and either reaches the test as response.exception.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.BufferedSourceJsonReader
import com.norrorix.atom.repository.graphql.type.TaskUpdateInput
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/**
 * Sends a work order query and a task mutation through ApolloClient to a local server. The server
 * answers only when the variables it receives are the expected ones, so a wrong variables adapter
 * fails the test as surely as a wrong response adapter.
 */
class GraphqlRoundTripTest {
  private val server = MockWebServer()
  private lateinit var client: ApolloClient

  /** operationName to (expected variables, answer). */
  private val answers = mutableMapOf<String, Pair<Map<String, Any?>, String>>()

  @Before
  fun setUp() {
    server.dispatcher = object : Dispatcher() {
      override fun dispatch(request: RecordedRequest): MockResponse {
        // AnyAdapter turns the body into maps, lists and numbers, and map equality uses equals. So
        // the expected values must have the same number types the parser gives: Int 2 and Long 2L
        // are not equal.
        @Suppress("UNCHECKED_CAST")
        val body = AnyAdapter.fromJson(BufferedSourceJsonReader(Buffer().writeUtf8(request.body.readUtf8())),
            CustomScalarAdapters.Empty) as Map<String, Any?>
        val (variables, answer) = answers[body["operationName"]]
            ?: return MockResponse().setResponseCode(404)
        // A key sent with a null value does not equal a missing key. So an input field left Absent
        // must not be written at all, and one set to present(null) must be written as null.
        if (body["variables"] != variables) {
          return MockResponse().setResponseCode(400).setBody("unexpected variables ${body["variables"]}")
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answer)
      }
    }
    server.start()
    // The dispatcher ignores the path, so every operation posts to this one URL.
    client = ApolloClient.Builder().serverUrl(server.url("/graphql/").toString()).build()
  }

  @After
  fun tearDown() {
    client.close()
    server.shutdown()
  }

  @Test
  fun workOrderSearchSendsFiltersAndReadsTypedWorkOrders() = runBlocking {
    // 1767225600000 is larger than Int's maximum of 2147483647, so it is written as a Long, the
    // type such a number must have once parsed.
    answers["workOrderSearch"] = mapOf<String, Any?>(
      "input" to mapOf("page" to 2, "limit" to 10, "dueDateStart" to 1767225600000L,
          "statusIds" to listOf(1, 3), "name" to null)
    ) to """
      {"data": {"workOrders": {"totalCount": 11, "workOrders": [{
        "id": "wo-1", "name": "Hydrant flush", "statusId": "3", "priorityId": 2,
        "dueDate": 1767312000000, "plannedStartDate": null, "location": {"type": "Point", "coordinates": [7.5, 46.9]},
        "inventoryAssetName": null, "appointmentsEnabled": true,
        "preferences": {"disableTaskCreation": false, "disableTaskDuplication": null, "dateTimeEnabled": true},
        "tasks": [{"id": "t-1", "name": "Open valve",
          "userGroups": [{"id": "g-1", "name": "Crew A", "colorId": 4, "groupPath": ["North", "Crew A"],
            "budgets": [{"id": "b-1", "name": "Regular", "rate": 42.5, "restored": false}], "userCount": 3}],
          "users": [{"id": "u-1", "status": "IN_PROGRESS", "firstName": "Ada", "lastName": "Berg",
            "photoUrl": "", "email": "ada@example.test"}]}]
      }]}}}
    """.trimIndent()

    // name = Optional.present(null) puts "name": null into the input, which matches the null entry
    // expected above; page and limit go out as 2 and 10.
    val response = client.query(WorkOrderSearchQuery(WorkOrdersConnectionInput(
      page = Optional.present(2),
      limit = Optional.present(10),
      dueDateStart = Optional.present(1767225600000L),
      statusIds = Optional.present(listOf(1, 3)),
      name = Optional.present(null),
    ))).execute()

    assertNull(response.exception)
    val workOrders = response.dataOrThrow().workOrders!!
    assertEquals(11, workOrders.totalCount)
    val workOrder = workOrders.workOrders.single()
    assertEquals("Hydrant flush", workOrder.name)
    assertEquals(1767312000000L, workOrder.dueDate)
    assertNull(workOrder.plannedStartDate)
    // location is cast to a Map, so this field comes back as parsed JSON, not a typed class, and
    // its coordinates compare as a list of Doubles.
    assertEquals(listOf(7.5, 46.9), (workOrder.location as Map<*, *>)["coordinates"])
    val task = workOrder.tasks.single()
    assertEquals(listOf("North", "Crew A"), task.userGroups.single().groupPath)
    // A delta of 0.0 asks for exactly 42.5.
    assertEquals(42.5, task.userGroups.single().budgets.single().rate, 0.0)
    // The string "IN_PROGRESS" in the reply must come back as the matching TaskUserStatus
    // constant.
    assertEquals(TaskUserStatus.IN_PROGRESS, task.users.single().status)
  }

  @Test
  fun taskUpdateSendsOnlyPresentFieldsAndReadsTheTask() = runBlocking {
    // Only id, workOrderId and the three present fields are expected. Any other TaskUpdateInput
    // field that reaches the JSON, even as null, makes the dispatcher answer 400.
    answers["taskUpdate"] = mapOf<String, Any?>(
      "input" to mapOf("id" to "t-1", "workOrderId" to "wo-1", "name" to "Close valve",
          "dueDate" to 1767398400000L, "assigneeIds" to listOf("u-1", "u-2"))
    ) to """{"data": {"taskUpdate": {"id": "t-1", "name": "Close valve", "originalName": null}}}"""

    val response = client.mutation(TaskUpdateMutation(TaskUpdateInput(
      id = "t-1",
      workOrderId = "wo-1",
      name = Optional.present("Close valve"),
      dueDate = Optional.present(1767398400000L),
      assigneeIds = Optional.present(listOf("u-1", "u-2")),
    ))).execute()

    assertNull(response.exception)
    // One equals on the whole TaskUpdate checks id, name and the null originalName together.
    assertEquals(TaskUpdateMutation.TaskUpdate("t-1", "Close valve", null), response.dataOrThrow().taskUpdate)
  }
}
