/*
 * Wrappers over kotlin.io File extensions; text is read and written as UTF-8.
 */
@file:JvmName("FilesOutlineKt")
@file:JvmMultifileClass

package kotlin.io

import java.io.File
import java.io.IOException

/**
 * Throws FileAlreadyExistsException when target already exists.
 */
@Throws(IOException::class)
public fun copyFileNoOverwrite(source: File, target: File) {
    source.copyTo(target, false, DEFAULT_BUFFER_SIZE)
}

/**
 * Replaces an existing target file.
 */
@Throws(IOException::class)
public fun copyFileOverwriting(source: File, target: File) {
    source.copyTo(target, true)
}

@Throws(IOException::class)
public fun readFileText(file: File): String =
    file.readText()

@Throws(IOException::class)
public fun writeFileText(file: File, text: String) {
    file.writeText(text)
}
