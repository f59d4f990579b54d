/*
 * Converts a KType to a Java Type, preferring KTypeImpl's own javaType and falling back to the
 * stdlib conversion when that is null.
 */
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalStdlibApi::class)

package reflect.erasure

import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.javaType as stdlibJavaType

val KType.javaType: Type get() = (this as KTypeImpl).javaType ?: this.stdlibJavaType
