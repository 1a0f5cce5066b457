package com.sdk.core.http;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A Content-Type header value, such as "application/json; charset=utf-8".
 */
public final class ContentType {

    private final String value;
    private final String charset;

    private ContentType(String value, String charset) {
        this.value = value;
        this.charset = charset;
    }

    /**
     * Returns null when the value does not start with a "type/subtype" part.
     */
    public static ContentType parse(String value) {
        // For "text/html; charset=\"UTF-8\"" the media type is "text/html" and the charset is
        // UTF-8.
        String[] parts = value.split(";");
        String mediaType = parts[0].trim();
        int slash = mediaType.indexOf('/');
        // Rejects a value with no slash or with the slash first or last, such as "/json" or
        // "text/".
        if (slash <= 0 || slash == mediaType.length() - 1) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String param = parts[i].trim();
            // When the charset parameter appears more than once, the last one wins.
            if (param.toLowerCase(Locale.US).startsWith("charset=")) {
                charset = param.substring(8).replace("\"", "").trim();
            }
        }
        // The whole input is kept as given, and toString returns it unchanged.
        return new ContentType(value, charset);
    }

    /**
     * The charset parameter, or the given default when it is missing or unknown.
     */
    public Charset charset(Charset defaultValue) {
        try {
            // An unsupported name throws UnsupportedCharsetException, a subclass of
            // IllegalArgumentException, so it falls back as well.
            return charset != null ? Charset.forName(charset) : defaultValue;
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
