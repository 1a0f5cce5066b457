/*
 * Replacement for the ksoap2-android client (SoapObject), which no Maven repository serves.
 * A small SOAP 1.1 client with HttpTransportSE, SoapPrimitive and SoapSerializationEnvelope.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** A SOAP request: the method's namespace and name and its properties, in order. */
public class SoapObject {
    public final String namespace;
    public final String name;
    public final List<String[]> properties = new ArrayList<String[]>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a property. */
    public SoapObject addProperty(String name, Object value) {
        // The value is stored as text in this stub, while ksoap2 keeps the object.
        properties.add(new String[]{name, value == null ? null : value.toString()});
        return this;
    }
}
