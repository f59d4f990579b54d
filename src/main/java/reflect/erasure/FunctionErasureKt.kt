/*
 * Computes the JVM erasure of Kotlin reflection classifiers and types by reaching into
 * kotlin-reflect internal classes.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package reflect.erasure

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * A type parameter erases to its first bound that is a class other than an interface or
 * annotation, otherwise to its first bound, otherwise to Any; for example, T : Comparable<T>,
 * Number gives Number. Each bound is cast to KTypeImpl.
 */
val KClassifier.erasure: KClass<*> get() = when (this) {
    is KClass<*> -> this
    is KTypeParameter -> {
        // 优先取第一个既非接口也非注解的类上界
        (upperBounds.firstOrNull { upperBound ->
            ((upperBound as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor)?.let { jClass ->
                jClass.kind != ClassKind.INTERFACE && jClass.kind != ClassKind.ANNOTATION_CLASS
            } == true
        } ?: upperBounds.firstOrNull())?.erasure ?: Any::class
    }
    else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
}

/**
 * A type with no classifier throws.
 */
val KType.erasure: KClass<*> get() = classifier?.erasure
        ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
