package cn.cyrenia.vertify.network.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Common base of the request pools: doRequest runs the request on a worker thread and hands the
 * reply string to the Handler (Message what + Bundle "soresult") or, in the listener form, to the
 * listeners on the main thread (WEB_ERROR goes to the error listener).
 */
public abstract class NetWorkRequest {

    public interface OnSuccessListener {
        void onResponse(String response);
    }

    public interface OnErrorListener {
        void onErrorResponse(String msg);
    }

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "network-request");
            t.setDaemon(true);
            return t;
        }
    });

    protected int what;
    protected Handler handler;
    protected OnSuccessListener successListener;
    protected OnErrorListener errorListener;

    /** Does the network work on the worker thread and returns the reply string. */
    protected abstract String request();

    public void doRequest(final NetWorkRequest request) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                request.deliver(request.request());
            }
        });
    }

    protected void deliver(final String result) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            Bundle data = new Bundle();
            data.putString("soresult", result);
            msg.setData(data);
            handler.sendMessage(msg);
        } else if (successListener != null || errorListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (WebServiceRequest.WEB_ERROR.equals(result)) {
                        if (errorListener != null) errorListener.onErrorResponse(result);
                    } else if (successListener != null) {
                        successListener.onResponse(result);
                    }
                }
            });
        }
    }
}
