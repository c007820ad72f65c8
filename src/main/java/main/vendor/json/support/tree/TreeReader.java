/*
 * Lets code written against StreamReader walk an already parsed Gson JsonElement tree instead of
 * JSON text. Each overridden read call forwards to one JsonTreeReader built from the element, so
 * the cursor, the nesting and the path all live in that delegate. Calls must therefore come in the
 * order a JsonTreeReader walk needs, such as beginObject before nextName. promoteNameToValue turns
 * the pending object name into a string value, so the next nextString reads the key.
 */
package main.vendor.json.support.tree;

import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonToken;

import json.stream.StreamReader;

import java.io.IOException;
import java.io.StringReader;

/**
 * A StreamReader over a JsonElement tree instead of text; Gson's JsonTreeReader does the reading.
 */
public final class TreeReader extends StreamReader {
    /**
     * The only source of tokens, built once per tree and never replaced, so one TreeReader reads
     * its element forward from start to end.
     */
    private final JsonTreeReader tree;

    public TreeReader(JsonElement element) {
        // The text reader underneath is never read: every call goes to the tree.
        super(new StringReader(""));
        this.tree = new JsonTreeReader(element);
    }

    /** Makes the pending name readable as a string value; anything else than a name throws. */
    public void promoteNameToValue() {
        try {
            tree.promoteNameToValue();
        } catch (IOException e) {
            // promoteNameToValue and peek declare no IOException here, so a failure from the tree
            // is passed through rethrow and whatever it returns is thrown.
            throw rethrow(e);
        }
    }

    @Override
    public JsonToken peek() {
        try {
            return tree.peek();
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    @Override
    public void beginArray() throws IOException {
        tree.beginArray();
    }

    @Override
    public void endArray() throws IOException {
        tree.endArray();
    }

    @Override
    public void beginObject() throws IOException {
        tree.beginObject();
    }

    @Override
    public void endObject() throws IOException {
        tree.endObject();
    }

    @Override
    public boolean hasNext() throws IOException {
        return tree.hasNext();
    }

    @Override
    public String nextName() throws IOException {
        return tree.nextName();
    }

    @Override
    public String nextString() throws IOException {
        return tree.nextString();
    }

    @Override
    public boolean nextBoolean() throws IOException {
        return tree.nextBoolean();
    }

    @Override
    public void nextNull() throws IOException {
        tree.nextNull();
    }

    @Override
    public double nextDouble() throws IOException {
        return tree.nextDouble();
    }

    @Override
    public long nextLong() throws IOException {
        return tree.nextLong();
    }

    @Override
    public int nextInt() throws IOException {
        return tree.nextInt();
    }

    @Override
    public void skipValue() throws IOException {
        tree.skipValue();
    }

    @Override
    public void close() throws IOException {
        tree.close();
    }

    @Override
    public String getPath() {
        return tree.getPath();
    }

    @Override
    public String toString() {
        return tree.toString();
    }
}
