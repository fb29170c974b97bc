/*
 * Holds a formatter type that turns single bytes into text.
 */
package ir.dorravo.utils

object ByteUtils {
    /**
     * The text of one byte, for joining bytes into a string.
     */
    interface ByteFormatter : (Byte) -> CharSequence
}
