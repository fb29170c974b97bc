/*
 * Thrown by Metrix.core() when the core component is not registered.
 */
package ir.dorravo.internal

class MetrixException(message: String) : Exception(message)
