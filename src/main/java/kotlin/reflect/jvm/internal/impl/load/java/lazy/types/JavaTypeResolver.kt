package kotlin.reflect.jvm.internal.impl.load.java.lazy.types

import kotlin.collections.setOf
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.starProjectionType

internal val JAVA_LANG_CLASS_FQ_NAME = FqName("java.lang.Class")

fun makeStarProjection(
    typeParameter: TypeParameterDescriptor,
    attr: JavaTypeAttributes
): TypeProjection {
    // A supertype use gets an explicit projection of the parameter's star type, not a plain star
    // projection.
    return if (attr.howThisTypeIsUsed === TypeUsage.SUPERTYPE)
    {
        TypeProjectionImpl(typeParameter.starProjectionType())
    }
    else StarProjectionImpl(typeParameter)
}

/**
 * A given upper-bound parameter starts the visited set as its only member; null leaves the set
 * null.
 */
fun TypeUsage.toAttributes(
    isForAnnotationParameter: Boolean = false,
    upperBoundOfTypeParameter: TypeParameterDescriptor? = null
): JavaTypeAttributes =
    JavaTypeAttributes(
        this, isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParametersOfUpperBound = upperBoundOfTypeParameter?.let { setOf(it) })
