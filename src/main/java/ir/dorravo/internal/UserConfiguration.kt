/*
 * Runs each block passed to getStampValue directly and returns its result, null included.
 */
package ir.dorravo.internal

/**
 * What the app lets the SDK do. Values that identify the user or device go through
 * [getStampValue]; the app sets no limits here, so each value is collected.
 */
internal class UserConfiguration {
    fun <T> getStampValue(block: () -> T?): T? = block()
}
