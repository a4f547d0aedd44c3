/*
 * Pairs the calls the view makes on the presenter with the callbacks the presenter makes back on
 * the view for progress, list pages, search pages, schema detail and errors.
 */
package com.norrorix.atom.features.dashboard.createnew.asset.schema

import com.norrorix.atom.repository.domain.workorder.models.Schema
import com.norrorix.atom.repository.graphql.BasicSchemasQuery

/**
 * Contract between SchemaSelectFragment and its presenter
 */
class SchemaSelectFragmentPresenterContract {
    interface View {
        /**
         * Receives the page being requested, and 1 for a detail load.
         */
        fun onProgress(page: Int?)

        fun onListLoaded(
            totalCnt: Int,
            page: Int,
            list: List<BasicSchemasQuery.BasicSchema>
        )

        fun onNetworkError(error: Throwable)

        /**
         * A null list signals that the search was cleared rather than that it returned no matches.
         */
        fun onSearchResult(
            totalCnt: Int,
            page: Int,
            list: List<BasicSchemasQuery.BasicSchema>?
        )

        /**
         * Receives the full schema fetched by getSchemaDetail.
         */
        fun onSchemaDetailLoaded(schema: Schema)
    }

    interface Presenter {
        fun subscribe(view: View)

        fun unsubscribe()

        fun load(page: Int)

        fun search(page: Int, keyword: String)

        fun getSchemaDetail(id: String)

    }
}
