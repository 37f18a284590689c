/*
 * Stand-in for the news sites the app reads (img.kiosko.net, www.giornalone.it, giornali.it,
 * stqn.it, ww6.virtualnewspaper.it, medias.lequipe.fr), which no machine here reaches. It serves
 * a folder laid out by host and path, over HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 with
 * the self-signed certificate that build/android.sh makes (system property news.keystore). The
 * path decides: the query string is not read, and an address ending in "/" is the file "index"
 * in that folder. A file that is there comes back whole, as text/html when it starts with "<"
 * and as application/octet-stream otherwise; anything else is a 404. It keeps every address
 * asked for, with the status it got.
 */
package news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NewsServer implements HttpHandler {
    private final File root;
    private final Map<String, Integer> asked = new LinkedHashMap<String, Integer>();
    private final List<HttpServer> servers = new ArrayList<HttpServer>();

    public NewsServer(File root) {
        this.root = root;
    }

    public void start() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        servers.add(HttpServer.create(new InetSocketAddress(loopback, 80), 0));
        servers.add(https);
        for (HttpServer server : servers) {
            server.createContext("/", this);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        }
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    /** Every address asked for so far, in order, with the status it was answered with. */
    public synchronized Map<String, Integer> asked() {
        return new LinkedHashMap<String, Integer>(asked);
    }

    public synchronized void forget() {
        asked.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        File file = new File(new File(root, host), path.endsWith("/") ? path + "index" : path);
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        int status = file.isFile() ? 200 : 404;
        synchronized (this) {
            String scheme = exchange instanceof HttpsExchange ? "https://" : "http://";
            asked.put(scheme + host + exchange.getRequestURI(), status);
        }
        boolean page = body.length > 0 && body[0] == '<';
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html" : "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("news.keystore"));
        store.load(in, password);
        in.close();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
