/*
 * Recovers a KFunction for a lambda or function object from the Kotlin @Metadata annotation on its
 * class, using kotlin-reflect internals to deserialize the function descriptor.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package reflect.erasure

import kotlin.reflect.KFunction
import kotlin.reflect.jvm.internal.EmptyContainerForLocal
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.deserializeToDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

val <R> Function<R>.function: KFunction<R>?
	get() {
		// A class without @Metadata, or one whose data1 is empty, yields null.
		val lambdaMetadata = javaClass.getAnnotation(Metadata::class.java) ?: return null
		if (lambdaMetadata.data1.isNotEmpty()) {
			// data1 and data2 are decoded together into a name resolver and the function's
			// protobuf. Together with the function's type table and metadata version, these
			// produce the descriptor.
			val (nameResolver, functionProto) = JvmProtoBufUtil.readFunctionDataFrom(lambdaMetadata.data1, lambdaMetadata.data2)
			val metadataVersion = MetadataVersion(lambdaMetadata.metadataVersion, (lambdaMetadata.extraInt and 8) != 0)
			// The descriptor is wrapped with EmptyContainerForLocal as its container, and the cast
			// to KFunction<R> is unchecked.
			val descriptor = deserializeToDescriptor(javaClass, functionProto, nameResolver, TypeTable(functionProto.typeTable), metadataVersion, MemberDeserializer::loadFunction)
			@Suppress("UNCHECKED_CAST")
			return KFunctionImpl(EmptyContainerForLocal, descriptor) as KFunction<R>
		}
		return null
	}
