package reflect.erasure

import kotlin.reflect.KFunction
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

val <R> Function<R>.function: KFunction<R>?
	get() {
		// Null when the class has no Kotlin @Metadata or its d1 data is empty.
		val lambdaMetadata = javaClass.getAnnotation(Metadata::class.java) ?: return null
		if (lambdaMetadata.d1.isNotEmpty()) {
			// d1 holds the serialized function proto and d2 its string table. Both must be read
			// together.
			val (nameResolver, functionProto) = JvmProtoBufUtil.readFunctionData(lambdaMetadata.d1, lambdaMetadata.d2)
			val metadataVersion = bf.e_2(lambdaMetadata.mv, (lambdaMetadata.xi and 8) != 0)
			val descriptor = be.a0_2.g(javaClass, functionProto, nameResolver, TypeTable(functionProto.typeTable), metadataVersion, MemberDeserializer::loadFunction)
			@Suppress("UNCHECKED_CAST")
			return KFunctionImpl(kotlin.reflect.jvm.internal.a_2.d, descriptor) as KFunction<R>
		}
		return null
	}
