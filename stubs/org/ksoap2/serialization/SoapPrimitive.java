/*
 * Replacement for the ksoap2-android client (SoapPrimitive), which no Maven repository serves.
 * A small SOAP 1.1 client with HttpTransportSE, SoapObject and SoapSerializationEnvelope.
 */
package org.ksoap2.serialization;

/** A simple value of a SOAP response: the text of its element. */
public class SoapPrimitive {
    public final String namespace;
    public final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
