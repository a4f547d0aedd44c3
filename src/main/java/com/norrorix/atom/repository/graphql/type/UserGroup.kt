/*
 * Gives the UserGroup schema type a companion that exposes its ObjectType, named "UserGroup", and
 * creates a UserGroupBuilder from the supplied custom scalar adapters.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

public class UserGroup {
    public companion object : BuilderFactory<UserGroupBuilder> {
        public val type: ObjectType = ObjectType.Builder("UserGroup").build()

        public override fun newBuilder(customScalarAdapters: CustomScalarAdapters): UserGroupBuilder =
            UserGroupBuilder(customScalarAdapters)
    }
}
