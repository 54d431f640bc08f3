// Stand-in for the company's REST server: an HTTPS server (the JDK's com.sun.net.httpserver) on
// 127.0.0.1 with a free port and an in-memory Store. It answers GET/POST
// /pulse/nativeapi/<apiName> with JSON, for requests that carry "Authorization: Zoho-oauthtoken
// <token>" with a token that the sign-in stand-in issued (else HTTP 401). The stand-in's own setup
// of this JVM, made by start(): its certificate is self-signed, made with the JDK's keytool, and
// this JVM's HTTPS clients trust it (default SSLContext and socket factory, and a host name check
// that accepts it for any host; it names the app's own server domains for OkHttp's check); a ProxySelector sends every HTTPS connection through a small
// CONNECT tunnel on 127.0.0.1 to this server, so the app reaches it at whatever server URL its
// base domain gives, and no request leaves the machine.
package restserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zoho.accounts.externalframework.IssuedTokens;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestServer {
    /** Answers one API call for the signed-in user with the query and form parameters and the raw body. */
    public interface Route {
        JSONObject handle(String userId, Map<String, String> params, String body) throws JSONException;
    }

    /**
     * Answers one API call with the raw bytes of its body (a file's upload): a JSONObject, or a
     * file's content as byte[] (a download), or a page's HTML as a String, or null when there is
     * no such file (HTTP 404).
     */
    public interface FileRoute {
        Object handle(String userId, Map<String, String> params, byte[] body) throws JSONException;
    }

    private static final String API_PATH = "/pulse/nativeapi/";
    private static final char[] PASSWORD = "standin".toCharArray();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, FileRoute> fileRoutes = new HashMap<>();
    private final AtomicInteger answering = new AtomicInteger();
    private HttpsServer server;
    private ServerSocket tunnel;
    private Store store;
    private String host;

    public RestServer() {
        routes.put("clientPortalDetails", this::clientPortalDetails);
        routes.put("userScopes", this::userScopes);
        routes.put("userDetails", this::userDetails);
    }

    /**
     * The certificate, SSL context and proxy selector are made once in this JVM: HTTP clients that
     * the app builds once (OkHttp keeps the trust manager and the proxy selector that it found)
     * then reach each later server too.
     */
    private static SSLContext context;
    private static volatile SocketAddress tunnelAddress;

    /** Starts the server and returns its port. */
    public int start() throws Exception {
        if (context == null) {
            context = makeContext();
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        host = "localhost:" + getPort();
        store = new Store(host);
        ShellRoutes.register(this, store);
        ComposerRoutes.register(this, store);
        ConversationRoutes.register(this, store);
        GroupRoutes.register(this, store);
        EventRoutes.register(this, store);
        TaskRoutes.register(this, store);
        KnowledgeRoutes.register(this, store);
        FileRoutes.register(this, store);
        PeopleRoutes.register(this, store);
        MoreRoutes.register(this, store);
        server.createContext(API_PATH, this::serve);
        server.start();
        startTunnel();
        return getPort();
    }

    private static SSLContext makeContext() throws Exception {
        File keyStoreFile = File.createTempFile("restserver", ".p12");
        keyStoreFile.delete();
        keyStoreFile.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "restserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,dns:*.localhost,dns:*.zoho.com,dns:*.zoho.in", "-storetype", "PKCS12",
                "-keystore", keyStoreFile.getPath(), "-storepass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String keytoolOutput = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + keytoolOutput);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);

        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        java.security.cert.Certificate own = keyStore.getCertificate("restserver");
        HttpsURLConnection.setDefaultHostnameVerifier((hostName, session) -> {
            try {
                return session.getPeerCertificates()[0].equals(own);
            } catch (SSLPeerUnverifiedException e) {
                return false;
            }
        });
        return context;
    }

    /**
     * Answers each "CONNECT host:port" with a byte pipe to this server, and makes it this JVM's
     * proxy for HTTPS.
     */
    private void startTunnel() throws IOException {
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    new Thread(() -> openTunnel(client)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "restserver-tunnel");
        acceptor.setDaemon(true);
        acceptor.start();
        if (tunnelAddress == null) {
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList("https".equalsIgnoreCase(uri.getScheme())
                            ? new Proxy(Proxy.Type.HTTP, tunnelAddress) : Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
        }
        tunnelAddress = tunnel.getLocalSocketAddress();
    }

    private void openTunnel(Socket client) {
        try (Socket clientSocket = client; Socket serverSocket = new Socket(InetAddress.getLoopbackAddress(), getPort())) {
            InputStream in = clientSocket.getInputStream();
            // the request line and headers end with an empty line
            int matched = 0;
            while (matched < 4) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = (b == "\r\n\r\n".charAt(matched)) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            clientSocket.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread upstream = new Thread(() -> pipe(in, serverSocket));
            upstream.start();
            // once the server side ends (the server stopped or closed the connection), both sockets
            // close, so a client never keeps a connection to a server that is gone
            serverSocket.getInputStream().transferTo(clientSocket.getOutputStream());
        } catch (Exception ignored) {
            // the client or the server closed the connection
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed the connection
        }
    }

    /** Adds or replaces the answer to one API; the *Routes classes add theirs this way. */
    public void route(String apiName, Route route) {
        routes.put(apiName, route);
    }

    /** The route that answers apiName now, or null; a route that answers some of its cases hands the others on to it. */
    public Route routeOf(String apiName) {
        return routes.get(apiName);
    }

    /** Adds the answer to one API that sends or receives a file's bytes. */
    public void fileRoute(String apiName, FileRoute route) {
        fileRoutes.put(apiName, route);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    public Store getStore() {
        return store;
    }

    /** Whether a call is being answered now. */
    public boolean isAnswering() {
        return answering.get() > 0;
    }

    private void serve(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String userId = authorization != null && authorization.startsWith("Zoho-oauthtoken ")
                    ? IssuedTokens.userOf(authorization.substring("Zoho-oauthtoken ".length())) : null;
            String apiName = exchange.getRequestURI().getPath().substring(API_PATH.length());
            Route route = routes.get(apiName);
            FileRoute fileRoute = fileRoutes.get(apiName);
            byte[] rawBody = exchange.getRequestBody().readAllBytes();
            String body = new String(rawBody, StandardCharsets.UTF_8);
            if (userId == null) {
                status = 401;
                answer = new JSONObject().put("result", "failure").put("errorCode", "INVALID_OAUTHTOKEN");
            } else if (route == null && fileRoute == null) {
                status = 404;
                answer = new JSONObject().put("result", "failure").put("reason", "Unknown API");
            } else {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                // an upload of a recorded voice note says so in a header
                if (exchange.getRequestHeaders().containsKey("isVoiceNote")) {
                    params.put("isVoiceNote", exchange.getRequestHeaders().getFirst("isVoiceNote"));
                }
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                    params.putAll(parse(body));
                }
                synchronized (store) {
                    answer = fileRoute != null ? fileRoute.handle(userId, params, rawBody) : route.handle(userId, params, body);
                }
                if (answer == null) {
                    status = 404;
                    answer = failure("No such file");
                }
            }
        } catch (JSONException e) {
            status = 500;
            answer = new JSONObject();
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", answer instanceof byte[] ? "application/octet-stream"
                : answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JSONObject failure(String reason) throws JSONException {
        return new JSONObject().put("result", "failure").put("reason", reason);
    }

    /** The network whose url is scopeUrl, with the base domain and accounts URL to sign in with. */
    private JSONObject clientPortalDetails(String userId, Map<String, String> params, String body) throws JSONException {
        String scopeUrl = params.getOrDefault("scopeUrl", "").trim().replaceAll("/+$", "");
        for (JSONObject network : store.networks.values()) {
            if (network.getString("url").equalsIgnoreCase(scopeUrl)) {
                return new JSONObject().put("clientPortalDetails", new JSONObject()
                        .put("scopeId", network.getString("id"))
                        .put("scopeName", network.getString("name"))
                        .put("scopeUrl", network.getString("url"))
                        .put("clientPortalId", network.getString("clientPortalId"))
                        .put("baseDomain", host)
                        .put("accountsUrl", "https://accounts." + host));
            }
        }
        return new JSONObject().put("clientPortalDetails", failure("No network has the URL " + scopeUrl));
    }

    /** The signed-in user's networks, and the user's own details. */
    private JSONObject userScopes(String userId, Map<String, String> params, String body) throws JSONException {
        JSONArray scopes = new JSONArray();
        for (JSONObject network : store.networksOf(userId)) {
            scopes.put(new JSONObject().put("id", network.getString("id")).put("name", network.getString("name"))
                    .put("url", network.getString("url")).put("isDefault", network.getBoolean("isDefault"))
                    .put("notificationCount", 0));
        }
        if (scopes.length() == 0 || !store.users.containsKey(userId)) {
            return new JSONObject().put("userScopes", new JSONObject().put("result", "failure")
                    .put("errorCode", "NO_NETWORKS_FOUND").put("msg", "No Networks found"));
        }
        return new JSONObject().put("userScopes", new JSONObject().put("scopes", scopes)
                .put("userScopeMetaDetails", new JSONObject().put("userDetails", store.users.get(userId))));
    }

    /** The signed-in user's details in the network scopeID, and what the user may do there: the user's "permissions", else the network's. */
    private JSONObject userDetails(String userId, Map<String, String> params, String body) throws JSONException {
        for (JSONObject network : store.networksOf(userId)) {
            if (network.getString("id").equals(params.get("scopeID")) && store.users.containsKey(userId)) {
                JSONObject permissions = store.users.get(userId).optJSONObject("permissions");
                return new JSONObject().put("userDetails", store.users.get(userId))
                        .put("permissions", permissions != null ? permissions : network.optJSONObject("permissions"));
            }
        }
        return new JSONObject().put("userDetails", failure("The user is not a member of network " + params.get("scopeID")));
    }
}
