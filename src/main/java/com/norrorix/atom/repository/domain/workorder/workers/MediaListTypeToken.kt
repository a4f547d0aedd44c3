/*
 * Gives Gson the generic type needed to read a JSON array of AtomMedia values.
 */
package com.norrorix.atom.repository.domain.workorder.workers

import com.norrorix.atom.models.AtomMedia
import com.google.gson.reflect.TypeToken

class MediaListTypeToken : TypeToken<Collection<AtomMedia>>()
