/*
 * Enumerates the named attributes, from environment through remarks, with lowercase constant
 * names.
 */
package com.norrorix.atom.models

enum class FhwaAttribute {
    environment,
    totalQuantity,
    cs1,
    cs2,
    cs3,
    cs4,
    remarks
}
