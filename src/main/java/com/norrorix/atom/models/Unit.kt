/*
 * Pairs a unit string with a nullable UnitScope.
 */
package com.norrorix.atom.models

data class Unit(val unit: String, val scope: UnitScope?)
