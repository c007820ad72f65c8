package json.stream;

import com.google.gson.stream.JsonReader;

import json.reflect.ReflectionAccessor;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Gson's JsonReader with its peek state open to NameTokenPromoter. Gson keeps that state in a
 * package-private field; {@link #peeked} mirrors it after every call, and a kind stored in
 * {@link #peeked} is handed back to Gson before the next call, so the next read goes by it.
 */
public class StreamReader extends JsonReader {
    private static final Field PEEKED;
    private static final Method DO_PEEK;
    private static final Method LOCATION_STRING;

    static {
        try {
            PEEKED = JsonReader.class.getDeclaredField("peeked");
            DO_PEEK = JsonReader.class.getDeclaredMethod("doPeek");
            LOCATION_STRING = JsonReader.class.getDeclaredMethod("locationString");
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
        ReflectionAccessor.instance.makeAccessible(PEEKED);
        ReflectionAccessor.instance.makeAccessible(DO_PEEK);
        ReflectionAccessor.instance.makeAccessible(LOCATION_STRING);
    }

    /** Gson's peek kind: 0 nothing peeked, 8-10 a string value, 12-14 a name (quoted '/", unquoted). */
    public int peeked;
    private int synced;

    public StreamReader(Reader in) {
        super(in);
    }

    /** Peeks the next token (Gson's doPeek) and returns its kind, which is then in peeked. */
    public int doPeek() {
        return (Integer) call(DO_PEEK);
    }

    /** Where the reader stands, as " at line L column C path P". */
    public String locationString() {
        return (String) call(LOCATION_STRING);
    }

    @Override
    public com.google.gson.stream.JsonToken peek() {
        push();
        try {
            return super.peek();
        } catch (IOException e) {
            throw rethrow(e);
        } finally {
            pull();
        }
    }

    @Override
    public void beginArray() throws IOException {
        push();
        try { super.beginArray(); } finally { pull(); }
    }

    @Override
    public void endArray() throws IOException {
        push();
        try { super.endArray(); } finally { pull(); }
    }

    @Override
    public void beginObject() throws IOException {
        push();
        try { super.beginObject(); } finally { pull(); }
    }

    @Override
    public void endObject() throws IOException {
        push();
        try { super.endObject(); } finally { pull(); }
    }

    @Override
    public boolean hasNext() throws IOException {
        push();
        try { return super.hasNext(); } finally { pull(); }
    }

    @Override
    public String nextName() throws IOException {
        push();
        try { return super.nextName(); } finally { pull(); }
    }

    @Override
    public String nextString() throws IOException {
        push();
        try { return super.nextString(); } finally { pull(); }
    }

    @Override
    public boolean nextBoolean() throws IOException {
        push();
        try { return super.nextBoolean(); } finally { pull(); }
    }

    @Override
    public void nextNull() throws IOException {
        push();
        try { super.nextNull(); } finally { pull(); }
    }

    @Override
    public double nextDouble() throws IOException {
        push();
        try { return super.nextDouble(); } finally { pull(); }
    }

    @Override
    public long nextLong() throws IOException {
        push();
        try { return super.nextLong(); } finally { pull(); }
    }

    @Override
    public int nextInt() throws IOException {
        push();
        try { return super.nextInt(); } finally { pull(); }
    }

    @Override
    public void skipValue() throws IOException {
        push();
        try { super.skipValue(); } finally { pull(); }
    }

    @Override
    public void close() throws IOException {
        push();
        try { super.close(); } finally { pull(); }
    }

    /** Hands a kind stored in peeked since the last call on to Gson. */
    private void push() {
        if (peeked != synced) {
            try {
                PEEKED.setInt(this, peeked);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            synced = peeked;
        }
    }

    private void pull() {
        try {
            peeked = synced = PEEKED.getInt(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object call(Method method) {
        push();
        try {
            return method.invoke(this);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            pull();
        }
    }

    /**
     * Throws the reader's own exception (an IOException for bad JSON, as from Gson) although peek()
     * and doPeek() do not declare it: NameTokenPromoter calls them without a throws clause.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
