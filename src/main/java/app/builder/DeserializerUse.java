/*
 * Runtime-visible annotation carrying one Jackson ValueInstantiator subclass, which code can read
 * by reflection from annotated types and annotation types.
 */
package app.builder;

import com.fasterxml.jackson.databind.deser.ValueInstantiator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface DeserializerUse {
    Class<? extends ValueInstantiator> value();
}
