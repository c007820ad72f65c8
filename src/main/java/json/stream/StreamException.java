/*
 * An IOException subtype that carries only a message string.
 */
package json.stream;

import java.io.IOException;

public final class StreamException extends IOException {
    public StreamException(String s) {
        super(s);
    }
}
