/* Part of the stand-in server for the app's backend (test scope): one decoded request.
 * body() is the decrypted JSON body (empty object when there is none); multipart parts arrive in
 * clear with the userId header encrypted under the request's key. */
package com.calvovel.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public class Call {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final String path;
    private final String method;
    private final Headers headers;
    private final HttpUrl url;
    private final String key;
    private final JSONObject body;
    private final List<Part> parts;
    private final int userId;

    Call(String path, RecordedRequest request) throws Exception {
        this.path = path;
        this.method = request.getMethod();
        this.headers = request.getHeaders();
        this.url = request.getRequestUrl();
        String randomKey = request.getHeader("randomKey");
        this.key = randomKey == null || randomKey.isEmpty() ? null : Crypto.decryptKey(randomKey);
        byte[] raw = request.getBody().readByteArray();
        String contentType = String.valueOf(request.getHeader("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(contentType);
            if (!m.find()) {
                throw new IllegalArgumentException("multipart without boundary: " + contentType);
            }
            this.parts = Collections.unmodifiableList(parseParts(raw, m.group(1)));
            this.body = new JSONObject(true);
        } else {
            this.parts = Collections.emptyList();
            String text = new String(raw, StandardCharsets.UTF_8);
            if (key != null && !text.isEmpty()) {
                text = Crypto.decrypt(text, key);
            }
            this.body = text.trim().isEmpty() ? new JSONObject(true) : JSON.parseObject(text, Feature.OrderedField);
        }
        if (body.get("userId") != null) {
            this.userId = body.getIntValue("userId");
        } else {
            String header = request.getHeader("userId");
            this.userId = header == null || header.isEmpty() || key == null ? 0
                    : Integer.parseInt(Crypto.decrypt(header, key).trim());
        }
    }

    public String path() {
        return path;
    }

    public String method() {
        return method;
    }

    public JSONObject body() {
        return body;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public String query(String name) {
        return url.queryParameter(name);
    }

    /** The body's userId, else the decrypted multipart userId header, else 0. */
    public int userId() {
        return userId;
    }

    public List<Part> parts() {
        return parts;
    }

    /** The named part, or null. */
    public Part part(String name) {
        for (Part part : parts) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** The per-request AES key (null when the request carried none). */
    public String key() {
        return key;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + (parts.isEmpty() ? body : parts.size() + " parts, userId " + userId);
    }

    /** Reads the parts okhttp's MultipartBody writes: --boundary CRLF headers CRLF CRLF content CRLF. */
    private static List<Part> parseParts(byte[] raw, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        List<Part> result = new ArrayList<>();
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < raw.length && raw[headersStart] == '-' && raw[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2;
            int next = indexOf(raw, delimiter, headersStart);
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String partHeaders = new String(raw, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            byte[] content = new byte[Math.max(0, next - 2 - contentStart)];
            System.arraycopy(raw, contentStart, content, 0, content.length);
            Matcher name = NAME.matcher(partHeaders);
            Matcher filename = FILENAME.matcher(partHeaders);
            result.add(new Part(name.find() ? name.group(1) : "", filename.find() ? filename.group(1) : null, content));
            start = next;
        }
        return result;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
