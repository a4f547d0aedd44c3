package com.norrorix.atom.repository.repo.graphql.converter

import com.norrorix.atom.foundation.gson.AtomGson
import com.norrorix.atom.models.CustomField
import com.google.gson.reflect.TypeToken

class WorkOrderConverter {

    companion object {

        /**
         * Round-tripping the untyped maps through JSON lets Gson build typed CustomField objects.
         */
        fun parseFields(list: List<Any>): List<CustomField> {
            val gson = AtomGson.getInstance()
            return gson.fromJson(
                gson.toJson(list),
                object : TypeToken<List<CustomField>>() {}.type
            )

        }

    }

}
