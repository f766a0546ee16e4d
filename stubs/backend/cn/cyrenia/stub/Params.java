// Stand-in backend: a request's parameters, read leniently (string-or-number scalars, array-or-JSON-string lists).
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The JSON params of a web-service call, the text fields of an upload, or a page's query. Missing = ""/default. */
public final class Params {
    /** The endpoint path the call came in on, e.g. "/business.ws". */
    public final String path;
    /** The raw params (plain JDK values). */
    public final Map<String, Object> map;

    Params(String path, Map<String, Object> map) { this.path = path; this.map = map; }

    /** True if the key is present and not null. */
    public boolean has(String key) { return map.get(key) != null; }

    /** The value as text ("" when missing; 20 and 20.0 give "20"). */
    public String str(String key) { return Backend.text(map.get(key)); }

    /** The value as int (number or numeric string), def when missing or not a number. */
    public int integer(String key, int def) {
        try { return (int) Double.parseDouble(str(key).trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The value as double (number or numeric string), def when missing or not a number. */
    public double dbl(String key, double def) {
        try { return Double.parseDouble(str(key).trim()); } catch (NumberFormatException e) { return def; }
    }

    /** A list sent as a JSON array or as a JSON-encoded string; empty when missing or blank. */
    @SuppressWarnings("unchecked")
    public List<Object> list(String key) {
        Object v = map.get(key);
        if (v instanceof String && !((String) v).trim().isEmpty()) v = Backend.json((String) v);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    /** A comma-separated id list ("3,7" or "") as trimmed, non-empty strings. */
    public List<String> csv(String key) {
        List<String> out = new ArrayList<>();
        for (String s : str(key).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }
}
