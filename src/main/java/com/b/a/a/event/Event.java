package com.b.a.a.event;

/**
 * One statistics record: its fields in the order they were put, written as one line. An immediate
 * event closes its cache file right after it is written.
 */
public class Event {

    public boolean immediate;
    private final StringBuilder line = new StringBuilder();

    public final Event put(String key, Object value) {
        // A backtick goes between fields and never before the first: put("a",1).put("b",2) gives
        // "a=1`b=2".
        if (line.length() > 0) {
            line.append('`');
        }
        line.append(key).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return line.toString();
    }
}
