package jsonschema;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.lang.reflect.Type;

/**
 * Builds a schema node for a Java type with the given SerializerProvider; mapping failures surface as
 * JsonMappingException.
 */
public interface SchemaProvider {

    JsonNode getSchema(SerializerProvider mapper, Type type)
        throws JsonMappingException;

    JsonNode getSchema(SerializerProvider mapper, Type type, boolean isOptional)
        throws JsonMappingException;
}
