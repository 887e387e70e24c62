// Stand-in for the card web service behind rest.ApiClient (cardList): a small HTTP server on the
// loopback address. GET /cards.json serves stubs/cardserver/cards.json with each relative cardRes
// made an absolute URL under /images/; GET /images/<name> serves stubs/cardserver/images/<name>.
// The data folder is read relative to the working directory (the repository root).
// Alone: java stubs/cardserver/CardServer.java [port]   (port 8765 by default, 0 = a free one)
package cardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CardServer {
    public static final int DEFAULT_PORT = 8765;
    private static final File DATA_DIR = new File("stubs/cardserver");
    private static final Pattern RELATIVE_CARD_RES = Pattern.compile("(\"cardRes\"\\s*:\\s*\")([^\"/:]+)\"");

    private final HttpServer server;

    private CardServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on 127.0.0.1:port (0 = a free port). */
    public static CardServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CardServer cards = new CardServer(server);
        server.createContext("/cards.json", cards::serveList);
        server.createContext("/images/", cards::serveImage);
        server.start();
        return cards;
    }

    /** The base URL, ending in "/", e.g. http://127.0.0.1:8765/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serveList(HttpExchange exchange) throws IOException {
        String json = new String(Files.readAllBytes(new File(DATA_DIR, "cards.json").toPath()), StandardCharsets.UTF_8);
        json = RELATIVE_CARD_RES.matcher(json).replaceAll("$1" + Matcher.quoteReplacement(url()) + "images/$2\"");
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void serveImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        File file = new File(DATA_DIR, "images/" + name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        CardServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Card server at " + server.url() + "cards.json");
    }
}
