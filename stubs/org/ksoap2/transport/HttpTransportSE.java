/*
 * Replacement for the ksoap2-android client (HttpTransportSE), which no Maven repository serves.
 * A small SOAP 1.1 client with SoapObject, SoapPrimitive and SoapSerializationEnvelope.
 */
package org.ksoap2.transport;

import android.util.Log;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a SOAP 1.1 envelope over HTTP and reads the reply into it. */
public class HttpTransportSE {
    private final String url;

    /** Logs the request and response envelopes. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** Sends the envelope's request and parses the reply into it. */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        envelope.write(request);
        byte[] body = request.toByteArray();
        // This stub logs the envelopes, while ksoap2 keeps them in requestDump and responseDump.
        if (debug) {
            Log.d("HttpTransportSE", "request: " + new String(body, "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // A null action is sent as "null" here, while ksoap2 sends an empty quoted action.
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            int code = connection.getResponseCode();
            // A SOAP fault comes with status 500 and an envelope; any other failure has none.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                throw new IOException("HTTP request failed, HTTP status: " + code);
            }
            InputStream in = code == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            if (debug) {
                Log.d("HttpTransportSE", "response: " + reply.toString("UTF-8"));
            }
            envelope.parse(new ByteArrayInputStream(reply.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }
}
