/*
 * Holds the conversion units on offer and the chosen one, which may be null.
 */
package com.norrorix.atom.features.inventory.asset.detail.cost

import com.norrorix.atom.models.ConversionUnit

data class ConversionState(val units: List<ConversionUnit>,
                           val selected: ConversionUnit?)
