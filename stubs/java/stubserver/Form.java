// Stand-in for the app's backend server, which can't be had here: the parsed request (form fields and uploaded files).
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a handler gets: the request's string fields (query string, urlencoded body or the text
 * parts of a multipart body) and, for multipart requests, the file parts.
 */
public final class Form {

    /** One file part of a multipart body. */
    public record Upload(String field, String fileName, String contentType, byte[] data) {
    }

    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<Upload> files = new ArrayList<>();

    public Form() {
    }

    /** A form holding the given fields (handy for calling a handler directly). */
    public Form(Map<String, String> values) {
        fields.putAll(values);
    }

    /** The field's value trimmed, or "" when it was not sent. */
    public String str(String key) {
        String v = fields.get(key);
        return v == null ? "" : v.trim();
    }

    /** True when the field was sent with a non-blank value. */
    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }

    public List<Upload> files() {
        return Collections.unmodifiableList(files);
    }

    void put(String key, String value) {
        fields.put(key, value);
    }

    /** Adds the pairs of an application/x-www-form-urlencoded text (also a query string). */
    void addUrlEncoded(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");

    /** Adds the parts of a multipart/form-data body: text parts as fields, file parts as uploads. */
    void addMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int h = indexOf(body, headEnd, start);
            if (h >= 0 && h <= end) {
                String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, h + 4, Math.max(h + 4, end));
                String disposition = "";
                String type = null;
                for (String line : headers.split("\r\n")) {
                    int c = line.indexOf(':');
                    if (c < 0) continue;
                    String hn = line.substring(0, c).trim();
                    String hv = line.substring(c + 1).trim();
                    if (hn.equalsIgnoreCase("Content-Disposition")) disposition = hv;
                    if (hn.equalsIgnoreCase("Content-Type")) type = hv;
                }
                Matcher n = NAME.matcher(disposition);
                Matcher f = FILENAME.matcher(disposition);
                String name = n.find() ? n.group(1) : "";
                if (f.find()) {
                    if (!f.group(1).isEmpty() || content.length > 0) {
                        files.add(new Upload(name, f.group(1), type, content));
                    }
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
