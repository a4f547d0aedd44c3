/*
 * Wraps a form element with its ids, photo count and depth, and builds a multi-line text summary
 * and a validity check that is passed to the element.
 */
package com.norrorix.atom.models

data class FhwaElementViewModel (
        val fieldId: String,
        val elementId: String,
        val element: FormFhwaElement,
        val photoCnt: Int,
        val depth: Int = 0
) {

    fun getDescription(): String {
        val commonAttributes = mutableListOf<String>()
        val csKeyAttributes = mutableListOf<String>()
        val extraAttributes = mutableListOf<String>()
        // Environment and totalQuantity each become their own line when present; a missing key is
        // skipped, and a null value prints as nothing after the colon.
        element.attributes["environment"]?.let { environment -> commonAttributes.add("${environment.name}: ${environment.value ?: ""}") }
        element.attributes["totalQuantity"]?.let { totalQuantity -> commonAttributes.add("${totalQuantity.name}: ${totalQuantity.value ?: ""}") }
        element.attributes["cs1"]?.let { cs1 -> csKeyAttributes.add("${cs1.name}: ${cs1.value ?: ""}") }
        element.attributes["cs2"]?.let { cs2 -> csKeyAttributes.add("${cs2.name}: ${cs2.value ?: ""}") }
        element.attributes["cs3"]?.let { cs3 -> csKeyAttributes.add("${cs3.name}: ${cs3.value ?: ""}") }
        element.attributes["cs4"]?.let { cs4 -> csKeyAttributes.add("${cs4.name}: ${cs4.value ?: ""}") }
        extraAttributes.add("Photos: ${photoCnt}")
        element.attributes["remarks"]?.let { remarks -> extraAttributes.add("${remarks.name}: ${remarks.value ?: ""}") }
        // The condition-state line is always added, so with no cs1–cs4 keys the summary holds an
        // empty line; the photo line is never empty.
        commonAttributes.add(csKeyAttributes.joinToString(", ") { it })
        commonAttributes.add(extraAttributes.joinToString(", ") { it })
        return commonAttributes.joinToString("\n") { it }
    }

    fun isValid(): Boolean {
        return element.isValidInput()
    }
}
