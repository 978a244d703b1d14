// Stand-in for the video cache library's (com.danikula:videocache fork) GET request a player sends to the
// local proxy: the origin URL it asks for and the byte offset of its Range header.
package com.danikula.videocache.http.source;

import com.danikula.videocache.util.ProxyCacheUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetRequest {

    private static final Pattern RANGE_HEADER_PATTERN = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d*)-");
    private static final Pattern URL_PATTERN = Pattern.compile("GET /(.*) HTTP");

    public final String url;
    public final long rangeOffset;
    public final boolean partial;

    public GetRequest(String request) {
        long offset = findRangeOffset(request);
        this.rangeOffset = Math.max(0, offset);
        this.partial = offset >= 0;
        this.url = findUrl(request);
    }

    /**
     * Reads the request head up to its empty line.
     */
    public static GetRequest read(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder stringRequest = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null && line.length() > 0) {
            stringRequest.append(line).append('\n');
        }
        return new GetRequest(stringRequest.toString());
    }

    private long findRangeOffset(String request) {
        Matcher matcher = RANGE_HEADER_PATTERN.matcher(request);
        if (matcher.find()) {
            return Long.parseLong(matcher.group(1));
        }
        return -1;
    }

    private String findUrl(String request) {
        Matcher matcher = URL_PATTERN.matcher(request);
        if (matcher.find()) {
            return ProxyCacheUtils.decode(matcher.group(1));
        }
        throw new IllegalArgumentException("Invalid request `" + request + "`: url not found!");
    }
}
