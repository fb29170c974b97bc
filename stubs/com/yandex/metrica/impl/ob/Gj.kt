/*
 * Stands in for Gj of the closed metrics SDK: one active SIM as Ij.kt lists it.
 */
package com.yandex.metrica.impl.ob

data class Gj(
    val mcc: Int?,
    val mnc: Int?,
    val isRoaming: Boolean,
    val carrierName: String?
)
