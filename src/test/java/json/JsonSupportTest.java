/*
 * Tests for the JSON helpers. TypeToken captures a generic type from an anonymous subclass and
 * compares equal to a token built from Gson's $Gson$Types. ReflectionAccessor makes a private
 * field readable. NameTokenPromoter lets a pending property name be read with nextString, on both
 * the stream reader and the tree reader. It throws when the next token is not a name and leaves
 * the reader usable.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;

import json.reflect.ReflectionAccessor;
import json.stream.NameTokenPromoter;
import json.stream.StreamReader;
import json.typetoken.TypeToken;
import main.vendor.json.support.tree.TreeReader;

import org.junit.Test;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class JsonSupportTest {
    @Test
    public void typeTokenCapturesGenericType() {
        TypeToken<Map<String, List<Integer>>> captured = new TypeToken<Map<String, List<Integer>>>() { };
        // Map<String, List<Integer>> is built by hand with null owners, so equality, hashCode and
        // toString are checked against a token that was not captured from a subclass.
        TypeToken<?> built = new TypeToken<>($Gson$Types.newParameterizedTypeWithOwner(null, Map.class, String.class,
                $Gson$Types.newParameterizedTypeWithOwner(null, List.class, Integer.class)));
        assertEquals(built, captured);
        assertEquals(built.hashCode(), captured.hashCode());
        assertEquals(Map.class, captured.rawType);
        assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", captured.toString());
        // A raw anonymous TypeToken has no type argument to capture, so construction must throw.
        assertThrows(RuntimeException.class, () -> new TypeToken() { });
    }

    @Test
    public void reflectionAccessorOpensPrivateField() throws Exception {
        Field field = Secret.class.getDeclaredField("value");
        // Secret's field is private to another class, so plain reflection fails until
        // makeAccessible.
        assertThrows(IllegalAccessException.class, () -> field.get(new Secret()));
        ReflectionAccessor.instance.makeAccessible(field);
        assertEquals("hidden", field.get(new Secret()));
    }

    @Test
    public void promotedNameReadsAsValue() throws Exception {
        StreamReader reader = new StreamReader(new StringReader("{\"a\":1,'b':2,c:3}"));
        // Lenient mode is needed for the single-quoted 'b' and the unquoted c names.
        reader.setLenient(true);
        reader.beginObject();
        StringBuilder read = new StringBuilder();
        while (reader.hasNext()) {
            // Promoting before each pair lets the name come out through nextString, followed by
            // the int value with nextInt.
            new NameTokenPromoter().promoteToName(reader);
            read.append(reader.nextString()).append('=').append(reader.nextInt()).append(' ');
        }
        reader.endObject();
        assertEquals("a=1 b=2 c=3 ", read.toString());

        TreeReader tree = new TreeReader(new JsonParser().parse("{\"k\":true}"));
        tree.beginObject();
        new NameTokenPromoter().promoteToName(tree);
        assertEquals("k", tree.nextString());
        assertEquals(true, tree.nextBoolean());
    }

    @Test
    public void promotingNonNameFails() throws Exception {
        StreamReader reader = new StreamReader(new StringReader("{\"a\":1}"));
        reader.beginObject();
        reader.nextName();
        // After nextName the next token is the number 1, so promotion must fail.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new NameTokenPromoter().promoteToName(reader));
        assertEquals("Expected a name but was NUMBER at line 1 column 7 path $.a", e.getMessage());
        // The failed promotion does not consume the number: the reader still returns 1.
        assertEquals(1, reader.nextInt());
    }
}

/**
 * A fixture whose only field is private; the warning is suppressed because the field is read only
 * through reflection.
 */
final class Secret {
    @SuppressWarnings("unused")
    private final String value = "hidden";
}
