/*
 * Lets Gson deserialize JSON into a Collection of InventoryTreeAsset objects.
 */
package com.norrorix.atom.repo.domain.repositories

import com.norrorix.atom.models.materialtree.InventoryTreeAsset
import com.google.gson.reflect.TypeToken

class InventoryTreeAssetSearchToken : TypeToken<Collection<InventoryTreeAsset>>() {}
