/*
 * Replacement for the ksoap2-android client (SoapPrimitive), which no Maven repository serves.
 * Written under the obfuscated name AdWebService calls; a small SOAP 1.1 client with a_2, g and i.
 */
package a.a.a;

/** A simple value of a SOAP response: the text of its element. */
public class h {
    public final String namespace;
    public final String name;
    private final String value;

    public h(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
