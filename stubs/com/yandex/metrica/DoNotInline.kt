/*
 * Stands in for the DoNotInline annotation of the closed metrics SDK whose helpers Ij.kt calls
 * (com.yandex.metrica). It marks a class whose calls the shrinker must not inline; it does
 * nothing at run time.
 */
package com.yandex.metrica

@Target(AnnotationTarget.CLASS)
annotation class DoNotInline
