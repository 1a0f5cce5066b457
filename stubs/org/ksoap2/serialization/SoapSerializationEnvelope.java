/*
 * Replacement for the ksoap2-android client (SoapSerializationEnvelope), which no Maven repository
 * serves. A small SOAP 1.1 client with HttpTransportSE, SoapObject and SoapPrimitive.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A SOAP 1.1 envelope: writes the request, and reads the first value of the response body.
 */
public class SoapSerializationEnvelope {
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** Properties in the method's namespace and untyped, as .NET services expect. */
    public boolean dotNet;

    private SoapObject request;
    private Object response;

    /** Only version 110 (SOAP 1.1) is spoken. */
    public SoapSerializationEnvelope(int version) {
    }

    /** Sets the request. */
    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /** The response: the first value in the body's answer element, or null. */
    public Object getResponse() {
        return response;
    }

    public void write(OutputStream out) throws IOException {
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(out, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("soap", ENV);
        xml.setPrefix("xsi", XSI);
        xml.setPrefix("xsd", XSD);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Body");
        String propertyNs;
        if (dotNet) {
            xml.setPrefix("", request.namespace);
            propertyNs = request.namespace;
        } else {
            xml.setPrefix("n0", request.namespace);
            propertyNs = "";
        }
        xml.startTag(request.namespace, request.name);
        for (String[] property : request.properties) {
            xml.startTag(propertyNs, property[0]);
            if (property[1] == null) {
                xml.attribute(XSI, "nil", "true");
            } else {
                if (!dotNet) {
                    xml.attribute(XSI, "type", "xsd:string");
                }
                xml.text(property[1]);
            }
            xml.endTag(propertyNs, property[0]);
        }
        xml.endTag(request.namespace, request.name);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
        xml.endDocument();
        xml.flush();
    }

    /** Reads a response envelope; a SOAP fault is thrown as an IOException with its faultstring. */
    public void parse(InputStream in) throws IOException {
        response = null;
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            xml.setInput(in, null);
            xml.nextTag();
            xml.require(XmlPullParser.START_TAG, ENV, "Envelope");
            // Skips a Header, if any, up to the Body.
            while (xml.nextTag() == XmlPullParser.START_TAG && !"Body".equals(xml.getName())) {
                skip(xml);
            }
            xml.require(XmlPullParser.START_TAG, ENV, "Body");
            if (xml.nextTag() != XmlPullParser.START_TAG) {
                return;
            }
            if (ENV.equals(xml.getNamespace()) && "Fault".equals(xml.getName())) {
                String faultString = null;
                while (xml.nextTag() == XmlPullParser.START_TAG) {
                    if ("faultstring".equals(xml.getName())) {
                        faultString = xml.nextText();
                    } else {
                        skip(xml);
                    }
                }
                // This stub throws a plain IOException here, while ksoap2 throws a SoapFault from
                // getResponse.
                throw new IOException("SOAP fault: " + faultString);
            }
            // The answer element (e.g. GetAdvertismentsResponse); its first child is the result.
            if (xml.nextTag() == XmlPullParser.START_TAG) {
                String ns = xml.getNamespace();
                String name = xml.getName();
                // This is always a text value, even for a complex result, which ksoap2 returns as
                // a SoapObject.
                response = new SoapPrimitive(ns, name, xml.nextText());
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    private static void skip(XmlPullParser xml) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int event = xml.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }
}
