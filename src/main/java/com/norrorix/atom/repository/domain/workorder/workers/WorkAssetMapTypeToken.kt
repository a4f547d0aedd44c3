/*
 * Gives Gson the generic type needed to read a string-keyed JSON object of WorkAsset values.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import com.norrorix.atom.models.WorkAsset
import com.google.gson.reflect.TypeToken

class WorkAssetMapTypeToken : TypeToken<Map<String, WorkAsset>>()
