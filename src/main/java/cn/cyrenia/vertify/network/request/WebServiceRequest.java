/*
 * Builds a SOAP 1.1 envelope as a single string and POSTs it as UTF-8 with a SOAPAction header. It
 * then parses the reply with DOM and takes the text of the first element named return at any
 * depth. Failures come back as marker strings rather than exceptions, so callers compare results
 * with NO_DATA and WEB_ERROR. readAll is shared with the file-upload request.
 */
package cn.cyrenia.vertify.network.request;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The SOAP call: POSTs an envelope holding one string argument and returns the text of the
 * reply's &lt;return&gt; element, NO_DATA when it is empty or absent, WEB_ERROR on a transport failure.
 */
public class WebServiceRequest {

    /** The reply carried no result. Not valid JSON, so it can't be a server reply. */
    public static final String NO_DATA = "NO_DATA";
    /** The call failed (network error, non-200 status, unreadable reply). Not valid JSON either. */
    public static final String WEB_ERROR = "WEB_ERROR";

    static String call(String url, String namespace, String methodName, String paramName, String paramValue) {
        // Trimmed so stray spaces do not end up in the element name or the SOAPAction header.
        String method = methodName.trim();
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns:" + method + " xmlns:ns=\"" + escape(namespace) + "\">"
                + "<" + paramName + ">" + escape(paramValue) + "</" + paramName + ">"
                + "</ns:" + method + "></soap:Body></soap:Envelope>";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // Quoted namespace and method joined by "/", so namespace "urn:x" and method "getInfo"
            // give "urn:x/getInfo" in quotes.
            conn.setRequestProperty("SOAPAction", "\"" + namespace + "/" + method + "\"");
            OutputStream out = conn.getOutputStream();
            out.write(envelope.getBytes("UTF-8"));
            out.close();
            // SOAP 1.1 reports faults with status 500, so a fault also becomes WEB_ERROR.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return WEB_ERROR;
            }
            byte[] body = readAll(conn.getInputStream());
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body));
            // The factory is not namespace-aware by default, so only elements whose written name
            // is exactly return match, in document order.
            NodeList ret = doc.getElementsByTagName("return");
            // getTextContent joins all text beneath the element.
            String text = ret.getLength() == 0 ? null : ret.item(0).getTextContent();
            return text == null || text.length() == 0 ? NO_DATA : text;
        } catch (Exception e) {
            e.printStackTrace();
            return WEB_ERROR;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Reads until end of stream into memory and closes the input afterwards.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return buf.toByteArray();
    }

    private static String escape(String s) {
        // A null value becomes an empty string, so the element is written with no text.
        if (s == null) return "";
        // 16 extra characters of room for entities, which are longer than the characters they
        // replace.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                // All other characters pass unchanged, non-ASCII included; the caller encodes the
                // envelope as UTF-8.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
