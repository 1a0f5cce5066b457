/*
 * Runs one HTTP exchange over HttpURLConnection in two calls. sendRequest fills in default
 * headers, opens the connection, writes the headers and any body, and connects. readResponse then
 * turns the status, headers and body into an HttpResponse. Both return an int where 0 means
 * success and negative values are error codes. sendRequest must return 0 before readResponse is
 * called, because only a successful open assigns connection, and priorResponse is passed unchanged
 * into the response built here.
 */
package com.sdk.core.http.connection;

import android.os.Build;

import com.sdk.lib.common.util.FileCloser;
import com.sdk.lib.common.util.StringUtils;
import com.sdk.lib.common.util.VersionCheck;
import com.sdk.core.http.ConnectionException;
import com.sdk.core.http.ContentType;
import com.sdk.core.http.HttpConfig;
import com.sdk.core.http.HttpRequest;
import com.sdk.core.http.HttpRequestBody;
import com.sdk.core.http.HttpRequestBuilder;
import com.sdk.core.http.HttpResponse;
import com.sdk.core.http.HttpResponseBody;
import com.sdk.core.http.HttpResponseBuilder;
import com.sdk.core.http.helper.UserAgent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class HttpConnection {
    private static final String TAG = HttpConnection.class.getSimpleName();
    private static final HttpResponseBody EMPTY_BODY = new EmptyBody();
    public final HttpConfig config;
    public final HttpRequest inputRequest;
    /**
     * Assigned only when openConnection returns 0, so it stays null after any earlier failure.
     */
    public HttpURLConnection connection;
    /**
     * Cached by the first successful readResponse; later calls return 0 without touching the
     * connection.
     */
    public HttpResponse response;
    private final HttpResponse priorResponse;
    /**
     * Request actually sent: inputRequest plus any default Host, Connection and User-Agent headers
     * added by sendRequest.
     */
    private HttpRequest request;

    public HttpConnection(HttpConfig config, HttpRequest inputRequest, HttpResponse priorResponse) {
        this.config = config;
        this.inputRequest = inputRequest;
        this.priorResponse = priorResponse;
    }

    /**
     * 打开与服务器的连接
     *
     * @return 0: 成功 其他: 错误码
     */
    private int openConnection() {
        // request is set only by sendRequest, so calling this before it returns -4.
        if (request == null) {
            return -4;
        }

        URL url = request.url;
        String protocol = url.getProtocol();

        // 判断是否支持的Scheme（HTTP或者HTTPS）
        boolean validScheme = StringUtils.isNonBlankEqualIgnoreCase(protocol, "http")
                || StringUtils.isNonBlankEqualIgnoreCase(protocol, "https");
        // Other schemes, such as ftp or file, are rejected with -302 before any connection object
        // is created.
        if (!validScheme) {
            return -302;
        }

        HttpURLConnection connection;

        try {
            // 获得HttpURLConnection对象
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException ibe) {
            // openConnection only creates the connection object; no network traffic happens until
            // connect or getOutputStream.
            return -102;
        }

        // 设定连接超时时间（"0"表示永不超时）
        connection.setConnectTimeout(config.connectTimeout);
        // 设定读取数据超时时间（"0"表示永不超时）
        connection.setReadTimeout(config.readTimeout);
        // 设置可以从服务器读取数据
        connection.setDoInput(true);
        // 设置连接不支持重定向
        connection.setInstanceFollowRedirects(false);

        // 当为HTTPS协议时使用系统默认的证书校验
        if (request.url.getProtocol().equalsIgnoreCase("https")
                && connection instanceof HttpsURLConnection) {
            try {
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) connection;

                SSLContext sslContext;

                try {
                    // Passing null key managers, trust managers and random source makes the TLS
                    // context use the platform defaults; a missing algorithm maps to -113 and an
                    // init failure to -134.
                    sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, null, null);
                } catch (NoSuchAlgorithmException nsae) {
                    throw new ConnectionException(-113, nsae);
                } catch (KeyManagementException kme) {
                    throw new ConnectionException(-134, kme);
                }

                httpsUrlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (ConnectionException e) {
                // ConnectionException only carries the error code out of the nested try to this
                // single return.
                return e.code;
            }
        }

        // Stored only on success, so a failed open never leaves a half-set-up connection in the
        // field.
        this.connection = connection;
        return 0;
    }

    /**
     * 发送请求头
     *
     * @return 0: 成功 其他: 错误码
     */
    public final int sendRequest() {
        // With no input request there is nothing to send, so it returns the same -4 used for build
        // failures.
        if (inputRequest == null) return -4;

        try {
            HttpRequestBuilder builder = inputRequest.newBuilder();
            // 补全缺省的请求头
            if (inputRequest.header("Host") == null) {
                URL url = inputRequest.url;
                String protocol = url.getProtocol();
                int defaultPort = StringUtils.isNonBlankEqualIgnoreCase(protocol, "http") ? 80
                        : StringUtils.isNonBlankEqualIgnoreCase(protocol, "https") ? 443 : -1;
                int port = url.getPort();
                builder.header("Host", port != -1 && port != defaultPort
                        ? url.getHost() + ":" + port
                        : url.getHost());
            }
            if (inputRequest.header("Connection") == null) {
                if (VersionCheck.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
                    builder.header("Connection", "Keep-Alive");
                } else {
                    // Older platforms disable keep-alive through a process-wide system property
                    // instead of a header, which affects every HttpURLConnection in the process.
                    System.setProperty("http.keepAlive", "false");
                }
            }
            if (inputRequest.header("User-Agent") == null) {
                builder.header("User-Agent", UserAgent.getUserAgent());
            }
            this.request = builder.build();
        } catch (IOException e) {
            new StringBuilder("sendRequest error: ").append(e.getMessage());
            return -4;
        }

        if (request == null) {
            return -9;
        }

        // A nonzero state from openConnection skips all sending and is returned unchanged.
        int state = openConnection();
        if (state == 0) {
            try {
                // HttpURLConnection rejects methods it does not support with ProtocolException,
                // reported as -322.
                connection.setRequestMethod(request.method);
            } catch (ProtocolException pe) {
                return -322;
            }

            // 设置Header字段
            for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
                // addRequestProperty adds each value of a multi-valued header instead of replacing
                // the previous one.
                List<String> values = header.getValue();
                for (String value : values) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }

            HttpRequestBody body = request.body;
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", body.contentType().toString());

                try {
                    long length = -1;
                    if (length > 0) {
                        // 设置请求体大小
                        connection.setRequestProperty("Content-Length", "-1");
                        connection.setFixedLengthStreamingMode((int) length);
                    } else {
                        // 使用分块传输（因为不知道数据长度）
                        connection.setChunkedStreamingMode(8192);
                    }

                    // getOutputStream connects implicitly, so the method, headers and streaming
                    // mode must all be set before this point. The later connect() is then a no-op
                    // for requests with a body.
                    BufferedSink ds = Okio.buffer(
                            Okio.sink(connection.getOutputStream()));

                    body.writeTo(ds);
                    FileCloser.closeQuietly(ds);
                } catch (IOException ioe) {
                    return -4;
                }
            }

            // 开启连接
            try {
                // Requests without a body connect here. Catches run most specific first: -118 for
                // a timeout, -137 for an unresolved host, -104 for any other I/O error.
                connection.connect();
            } catch (SocketTimeoutException ste) {
                return -118;
            } catch (UnknownHostException uhe) {
                return -137;
            } catch (IOException ibe) {
                return -104;
            }
        }

        return state;
    }

    /**
     * Needs a prior sendRequest that returned 0. Returns 0 on success, -7 on a read timeout, and
     * -320 on other I/O errors or a non-empty body without Content-Type.
     */
    public final int readResponse() {
        if (response != null) return 0;
        try {
            // Blocks until the status line arrives, and returns -1 when the reply is not valid
            // HTTP.
            int code = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream for status codes 400 and above, so
            // those codes read the error stream instead, which is null when there is no body.
            BufferedSource body = code >= 400 && connection.getErrorStream() == null ? new Buffer()
                    : Okio.buffer(Okio.source(code >= 400
                    ? connection.getErrorStream()
                    : connection.getInputStream()));

            HttpResponseBuilder builder = new HttpResponseBuilder((byte) 0);
            builder.request = request;
            builder.code = code;
            builder.priorResponse = priorResponse;
            // 获取响应信息
            builder.message = connection.getResponseMessage();
            builder.headers = connection.getHeaderFields();

            // exhausted() blocks until a byte is buffered or the stream ends, so an empty body is
            // detected without relying on Content-Length.
            if (!body.exhausted()) {
                String contentType = connection.getHeaderField("Content-Type");
                if (StringUtils.isBlank(contentType)) {
                    // A non-empty body with no Content-Type cannot be typed, so the whole response
                    // is rejected.
                    return -320;
                }
                ContentType parsedType = ContentType.parse(contentType);

                String contentLength = connection.getHeaderField("Content-Length");
                // Without Content-Length the body is read fully into memory now. With it, the live
                // source is wrapped, so the caller later reads from the open connection.
                builder.body = StringUtils.isBlank(contentLength)
                        ? HttpResponseBody.ofContent(parsedType, body.readByteArray())
                        : HttpResponseBody.ofSource(parsedType, Long.valueOf(contentLength), body);
            } else {
                builder.body = EMPTY_BODY;
            }
            if (builder.request == null) {
                throw new IllegalArgumentException("request == null");
            }
            // A -1 from getResponseCode reaches this check and throws IllegalArgumentException,
            // which the catches below do not handle.
            if (builder.code < 0) {
                throw new IllegalArgumentException("code < 0: " + builder.code);
            }
            // Set only after every step succeeds, so a failed read leaves response null and a
            // later call runs the read again.
            response = new HttpResponse(builder, (byte) 0);
        } catch (SocketTimeoutException ste) {
            return -7;
        } catch (IOException ibe) {
            return -320;
        }

        return 0;
    }

}
