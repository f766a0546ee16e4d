/*
 * Builds a multipart/form-data request body by hand. request() runs on the worker thread that
 * NetWorkRequest.doRequest uses and streams the text parts and then the file parts straight into
 * the connection. Its return value, the reply text or one of WebServiceRequest's marker strings,
 * is what deliver passes on.
 */
package cn.cyrenia.vertify.network.request;

import android.os.Handler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A multipart/form-data POST of text fields and files (one part per file, named by its map key);
 * the reply body reaches the Handler in "soresult" (WEB_ERROR on failure, NO_DATA when empty).
 */
public class HttpUploadFileRequestPool extends NetWorkRequest {

    private final String url;
    private final Map<String, ?> params;
    private final Map<String, File> files;

    /**
     * params and files may each be null, in which case that group of parts is left out.
     */
    public HttpUploadFileRequestPool(int what, String url, Handler handler, Map<String, ?> params, Map<String, File> files) {
        this.what = what;
        this.url = url;
        this.handler = handler;
        this.params = params;
        this.files = files;
    }

    @Override
    protected String request() {
        String boundary = "----yygy" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect timeout 15 s; the read timeout of 60 s is twice the 30 s the SOAP call
            // allows.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The boundary in this header must match the one written before each part and in the
            // closing line.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    // A null value sends no part at all for that key.
                    if (e.getValue() == null) continue;
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n").getBytes("UTF-8"));
                    // String.valueOf sends numbers and other objects as their text.
                    out.write(String.valueOf(e.getValue()).getBytes("UTF-8"));
                    // CRLF ends the part's data before the next delimiter begins.
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            if (files != null) {
                // One 8 KB buffer is reused for every file.
                byte[] b = new byte[8192];
                for (Map.Entry<String, File> e : files.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(e.getValue());
                    try {
                        // The file is copied in chunks, so it is never held in memory whole.
                        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                    } finally {
                        // Closed even when a write to the connection fails partway.
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The trailing "--" marks the final delimiter and ends the body.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            // Any status other than 200, 201 included, is reported as WEB_ERROR.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return WebServiceRequest.WEB_ERROR;
            }
            // readAll also closes the response stream.
            String body = new String(WebServiceRequest.readAll(conn.getInputStream()), "UTF-8");
            return body.length() == 0 ? WebServiceRequest.NO_DATA : body;
        } catch (Exception e) {
            e.printStackTrace();
            return WebServiceRequest.WEB_ERROR;
        } finally {
            // Disconnects on every path, including the early returns.
            if (conn != null) conn.disconnect();
        }
    }
}
