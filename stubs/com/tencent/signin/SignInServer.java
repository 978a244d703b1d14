// Stand-in for the backend's sign-in servers that the app posts to over HTTPS: the phone sign-in
// portal (tlive_phone_verify's getuidbyphone, sendphonecode and getauthcode, which PhoneLoginService
// calls) and the WeChat code exchange (loginexchangewxtoken, WeixinTokenHttp.loginExchangeUrl).
// Those servers can't be had: this plain stand-in runs on this machine's loopback only. It is
// reached as the JVM's HTTPS proxy (https.proxyHost/https.proxyPort set to start()'s address, the
// code's urls stay as they are): it tunnels the hosts of HOSTS to its own HTTPS server and
// refuses any other host. Its certificate, made by keytool on start for those hosts, is trusted
// through the JVM's trust store setting (javax.net.ssl.trustStore/trustStorePassword set to
// keyStore() and PASSWORD).
// The portal gives a number a user id on first use and keeps it (uids), sends a six-digit code
// that it keeps (codes) and logs as the text message shows it, and trades the number's code, once,
// for an auth code; a wrong code gets err_code 100004. The exchange trades WeChat's code through
// SignInService.redeemCode for the account's openid and new tokens (command 1), and a refresh
// token it gave for a new access token (command 2). The JVM has one HTTPS proxy, so the picture
// service's stand-in (PicService) serves its cgi here too (serve), its hosts in HOSTS.
package com.tencent.signin;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.base.data.Convert;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SignInServer {
    /** The hosts of the servers this stands in for, and of the picture service's PicService. */
    static final List<String> HOSTS = Arrays.asList("portal.example", "web.example", "pic.service.example", "test.service.example");
    public static final String PASSWORD = "signin-standin";
    /** The user id of each number, given on its first use. */
    public static final Map<String, Long> uids = new ConcurrentHashMap<>();
    /** The code last sent to each number and not used yet. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The WeChat openid each given refresh token stands for. */
    static final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private static File keyStore;
    private static HttpsServer server;
    private static ServerSocket proxy;

    /** Starts the servers and the proxy on free loopback ports and gives the proxy's address. */
    public static synchronized InetSocketAddress start() throws Exception {
        if (proxy == null) {
            keyStore = File.createTempFile("signin-standin", ".p12");
            keyStore.delete();
            keyStore.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "signin", "-keyalg", "EC", "-dname", "CN=signin-standin", "-validity", "30",
                    "-ext", "SAN=dns:" + String.join(",dns:", HOSTS),
                    "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool made no certificate");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);

            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/cgi-bin/cgiproxy/tlive/tlive_phone_verify/", exchange -> {
                try {
                    answer(exchange, phone(exchange));
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            });
            server.createContext("/cgi-bin/cgiproxy/ilive/ilive_login_exchange_uid/loginexchangewxtoken", exchange -> {
                try {
                    answer(exchange, weChat(params(exchange.getRequestURI().getRawQuery())));
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            });
            server.start();
            proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (!proxy.isClosed()) {
                    try {
                        tunnel(proxy.accept());
                    } catch (IOException e) {
                        // closed
                    }
                }
            }, "signin-proxy");
            accept.setDaemon(true);
            accept.start();
        }
        return (InetSocketAddress) proxy.getLocalSocketAddress();
    }

    /** Serves another stand-in's cgi at path on the same HTTPS server, behind the same proxy. */
    public static synchronized HttpContext serve(String path, HttpHandler handler) throws Exception {
        start();
        return server.createContext(path, handler);
    }

    /** The trust store holding the servers' certificate. */
    public static File keyStore() {
        return keyStore;
    }

    /** Takes a CONNECT to one of the servers' hosts and joins it to the HTTPS server. */
    private static void tunnel(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                client.close();
                return;
            }
            head.write(b);
        }
        String[] request = head.toString("ISO-8859-1").split("\r\n")[0].split(" ");
        OutputStream out = client.getOutputStream();
        if (!request[0].equals("CONNECT") || !HOSTS.contains(request[1].split(":")[0])) {
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            client.close();
            return;
        }
        Socket target = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        pipe(in, target.getOutputStream(), target, client);
        pipe(target.getInputStream(), out, client, target);
    }

    private static void pipe(final InputStream from, final OutputStream to, final Socket toSocket, final Socket fromSocket) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = from.read(buffer)) > 0; ) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException e) {
                // the other side closed
            }
            try {
                toSocket.close();
                fromSocket.close();
            } catch (IOException e) {
                // closed already
            }
        }, "signin-tunnel");
        thread.setDaemon(true);
        thread.start();
    }

    /** The phone sign-in portal's answer to the posted form. */
    private static JSONObject phone(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> form = params(new String(Convert.readBytes(exchange.getRequestBody(),
                Integer.parseInt(exchange.getRequestHeaders().getFirst("Content-Length"))), StandardCharsets.UTF_8));
        String phone = form.get("phone");
        String path = exchange.getRequestURI().getPath();
        JSONObject result = new JSONObject();
        if (path.endsWith("/getuidbyphone")) {
            if (!uids.containsKey(phone)) {
                uids.put(phone, 10000L + (SignInService.random.nextLong() & 0x7fffffffL));
            }
            result.put("err_code", 0).put("uid", uids.get(phone));
        } else if (path.endsWith("/sendphonecode")) {
            String code = String.format("%06d", SignInService.random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("== text message to " + phone + ": 验证码 " + code);
            result.put("err_code", 0).put("err", "");
        } else if (path.endsWith("/getauthcode") && form.get("code").equals(codes.get(phone))) {
            codes.remove(phone);
            result.put("code", SignInService.hex(SignInService.bytes(16)));
        } else {
            result.put("err_code", 100004).put("err", "验证码错误");
        }
        return new JSONObject().put("result", result);
    }

    /** The WeChat exchange's answer to the query's command. */
    private static JSONObject weChat(Map<String, String> query) throws JSONException {
        JSONObject result = new JSONObject();
        String openId;
        String refreshToken;
        if ("1".equals(query.get("command"))) {
            SignInService.Ticket ticket = SignInService.redeemCode(query.get("code"));
            openId = ticket == null ? null : ticket.openId;
            refreshToken = SignInService.hex(SignInService.bytes(16));
        } else {
            refreshToken = query.get("refresh_token");
            openId = refreshTokens.get(refreshToken);
        }
        if (openId == null) {
            result.put("errcode", 40029);
        } else {
            refreshTokens.put(refreshToken, openId);
            result.put("errcode", 0).put("openid", openId).put("access_token", SignInService.hex(SignInService.bytes(16)))
                    .put("refresh_token", refreshToken).put("expires_in", 7200);
        }
        return new JSONObject().put("retcode", 0).put("result", result);
    }

    private static void answer(HttpExchange exchange, JSONObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The name=value pairs of a query or a form. */
    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : (encoded == null ? "" : encoded).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
