/*
 * Supplies a CustomScalarAdapters set that is built with no custom scalar adapters registered.
 */
@file:JvmName("__CustomScalarAdaptersKt")

package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.CustomScalarAdapters

public val __CustomScalarAdapters: CustomScalarAdapters = CustomScalarAdapters.Builder().build()
