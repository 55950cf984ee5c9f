// Stand-in for the geocoding web service that Address calls, which no machine here can reach: a small
// HTTP server on the loopback address. GET .../geocode/json?address=Q answers in that service's JSON
// shape with every place in places.tsv (name, latitude, longitude; tab-separated) whose name contains
// Q, ignoring case, or with status ZERO_RESULTS when none does. Run from the project's root:
// java -cp target/classes geocodeserver.GeocodeServer PORT, then start the app with
// -Dgeocode.url=http://localhost:PORT.
package geocodeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

public final class GeocodeServer implements HttpHandler {
    private final List<String> places;

    private GeocodeServer(List<String> places) {
        this.places = places;
    }

    /** Serves on the loopback address; port 0 takes a free one, which getAddress() then tells. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new GeocodeServer(Files.readAllLines(Paths.get("stubs/geocodeserver/places.tsv"))));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("geocoding on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = "";
        String rawQuery = exchange.getRequestURI().getRawQuery();
        // Only address= is read and any key is ignored, while the real Geocoding API answers
        // REQUEST_DENIED without a valid key.
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("address=")) {
                query = URLDecoder.decode(pair.substring(8), "UTF-8").toLowerCase(Locale.ROOT);
            }
        }
        int code = exchange.getRequestURI().getPath().endsWith("/geocode/json") ? 200 : 404;
        StringBuilder results = new StringBuilder();
        for (String line : places) {
            String[] place = line.split("\t");
            if (!query.isEmpty() && place[0].toLowerCase(Locale.ROOT).contains(query)) {
                // Each result holds only formatted_address and geometry.location; the real service
                // also sends fields such as address_components, place_id and types.
                results.append(results.length() == 0 ? "" : ",").append("{\"formatted_address\":\"")
                        .append(place[0].replace("\\", "\\\\").replace("\"", "\\\""))
                        .append("\",\"geometry\":{\"location\":{\"lat\":").append(place[1])
                        .append(",\"lng\":").append(place[2]).append("}}}");
            }
        }
        String status = query.isEmpty() ? "INVALID_REQUEST" : results.length() == 0 ? "ZERO_RESULTS" : "OK";
        byte[] body = ("{\"status\":\"" + status + "\",\"results\":[" + results + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
