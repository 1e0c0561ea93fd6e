// Part of the small working replacement for the app's backend (see EhospitalBackend): one request
// as the routes read it: path, query, form fields (application/x-www-form-urlencoded), multipart
// parts (multipart/form-data, as Retrofit's @Part sends them) and the jtoken header.
package com.midavia.ehospital.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

final class BackendRequest {
    static final Charset UTF_8 = Charset.forName("UTF-8");

    /** One multipart part: its field name, file name, content type and bytes. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final HttpUrl url;
    final String token;
    private final Map<String, String> form = new LinkedHashMap<>();
    final List<Part> parts = new ArrayList<>();

    BackendRequest(RecordedRequest request) {
        method = request.getMethod();
        String target = request.getPath() == null ? "/" : request.getPath();
        url = HttpUrl.get("http://localhost" + (target.startsWith("/") ? target : "/" + target));
        path = url.encodedPath();
        token = request.getHeader("jtoken");
        String contentType = request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        if (contentType != null) {
            String lower = contentType.toLowerCase(Locale.ROOT);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, UTF_8));
            } else if (lower.startsWith("multipart/")) {
                String boundary = parameter(contentType, "boundary");
                if (boundary != null) parseMultipart(body, boundary);
            }
        }
    }

    /** A query parameter, or null. */
    String query(String name) {
        return url.queryParameter(name);
    }

    /** A form field, or null. */
    String field(String name) {
        return form.get(name);
    }

    /** The first part with this field name, or null. */
    Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) return p;
        }
        return null;
    }

    private void parseForm(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!form.containsKey(name)) form.put(name, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(UTF_8);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int afterDelimiter = start + delimiter.length;
            // "--" right after the delimiter closes the body.
            if (afterDelimiter + 1 < body.length && body[afterDelimiter] == '-' && body[afterDelimiter + 1] == '-') break;
            int headersStart = afterDelimiter + 2; // CRLF
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(UTF_8), headersStart);
            if (headersEnd < 0) break;
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) break;
            int contentEnd = next - 2; // CRLF before the next delimiter
            String headers = new String(body, headersStart, headersEnd - headersStart, UTF_8);
            String name = null;
            String fileName = null;
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String header = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if ("content-disposition".equals(header)) {
                    name = parameter(value, "name");
                    fileName = parameter(value, "filename");
                } else if ("content-type".equals(header)) {
                    type = value;
                }
            }
            byte[] bytes = new byte[Math.max(0, contentEnd - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, bytes, 0, bytes.length);
            parts.add(new Part(name, fileName, type, bytes));
            start = next;
        }
    }

    /** A parameter such as boundary=... or name="..." out of a header value. */
    private static String parameter(String headerValue, String name) {
        for (String piece : headerValue.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq < 0 || !p.substring(0, eq).trim().equalsIgnoreCase(name)) continue;
            String value = p.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            return value;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
