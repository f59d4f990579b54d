package jsonschema;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.f_2;
import com.fasterxml.jackson.databind.m_2;

import java.lang.reflect.Type;

/**
 * Builds a schema node for a Java type with the given m_2; mapping failures surface as
 * JsonMappingException.
 */
public interface SchemaProvider {

    f_2 getSchema(m_2 mapper, Type type)
        throws JsonMappingException;

    f_2 getSchema(m_2 mapper, Type type, boolean isOptional)
        throws JsonMappingException;
}
