/*
 * Stand-in for the prediction server at www.predictions.example, which can't be had here.
 * Astrology is not rebuilt: a health or success page answers a plain reply that names its topic
 * and the birth date and time it was given; showRahuKal.jsp works out the date's Rahu Kalam.
 * Start: java stubs/PredictionServer.java [port]   (8080 when no port is given; on 127.0.0.1)
 * The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PredictionServer {
    static final Map<String, String> TOPICS = Map.of(
            "showSelfHealth.jsp", "health of self",
            "showSpouseHealth.jsp", "health of spouse",
            "showFatherHealth.jsp", "health of father",
            "showMotherHealth.jsp", "health of mother",
            "showEldSibling.jsp", "health of elder sibling",
            "showYouSibling.jsp", "health of younger sibling",
            "showCompetitiveExam.jsp", "success in competitive exam");

    // the part of the day, 06:00 to 18:00 cut into eight parts of 90 minutes, from Monday to Sunday
    static final int[] RAHU_PART = {2, 7, 5, 6, 4, 3, 8};

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/fly/astro/", PredictionServer::answer);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring("/fly/astro/".length());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String body;
        try {
            if (page.equals("showRahuKal.jsp")) {
                body = rahuKalam(number(query, "day"), number(query, "month"), number(query, "year"));
            } else if (TOPICS.containsKey(page)) {
                body = String.format("Prediction about the %s for the one born on %02d-%02d-%d at %02d:%02d."
                        + " This stand-in server makes no real prediction.", TOPICS.get(page),
                        number(query, "day"), number(query, "month"), number(query, "year"),
                        number(query, "hr"), number(query, "min"));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (NumberFormatException | DateTimeException e) {
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static int number(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new NumberFormatException("missing " + name);
        }
        return Integer.parseInt(value);
    }

    static String rahuKalam(int day, int month, int year) {
        LocalDate date = LocalDate.of(year, month, day);
        int start = 6 * 60 + (RAHU_PART[date.getDayOfWeek().getValue() - 1] - 1) * 90;
        return String.format("Rahu Kalam on %s %02d-%02d-%d: %02d:%02d to %02d:%02d",
                date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), day, month, year,
                start / 60, start % 60, (start + 90) / 60, (start + 90) % 60);
    }
}
