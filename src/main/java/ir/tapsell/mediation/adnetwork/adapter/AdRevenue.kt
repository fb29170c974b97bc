/*
 * Holds an ad's revenue amount and currency code; the precision type defaults to PRECISE when it
 * is not given.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdRevenue(
    val amount: Double,
    val precisionType: RevenuePrecisionType = RevenuePrecisionType.PRECISE,
    val currencyCode: String,
)
