package main.util.text.format;

/**
 * The two ends of the models' toString: start a builder with the opening text, and finish it with
 * the last value and the closing text.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder start(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String finish(StringBuilder builder, Object last, String suffix) {
        return builder.append(last).append(suffix).toString();
    }
}
