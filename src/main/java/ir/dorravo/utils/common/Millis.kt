package ir.dorravo.utils.common

import com.squareup.moshi.JsonQualifier

/**
 * Marks a [Time] that JSON carries as milliseconds rather than seconds.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class Millis
