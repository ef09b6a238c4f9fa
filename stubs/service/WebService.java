/*
 * Stand-in for the app's web service, which can't be had here: json-category.php,
 * json-hotel.php, json-items.php, json-consigli.php, json-rating.php and the photos under
 * img/attivita/. It serves the data in data.json beside it and keeps what is posted in memory
 * while it runs. It listens on a free port of 127.0.0.1, and start() points the JVM's HTTP proxy
 * setting at it, so that the app's own URLs reach it unchanged.
 */
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebService implements HttpHandler {

    private static final File HOME = new File("stubs/service");

    private final JSONArray categories;
    private final JSONArray hotels;
    private final JSONArray places;
    private final HttpServer server;

    private WebService() throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8));
        categories = data.getJSONArray("categories");
        hotels = data.getJSONArray("hotels");
        places = data.getJSONArray("places");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
    }

    /** Starts the service and sends the JVM's plain HTTP through it. */
    public static WebService start() throws IOException, JSONException {
        WebService service = new WebService();
        service.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.server.getAddress().getPort()));
        return service;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (path.startsWith("/img/attivita/")) {
                File photo = new File(new File(HOME, "img"), page);
                if (path.length() == "/img/attivita/".length() + page.length() && photo.isFile()) {
                    reply(exchange, 200, Files.readAllBytes(photo.toPath()));
                } else {
                    reply(exchange, 404, new byte[0]);
                }
            } else if (page.equals("json-category.php")) {
                reply(exchange, listOrEmpty(categories));
            } else if (page.equals("json-hotel.php")) {
                reply(exchange, listOrEmpty(hotels));
            } else if (page.equals("json-items.php")) {
                JSONArray served = new JSONArray();
                for (int i = 0; i < places.length(); i++) {
                    served.put(serve(places.getJSONObject(i)));
                }
                reply(exchange, listOrEmpty(served));
            } else if (page.equals("json-consigli.php")) {
                reply(exchange, suggest(form(exchange)));
            } else if (page.equals("json-rating.php")) {
                reply(exchange, vote(form(exchange)));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        } catch (JSONException e) {
            reply(exchange, 500, new byte[0]);
        }
    }

    /** A place as the app reads it: its category's names and the average of its votes. */
    private JSONObject serve(JSONObject place) throws JSONException {
        JSONObject served = new JSONObject(place.toString());
        served.remove("votes");
        JSONObject category = find(categories, place.getString("category_id"));
        served.put("category_name_it", category.getString("name_it"));
        served.put("category_name_en", category.getString("name_en"));
        JSONArray votes = place.getJSONArray("votes");
        float sum = 0;
        for (int i = 0; i < votes.length(); i++) {
            sum += Float.parseFloat(votes.getString(i));
        }
        served.put("rating", votes.length() == 0 ? "" : String.valueOf(sum / votes.length()));
        return served;
    }

    private String suggest(Map<String, String> form) throws JSONException {
        JSONObject place = find(places, form.get("id-item"));
        String text = form.get("consiglio");
        if (place == null || text == null || text.trim().isEmpty()) {
            return "{\"response\":\"false\"}";
        }
        JSONObject suggestion = new JSONObject();
        suggestion.put("nickname", form.containsKey("nickname") ? form.get("nickname") : "");
        suggestion.put("consiglio", text);
        suggestion.put("risposta", "");
        suggestion.put("nome_risposta", "");
        place.getJSONArray("suggestions").put(suggestion);
        return "{\"response\":\"true\"}";
    }

    private String vote(Map<String, String> form) throws JSONException {
        JSONObject place = find(places, form.get("id-item"));
        float vote;
        try {
            vote = Float.parseFloat(form.get("vote"));
        } catch (RuntimeException e) {
            vote = 0;
        }
        if (place == null || vote < 1 || vote > 5) {
            return "{\"response\":\"false\"}";
        }
        JSONArray votes = place.getJSONArray("votes");
        if ("true".equals(form.get("update")) && form.get("old-vote") != null) {
            for (int i = 0; i < votes.length(); i++) {
                if (Float.parseFloat(votes.getString(i)) == Float.parseFloat(form.get("old-vote"))) {
                    votes.remove(i);
                    break;
                }
            }
        }
        votes.put(String.valueOf(vote));
        return new JSONObject().put("response", "true").put("rating", serve(place).getString("rating")).toString();
    }

    private static JSONObject find(JSONArray list, String id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The app's word for a section with nothing in it. */
    private static String listOrEmpty(JSONArray list) {
        return list.length() == 0 ? "sezione_vuota" : list.toString();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
