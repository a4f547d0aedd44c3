/*
 * Describes the search query: a nullable search field, fed by the variable input, whose contents
 * come from a fragment rather than from fields listed here. __typename is selected next to the
 * fragment so the returned object's type can be checked against the fragment's condition,
 * SearchResults. The fields themselves live in BaseSearchResultsSelections.__root, so changing
 * what search returns means editing that fragment.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.fragment.selections.BaseSearchResultsSelections
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.SearchResults

public object SearchQuerySelections {
  private val __search: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SearchResults",
      possibleTypes = listOf("SearchResults")
    ).selections(BaseSearchResultsSelections.__root).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "search",
      type = SearchResults.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(Query.__search_input).value(CompiledVariable("input")).build()
    ))
    .selections(__search)
    .build()
  )
}
