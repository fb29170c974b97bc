@file:JvmName("FilesOutlineKt")
@file:JvmMultifileClass

package kotlin.io

import java.io.File
import java.io.IOException

@Throws(IOException::class)
public fun a(source: File, target: File) {
    // Throws FileAlreadyExistsException if target exists, since overwrite is false.
    source.copyTo(target, false, 8192)
}

@Throws(IOException::class)
public fun b(source: File, target: File) {
    // Overwrites an existing target.
    source.copyTo(target, true)
}

/**
 * Decodes the content as UTF-8.
 */
@Throws(IOException::class)
public fun c(file: File): String =
    file.readText()

@Throws(IOException::class)
public fun d(file: File, text: String) {
    file.writeText(text)
}
