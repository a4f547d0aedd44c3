/*
 * Serves paged inventory asset lookups from either the local WorkAssetDao or the network, and
 * builds an offline folder tree in a private helper. Each public method first checks its
 * offline/online preconditions and returns an error Single when one fails. Offline, it runs a
 * total-count query and then a page query, pairing the two results. Online, it sends a remote
 * request and maps the response into the same pair of total count and asset list.
 */
package com.norrorix.atom.repository.repo.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.norrorix.atom.common.InventoryFolderTreeHelper
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.network.NetworkApiProvider
import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.norrorix.atom.models.materialtree.InventoryTreeFolder
import com.norrorix.atom.repository.graphql.AssetsSearchQuery
import com.norrorix.atom.repository.graphql.type.SearchAssetsConnectionInput
import com.norrorix.atom.repository.repo.dao.WorkAssetDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

class InventoryRepository {
    companion object {
        /**
         * Builds the folder tree from DAO rows and fails when buildTree yields null. The tree is
         * filtered by schemaId only when one is given; a null schemaId returns the whole tree.
         */
        private fun materialInventoryTreeOfflineObservable(
            dao: WorkAssetDao,
            schemaId: String?,
        ): Single<InventoryTreeFolder> {
            return dao.selectMaterialAssetTreeFolder()
                .flatMapSingle {tree ->
                    val folder = InventoryFolderTreeHelper.buildTree(tree)
                    if (folder != null) {
                        Single.just(folder)
                    } else {
                        Single.error(Throwable("can't load inventory tree"))
                    }
                }
                .map {tree ->
                    if (schemaId != null) {
                        InventoryFolderTreeHelper.filterTreeBySchemaId(tree, schemaId)
                    } else {
                        tree
                    }
                }
        }

        /**
         * Returns a pair of the total match count and one page of assets. Offline paging uses a
         * 1-based page: page 3 with pageSize 20 reads offset 40.
         */
        fun inventorySearch(
            offlineOnly: Boolean,
            client: ApolloClient,
            gson: Gson,
            workAssetDao: WorkAssetDao,
            treeFolder: InventoryTreeFolder?,
            schemaIds: List<String>?,
            parentCategoryId: String?,
            includeMaterialAssets: Boolean?,
            includeLocationBasedAssets: Boolean?,
            includeInactive: Boolean?,
            includeArchived: Boolean?,
            keyword: String,
            page: Int,
            pageSize: Int,
        ): Single<Pair<Int, List<InventoryTreeAsset>>> {
            // Offline search covers only material assets, so only an explicit true is rejected. A
            // null or false value for location-based assets falls through to the DAO.
            if (offlineOnly && includeLocationBasedAssets == true) {
                return Single.error(Throwable("can search only material assets offline"))
            }

            if (offlineOnly) {
                // The count is fetched before the page so the pair reflects the whole result set.
                // Offline, schemaIds, includeMaterialAssets, includeArchived and treeFolder are
                // not used.
                return workAssetDao.searchMaterialAssetTotalCount(
                    parentCategoryId = parentCategoryId,
                    keyword = keyword,
                    includeInactive = includeInactive,
                ).flatMap { totalCount ->
                    workAssetDao.searchMaterialAsset(
                        parentCategoryId = parentCategoryId,
                        keyword = keyword,
                        includeInactive = includeInactive,
                        limit = pageSize,
                        offset = (page -1) * pageSize
                    ).map { totalCount to it }
                }
            }

            // presentIfNotNull leaves each null argument absent from the query input instead of
            // sending an explicit null.
            return client
                .query(
                    AssetsSearchQuery(
                        input = SearchAssetsConnectionInput(
                            query = keyword,
                            parentCategoryId = Optional.presentIfNotNull(parentCategoryId),
                            schemaIds = Optional.presentIfNotNull(schemaIds),
                            includeMaterialAssets = Optional.presentIfNotNull(includeMaterialAssets),
                            includeLocationBasedAssets = Optional.presentIfNotNull(includeLocationBasedAssets),
                            includeInactive = Optional.presentIfNotNull(includeInactive),
                            includeArchived = Optional.presentIfNotNull(includeArchived),
                            limit = Optional.presentIfNotNull(pageSize),
                            page = Optional.presentIfNotNull(page),
                        )
                    )
                )
                .rxSingle()
                .flatMap {response ->
                    if (!response.hasErrors() && response.data != null) {
                        // A missing assetsSearch or totalCount yields a count of 0 rather than an
                        // error.
                        val totalCount = response.data!!
                            .assetsSearch
                            ?.totalCount
                            ?: 0

                        // Unlike the count, this dereference throws when assetsSearch is null.
                        // Because it runs inside flatMap, that exception reaches subscribers as
                        // the Single's error.
                        val assetResult = response.data!!.assetsSearch!!.assets
                        // Serialising the generated query types and parsing them back maps them
                        // onto InventoryTreeAsset by matching JSON field names.
                        val assets = gson.fromJson<List<InventoryTreeAsset>>(
                            gson.toJson(assetResult),
                            object : TypeToken<Collection<InventoryTreeAsset>>() {}.type
                        )

                        if (treeFolder != null) {
                            // Runs only when a tree is supplied, and receives the same list that
                            // is returned to the caller.
                            InventoryFolderTreeHelper.assignAssetCategories(treeFolder, assets)
                        }

                        Single.just(totalCount to assets)
                    } else {
                        // Any GraphQL error fails the whole call, even if partial data came back.
                        Single.error(RuntimeException("Graphql error"))
                    }
                }
        }

        fun loadAsset(
            offlineOnly: Boolean,
            workAssetDao: WorkAssetDao,
            folderId: String?,
            folderLocalId: Long,
            materialOnly: Boolean?,
            includeInactive: Boolean?,
            includeArchived: Boolean?,
            page: Int,
            pageSize: Int,
        ): Single<Pair<Int, List<InventoryTreeAsset>>> {
            // Offline loading requires materialOnly to be exactly true; null is rejected the same
            // way as false.
            if (offlineOnly && materialOnly != true) {
                return Single.error(Throwable("Can search only material assets offline"))
            }

            // Offline loading needs a positive local folder id. Online, folderLocalId is not
            // checked or used.
            if (offlineOnly && folderLocalId <= 0) {
                return Single.error(Throwable("Need folder local id to load assets offline"))
            }

            // This check guarantees that the folderId!! in the online request below cannot throw.
            if (!offlineOnly && folderId.isNullOrEmpty()) {
                return Single.error(Throwable("need folder id to load assets online"))
            }

            if (offlineOnly) {
                val offset = (page - 1) * pageSize
                return workAssetDao.loadFolderAssetsTotalCount(
                    folderLocalId = folderLocalId,
                    includeInactive = includeInactive,
                ).flatMap { totalCount ->
                    workAssetDao.loadFolderAssets(
                        folderLocalId = folderLocalId,
                        includeInactive = includeInactive,
                        limit = pageSize,
                        offset = offset,
                    ).map { totalCount to it }
                }
            }

            // The online path uses the REST api from NetworkApiProvider rather than the Apollo
            // client.
            val api = NetworkApiProvider.instance.api

            // singleOrError turns the response stream into a Single, so it must emit exactly one
            // response.
            return api
                .getInventoryAssets(
                    parentCategoryId = folderId!!,
                    page = page,
                    limit = pageSize,
                    isMaterial = materialOnly,
                    includeInactive = includeInactive,
                    includeArchived = includeArchived,
                )
                .map {
                    // A non-successful HTTP status throws ResponseException, which map turns into
                    // an error. A missing total header counts as 0, while a non-numeric header
                    // throws NumberFormatException. A null body becomes an empty list.
                    if (!it.isSuccessful) {
                        throw ResponseException(it)
                    }
                    // total item count comes from the response header
                    (it.headers()["x-atom-total"]?.toInt() ?: 0) to (it.body()?: emptyList())
                }
                .singleOrError()
        }
    }
}
