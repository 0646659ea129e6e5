/*
 * Visit check outcome, valid only when code is 0 and SKUs pass.
 */
package ru.solnotor.android.models.baseReport

data class Result(val visitResult: Int, val isSkuProblemsValid: Boolean) {
    val isValid: Boolean
        get() = visitResult == 0 && isSkuProblemsValid
}
