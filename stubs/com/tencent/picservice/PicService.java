package com.tencent.picservice;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.signin.SignInServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the backend's picture service (the cover upload cgi `/cgi-bin/picupload` that
 * CoverUpdater posts to over HTTPS), on this machine's loopback only. Requests for the service's
 * host reach it through SignInServer's HTTPS server and proxy: the caller sets
 * `https.proxyHost`/`https.proxyPort` to {@link #start()}'s address and the JVM's trust store to
 * SignInServer's certificate, and the code's url stays as it is. It keeps each uploaded picture
 * (the form's `MIME` part) under a new file id and answers, in the response header `Comm` (hex),
 * what the service answers: version, result 0, the uploader's uin and room id from the request's
 * `Comm`, and the picture's file id, from which the client makes the picture's address. The photo
 * wall's upload (PicWallUploader) sends no `Comm`, only the uploader's `Uin` and the picture; it
 * is kept the same way and answered with the picture's address in the header `Url`.
 */
public class PicService {
    /** The kept pictures by file id. */
    public static final Map<Long, byte[]> pictures = new ConcurrentHashMap<>();
    private static final AtomicLong nextFileId = new AtomicLong(1);
    private static HttpContext context;

    /** Starts the service on the sign-in stand-in's HTTPS server and gives its proxy's address. */
    public static synchronized InetSocketAddress start() throws Exception {
        if (context == null) {
            context = SignInServer.serve("/cgi-bin/picupload", PicService::upload);
        }
        return SignInServer.start();
    }

    public static synchronized void stop() {
        if (context != null) {
            context.getServer().removeContext(context);
            context = null;
        }
    }

    private static void upload(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String form = new String(body, StandardCharsets.ISO_8859_1);
        if (part(form, boundary, "Comm").isEmpty()) {
            // the photo wall's upload: the uploader's uin and the picture, answered with its url
            long fileId = nextFileId.getAndIncrement();
            pictures.put(fileId, part(form, boundary, "MIME").getBytes(StandardCharsets.ISO_8859_1));
            exchange.getResponseHeaders().set("Url", "https://pic.service.example/" + fileId);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        ByteBuffer comm = ByteBuffer.wrap(hexToBytes(part(form, boundary, "Comm")));
        comm.getInt();
        long uin = comm.getLong();
        long roomId = comm.getLong();
        long fileId = nextFileId.getAndIncrement();
        pictures.put(fileId, part(form, boundary, "MIME").getBytes(StandardCharsets.ISO_8859_1));

        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(answer);
        out.writeInt(4);
        out.writeInt(0);
        out.writeLong(uin);
        out.writeLong(roomId);
        out.writeLong(fileId);
        StringBuilder hex = new StringBuilder();
        for (byte b : answer.toByteArray()) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        exchange.getResponseHeaders().set("Comm", hex.toString());
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    /** The value of the form part of the given name. */
    private static String part(String form, String boundary, String name) {
        for (String part : form.split(boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.substring(0, end).contains("name=\"" + name + "\"")) {
                return part.substring(end + 4, part.lastIndexOf("\r\n"));
            }
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
