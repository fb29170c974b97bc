/*
 * Lets stored collections add their changes to the storage's single, shared editor.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences

/**
 * Something that writes its pending changes into the editor when TapsellStorage flushes.
 */
interface EditorFlushable {
    fun flushTo(editor: SharedPreferences.Editor)
}
