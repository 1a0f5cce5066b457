/*
 * HTTP results arrive on the client's worker thread. onFailure and onResponse turn each one into a
 * result or a ResponseError there, then post one ResultTask to the main thread, which calls
 * onSuccess or onError. Subclasses choose the JSON type through the constructor and implement only
 * those two callbacks, because the HttpCallback methods are final.
 */
package com.synovan.net;

import com.b.a.core.platform.MainThread;
import com.sdk.core.http.HttpResponse;
import com.sdk.core.http.HttpResponseBody;
import com.synovan.sdk.net.HttpCallback;
import com.synovan.sdk.net.HttpException;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a 2xx response body as the JSON type given (JSONObject or JSONArray) on the worker
 * thread, then calls onSuccess with it, or onError, on the main thread.
 */
public abstract class ResponseHandler implements HttpCallback {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Class<?> responseType;

    protected ResponseHandler(Class<?> responseType) {
        this.responseType = responseType;
    }

    public abstract void onError(ResponseError error);

    protected abstract void onSuccess(Object response);

    @Override
    public final void onFailure(HttpException exception) {
        MainThread.post(new ResultTask(this, null, new ResponseError(exception.getMessage(), exception)));
    }

    @Override
    public final void onResponse(HttpResponse response) {
        Object result = null;
        ResponseError error = null;
        // Any status outside 200 to 299 becomes an error without the body being read. For example,
        // code 404 with message "Not Found" gives "HTTP 404 Not Found".
        if (response.code < 200 || response.code >= 300) {
            error = new ResponseError("HTTP " + response.code + " " + response.message, null);
        } else {
            try {
                HttpResponseBody body = response.body;
                // A body without a content type is read as UTF-8; otherwise the content type's
                // charset is used, with UTF_8 passed as its default.
                String text = body.contentType() == null
                        ? body.source().readUtf8()
                        : body.source().readString(body.contentType().charset(UTF_8));
                // Any responseType other than JSONArray.class, null included, is parsed as a
                // JSONObject.
                result = responseType == JSONArray.class ? new JSONArray(text) : new JSONObject(text);
            } catch (IOException e) {
                error = new ResponseError("failed to read response", e);
            } catch (JSONException e) {
                error = new ResponseError("failed to parse response", e);
            }
        }
        MainThread.post(new ResultTask(this, result, error));
    }
}
