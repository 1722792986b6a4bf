// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Text form of field values for the generated toString methods. */
public final class TBaseHelper {
    private static final String INDENT = "  ";

    private TBaseHelper() { }

    public static String getIndentedString(int indent) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < indent; i++) sb.append(INDENT);
        return sb.toString();
    }

    public static String reduceIndent(String indentStr) {
        return indentStr.length() >= INDENT.length() ? indentStr.substring(INDENT.length()) : "";
    }

    public static String toString(Object o, int indent, boolean prettyPrint) {
        if (o == null) return "null";
        if (o instanceof TBase) return ((TBase) o).toString(indent, prettyPrint);
        if (o instanceof byte[]) {
            StringBuilder sb = new StringBuilder();
            for (byte b : (byte[]) o) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        }
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) o).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> e = it.next();
                sb.append(toString(e.getKey(), indent, prettyPrint)).append(" : ")
                        .append(toString(e.getValue(), indent, prettyPrint));
                if (it.hasNext()) sb.append(", ");
            }
            return sb.append("}").toString();
        }
        if (o instanceof Collection) {
            StringBuilder sb = new StringBuilder("[");
            Iterator<?> it = ((Collection<?>) o).iterator();
            while (it.hasNext()) {
                sb.append(toString(it.next(), indent, prettyPrint));
                if (it.hasNext()) sb.append(", ");
            }
            return sb.append("]").toString();
        }
        return String.valueOf(o);
    }
}
