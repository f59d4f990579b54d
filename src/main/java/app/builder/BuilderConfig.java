/*
 * Runtime-visible annotation naming a builder's build method and the prefix of its setter-style
 * methods, defaulting to "build" and "with". The nested holder copies both values out of an
 * annotation instance into plain final fields.
 */
package app.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface BuilderConfig {
    String buildMethodName() default "build";
    String withPrefix() default "with";

    public static class BuilderConfigValues {
        public final String buildMethod;
        public final String prefix;
        public BuilderConfigValues(BuilderConfig annotation) {
            buildMethod = annotation.buildMethodName();
            prefix = annotation.withPrefix();
        }
    }
}
