/*
 * Makes a pending member name readable as a value. Tree readers do this themselves, while stream
 * readers have their cached peeked kind rewritten.
 */
package json.stream;

import main.vendor.json.support.ReaderAccess;
import main.vendor.json.support.tree.TreeReader;

public final class NameTokenPromoter extends ReaderAccess {
    @Override
    public void promoteToName(StreamReader reader) {
        if (reader instanceof TreeReader) {
            ((TreeReader) reader).promoteNameToValue();
        } else {
            int p = reader.peeked;
            // Zero means no kind is cached yet, so doPeek computes one first.
            if (p == 0) {
                p = reader.doPeek();
            }

            // Map the peeked name kinds (13, 12, 14) to their value counterparts.
            if (p == 13) {
                p = 9;
            } else if (p == 12) {
                p = 8;
            } else {
                // Any other kind throws, naming the current token and the reader location.
                if (p != 14) {
                    throw new IllegalStateException(new StringBuilder("Expected a name but was ").append(reader.peek()).append(reader.locationString()).toString());
                }

                p = 10;
            }

            reader.peeked = p;
        }
    }
}
