/*
 * Pairs exactly one user id with one group id; neither may be null.
 */
package com.norrorix.atom.models.sync

data class SyncGroupAndUser(val userId: String, val groupId: String)
