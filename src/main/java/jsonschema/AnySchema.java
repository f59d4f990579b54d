/*
 * Wraps a Jackson object node as a schema, built through the constructor marked as the Jackson
 * creator; equality, hash code and text all come from that node. The static factory builds the
 * {"type":"any"} node directly.
 */
package jsonschema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

@Deprecated
public class AnySchema
{
    private final ObjectNode node;

    @JsonCreator
    public AnySchema(ObjectNode node) {
        this.node = node;
    }

    /**
     * Builds a new object node {"type":"any"} on every call and returns it as a JsonNode, not wrapped
     * in an AnySchema.
     */
    public static JsonNode anySchema() {
        ObjectNode schema = JsonNodeFactory.instance.objectNode();
        schema.put("type", "any");
        return schema;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        if (!(o instanceof AnySchema)) {
            return false;
        }
        AnySchema schema = (AnySchema) o;
        // Two wrappers that both hold null count as equal; otherwise node equality decides, so
        // equal JSON content gives equal schemas.
        if (this.node == null) {
            return schema.node == null;
        }
        return this.node.equals(schema.node);
    }

    @Override
    public int hashCode() {
        return this.node.hashCode();
    }

    @Override
    public String toString() {
        return node.toString();
    }
}
