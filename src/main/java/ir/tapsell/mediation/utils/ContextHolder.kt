/*
 * Wraps an Android Context in a class that exposes it as a read-only property.
 */
package ir.tapsell.mediation.utils

import android.content.Context

class ContextHolder(val context: Context)
