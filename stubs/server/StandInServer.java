// Stand-in for the two servers the app names: the OpenWeatherMap API (api.openweathermap.org,
// icons at openweathermap.org/img/w/) and the farm-news site (hindi.krishijagran.com/news).
// It is reached as the app's HTTP proxy (JVM settings http.proxyHost=127.0.0.1,
// http.proxyPort=PORT), so no URL in the app changes. Data comes from stations.txt and news.txt
// in the folder given by the system property "standin.data" (default "stubs/server").
// Run: java stubs/server/StandInServer.java PORT

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    route(ex);
                } catch (Exception e) {
                    send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return server;
    }

    private static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        if (path.equals("/data/2.5/weather")) {
            weather(ex, q);
        } else if (path.startsWith("/img/")) {
            // Every icon path gets the same solid green 16x16 PNG, not the matching weather icon.
            send(ex, 200, "image/png", png());
        } else if (path.equals("/news")) {
            newsList(ex, q, host);
        } else if (path.startsWith("/news/")) {
            article(ex, path.substring("/news/".length()), host);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void weather(HttpExchange ex, Map<String, String> q) throws IOException {
        String appId = q.get("APPID");
        // Any non-empty APPID is accepted, whereas the real OpenWeatherMap API answers unknown
        // keys with this 401 body.
        if (appId == null || appId.isEmpty()) {
            json(ex, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return;
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
        } catch (RuntimeException e) {
            json(ex, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}");
            return;
        }
        String[] best = null;
        double bestD = Double.MAX_VALUE;
        // The reply comes from the stations.txt row nearest by squared difference in degrees, not
        // from live data.
        for (String[] s : rows("stations.txt")) {
            double dLat = Double.parseDouble(s[1]) - lat, dLon = Double.parseDouble(s[2]) - lon;
            double d = dLat * dLat + dLon * dLon;
            if (d < bestD) {
                bestD = d;
                best = s;
            }
        }
        // Only these fields are sent, with no cod or coord, and values keep whatever units
        // stations.txt holds.
        json(ex, 200, "{\"name\":\"" + best[0] + "\",\"main\":{\"temp\":" + best[3] + ",\"temp_min\":" + best[4]
                + ",\"temp_max\":" + best[5] + ",\"pressure\":" + best[6] + ",\"humidity\":" + best[7]
                + "},\"weather\":[{\"description\":\"" + best[9] + "\",\"icon\":\"" + best[10]
                + "\"}],\"wind\":{\"speed\":" + best[8] + "},\"sys\":{\"sunrise\":" + best[11]
                + ",\"sunset\":" + best[12] + "}}");
    }

    private static void newsList(HttpExchange ex, Map<String, String> q, String host) throws IOException {
        int p = q.containsKey("p") ? Integer.parseInt(q.get("p")) : 0;
        List<String[]> all = rows("news.txt");
        StringBuilder b = new StringBuilder("<html><head><title>News</title></head><body>\n<div class=\"news-cat\">\n");
        for (int i = 3 * p; i < Math.min(3 * p + 3, all.size()); i++) {
            String[] a = all.get(i);
            b.append("<div class=\"news-item row\">")
                    .append("<div class=\"col-4\"><a href=\"/news/").append(a[0]).append("\"><img src=\"http://")
                    .append(host).append("/img/news/").append(a[0]).append(".png\"></a></div>")
                    .append("<div class=\"col-8\"><h2><a href=\"/news/").append(a[0]).append("\">").append(esc(a[1]))
                    .append("</a></h2><div><p>").append(esc(a[2])).append("</p></div></div></div>\n");
        }
        html(ex, 200, b.append("</div>\n</body></html>\n").toString());
    }

    private static void article(HttpExchange ex, String slug, String host) throws IOException {
        for (String[] a : rows("news.txt")) {
            if (a[0].equals(slug)) {
                html(ex, 200, "<html><head><title>" + esc(a[1]) + "</title></head><body>\n"
                        + "<div class=\"story-head\"><h1>" + esc(a[1]) + "</h1><span class=\"pub-date\">"
                        + esc(a[3]) + "</span></div>\n"
                        + "<div class=\"container-old\"><div><div><div>\n<h1>" + esc(a[1]) + "</h1>\n"
                        + "<p class=\"byline\">Farm news desk</p>\n<figure><img src=\"http://" + host
                        + "/img/news/" + a[0] + ".png\"></figure>\n<p>" + esc(a[4]) + "</p>\n<p>" + esc(a[5])
                        + "</p>\n</div></div></div></div>\n</body></html>\n");
                return;
            }
        }
        html(ex, 404, "<html><body><p>No such article</p></body></html>\n");
    }

    private static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("standin.data", "stubs/server"), file),
                StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\\|"));
            }
        }
        return rows;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, 0x4CAF50);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
