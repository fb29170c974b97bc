/*
 * The three currencies that NewRevenueTask can send with an amount.
 */
package ir.dorravo.analytics.messaging

/**
 * The currency of a revenue.
 */
enum class RevenueCurrency {
    IRR,
    USD,
    EUR
}
