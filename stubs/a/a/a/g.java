/*
 * Replacement for the ksoap2-android client (SoapObject), which no Maven repository serves.
 * Written under the obfuscated name AdWebService calls; a small SOAP 1.1 client with a_2, h and i.
 */
package a.a.a;

import java.util.ArrayList;
import java.util.List;

/** A SOAP request: the method's namespace and name and its properties, in order. */
public class g {
    public final String namespace;
    public final String name;
    public final List<String[]> properties = new ArrayList<String[]>();

    public g(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a property (addProperty). */
    public g a(String name, Object value) {
        properties.add(new String[]{name, value == null ? null : value.toString()});
        return this;
    }
}
