/*
 * Gives Gson the generic type needed to read a JSON array of MaterialAssetEntry values.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import com.norrorix.atom.models.inventory.MaterialAssetEntry
import com.google.gson.reflect.TypeToken

class MaterialEntryListTypeToken : TypeToken<Collection<MaterialAssetEntry>>()
