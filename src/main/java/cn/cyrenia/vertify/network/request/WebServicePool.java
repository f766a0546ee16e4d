/*
 * Runs one SOAP call with a single string argument. request() hands the stored values to
 * WebServiceRequest.call, and NetWorkRequest.deliver routes the result according to the
 * constructor used.
 */
package cn.cyrenia.vertify.network.request;

import android.os.Handler;

/**
 * One SOAP web-service call (one string argument), run by doRequest(pool) on a worker thread.
 */
public class WebServicePool extends NetWorkRequest {

    private final String paramName;
    private final String paramValue;
    private final String namespace;
    private final String url;
    private final String methodName;

    public WebServicePool(int what, Handler handler, String paramName, String paramValue,
                          String namespace, String url, String methodName) {
        // Handler form: deliver sends a Message with this what code and the result under
        // "soresult".
        this.what = what;
        this.handler = handler;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.namespace = namespace;
        this.url = url;
        this.methodName = methodName;
    }

    public WebServicePool(OnSuccessListener successListener, OnErrorListener errorListener,
                          String paramName, String paramValue, String namespace, String url,
                          String methodName) {
        // Listener form: handler stays null, so deliver posts to the main thread, giving WEB_ERROR
        // to the error listener and other results to the success listener. Either listener may be
        // null.
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.namespace = namespace;
        this.url = url;
        this.methodName = methodName;
    }

    @Override
    protected String request() {
        return WebServiceRequest.call(url, namespace, methodName, paramName, paramValue);
    }
}
