/*
 * Lets Gson deserialize JSON into a Collection of AssetWithElementTree objects.
 */
package com.norrorix.atom.repo.domain.repositories

import com.norrorix.atom.models.inventory.AssetWithElementTree
import com.google.gson.reflect.TypeToken

class AssetWithElementTreeCollectionToken : TypeToken<Collection<AssetWithElementTree>>() {}
