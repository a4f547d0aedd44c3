package com.norrorix.atom.repository.graphql.type

/**
 * Wraps __fields directly, so lookups see that map's current contents.
 */
class TaskUserGroupMap(
  __fields: Map<String, Any?>,
) : Map<String, Any?> by __fields
