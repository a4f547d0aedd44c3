/*
 * Keeps the full generic type `ApolloError<TaskValidationError>` at runtime, so Gson can parse
 * that parameterized type.
 */
package com.norrorix.atom.features.workorder.task

import com.norrorix.atom.models.ApolloError
import com.norrorix.atom.models.TaskValidationError
import com.google.gson.reflect.TypeToken

class TaskValidationErrorToken : TypeToken<ApolloError<TaskValidationError>>() {}
