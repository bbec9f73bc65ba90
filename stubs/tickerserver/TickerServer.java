// Stand-in for the exchange's ticker server (outside code): serves GET /tickers, the JSON array of the
// markets it holds, each with its current lastPrice. A run sets the markets from a file given at start and
// changes one price with GET /price?symbol=btcinr&price=123 or setPrice(). Plain JDK HTTP server + Gson.
package tickerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TickerServer {
    /** The markets by pair symbol ("btcinr"), each as the JSON object the ticker serves. */
    public final Map<String, JsonObject> markets = new LinkedHashMap<>();
    public HttpServer server;

    /** marketsJson: a JSON array of markets, each with symbol, baseAsset, quoteAsset and lastPrice. */
    public TickerServer(String marketsJson) {
        for (JsonElement market : JsonParser.parseString(marketsJson).getAsJsonArray()) {
            markets.put(market.getAsJsonObject().get("symbol").getAsString(), market.getAsJsonObject());
        }
    }

    /** Starts serving on 127.0.0.1 at the port (0 picks a free one). */
    public TickerServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/tickers", exchange -> answer(exchange, 200, tickers()));
        server.createContext("/price", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            boolean known = setPrice(query.get("symbol"), query.get("price"));
            answer(exchange, known ? 200 : 404, known ? "ok" : "unknown symbol");
        });
        server.start();
        return this;
    }

    /** The address to give the app as its ticker.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/tickers";
    }

    public synchronized String tickers() {
        JsonArray array = new JsonArray();
        markets.values().forEach(array::add);
        return array.toString();
    }

    /** Changes one market's price; false when the server holds no such market. */
    public synchronized boolean setPrice(String symbol, String price) {
        JsonObject market = markets.get(symbol);
        if (market == null || price == null) {
            return false;
        }
        market.addProperty("lastPrice", price);
        return true;
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** args: the markets file (a JSON array) and the port, 8080 when left out. */
    public static void main(String[] args) throws IOException {
        TickerServer ticker = new TickerServer(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        ticker.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("ticker at " + ticker.url());
    }
}
