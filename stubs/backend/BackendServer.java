/*
 * Runs a local HTTP server on a free loopback port that answers the app's API, resource, page and
 * IP-lookup requests from files in a data dir. handle serves the IP lookup, HTML pages and apk/ or
 * files/ downloads directly and passes every other path to api. api checks the signed Sdk- headers
 * against the keys file, decrypts the body, and sends the envelopes built by reply encrypted with
 * AesCipher; resources by type go out unencrypted. Feedback and report uploads are appended as
 * lines to logs under received/.
 */
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.util.AesCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import mobi.ellaria.browser.report.ReportKind;

import org.common.io.FileUtils;
import org.common.io.Md5Utils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's own servers (api.config-host.example, pub.config-host.example) and the
 * IP locator (www.ip-api.com), which can't be had: an HTTP server on 127.0.0.1 (a free port) that
 * answers as the app's code asks, from the files of a data dir ("{base}" in them becomes this
 * server's address):
 * config/&lt;type&gt;.json resources by type; version.json + apk/ the builds (the newest is offered);
 * weather/cities.json cities with coordinates and readings, weather/ip.json client IP to city;
 * html/&lt;type&gt;.html the protocol pages; files/ what the resources link to. Feedback and analytics uploads go to received/*.log.
 * API calls must carry RequestSigner's signed headers and the common query parameters; bodies and
 * replies are com.util.AesCipher text with the keys of the app's keys file (report_keys.json).
 */
public class BackendServer implements HttpHandler {
    private final HttpServer http;
    private final File data;
    private final File keys;

    public BackendServer(File dataDir, File keysFile) throws IOException {
        data = dataDir;
        keys = keysFile;
        HttpServer bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The host's page title is its URL, and the app takes a title with "404" in it for a failed
        // load: the port has none (a port passed over stays held, unused).
        while (String.valueOf(bound.getAddress().getPort()).contains("404")) {
            bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        http = bound;
        http.createContext("/", this);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The data dir it answers from (received/ holds what was sent to it). */
    public File dataDir() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    /** The app config's protocolUrl entries for this server. */
    public JSONObject protocolUrl() throws Exception {
        String res = baseUrl() + "/resource/getResource", html = baseUrl() + "/resource/getHtml?type=";
        return new JSONObject().put("configPath", res).put("resourcePath", res).put("theme_list", res)
                .put("news_category", res).put("weather_location", res).put("weather_data", res)
                .put("feedback", baseUrl() + "/feedback/report").put("versionCheck", baseUrl() + "/version/update")
                .put("about", baseUrl() + "/v/t").put("splashImage", baseUrl() + "/i/g").put("report", baseUrl() + "/report").put("ip_locator", baseUrl() + "/json")
                .put("help", html + "help").put("privacy", html + "privcy").put("userAgreement", html + "terms")
                .put("defaultset", html + "defaultset").put("news_list", html + "defaultset");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            String body = new String(readAll(ex), "UTF-8");
            if (path.equals("/json")) {
                send(ex, 200, "application/json", ipLocation(ex.getRemoteAddress().getAddress().getHostAddress()));
            } else if (path.equals("/resource/getHtml") || path.equals("/v/t")) {
                File page = file("html/" + (path.equals("/v/t") ? "about" : String.valueOf(q.get("type")).replaceAll("[^a-z_]", "")) + ".html");
                send(ex, page.isFile() ? 200 : 404, "text/html; charset=utf-8", page.isFile() ? read(page) : "");
            } else if ((path.startsWith("/apk/") || path.startsWith("/files/")) && !path.contains("..") && file(path).isFile()) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(file(path).toPath()));
            } else {
                api(ex, path, q, body.startsWith("content=") ? body.substring(8) : body);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> q, String content) throws Exception {
        boolean report = path.equals("/report");
        ReportKind[] kinds = report ? new ReportKind[]{ReportKind.REPORTACCESS, ReportKind.REPORTEN, ReportKind.REPORTDE}
                : new ReportKind[]{ReportKind.APPACESS, ReportKind.APPEN, ReportKind.APPDE};
        JSONObject k = keys.isFile() ? new JSONObject(read(keys)) : new JSONObject();
        Headers h = ex.getRequestHeaders();
        if (!signed(h, content, k.optString(kinds[0].name()))) {
            send(ex, 403, "text/plain", "bad signature");
            return;
        }
        if (!report && (q.get("pkname") == null || q.get("apiver") == null)) {
            send(ex, 400, "text/plain", "missing common parameters");
            return;
        }
        String device = h.getFirst("Sdk-deviceid") == null ? "" : h.getFirst("Sdk-deviceid");
        String sent = content.isEmpty() ? "" : AesCipher.decrypt(content, device + k.optString(kinds[1].name()));
        String replyKey = h.getFirst("Sdk-accesskey") + k.optString(kinds[2].name());
        if (path.equals("/resource/getResource") && q.containsKey("type")) {
            resource(ex, q.get("type"), q.get("file_ver"));
        } else if (path.equals("/resource/getResource") && (q.containsKey("l") || q.containsKey("lat"))) {
            JSONObject city = q.containsKey("l") ? city(q.get("l")) : nearestCity(q.get("lat"), q.get("longt"));
            if (city == null) {
                reply(ex, 200, replyKey, 1, "no such city", "");
            } else if (q.containsKey("l")) {
                JSONObject obs = new JSONObject(city.getJSONObject("reading").toString())
                        .put("observation_epoch", System.currentTimeMillis() / 1000)
                        .put("display_location", new JSONObject().put("city", city.getString("city"))
                                .put("full", city.getString("city") + ", " + city.getString("country")));
                reply(ex, 200, replyKey, 0, "ok", new JSONObject().put("current_observation", obs));
            } else {
                reply(ex, 200, replyKey, 0, "ok", new JSONObject().put("l", city.getString("l"))
                        .put("city", city.getString("city")).put("state", city.optString("state"))
                        .put("country", city.getString("country")));
            }
        } else if (path.equals("/version/update")) {
            JSONArray builds = new JSONArray(read(file("version.json")));
            JSONObject newest = null;
            for (int i = 0; i < builds.length(); i++) {
                JSONObject b = builds.getJSONObject(i);
                if (newest == null || b.getInt("version") > newest.getInt("version")) newest = b;
            }
            String apk = (String) newest.remove("file");
            newest.put("version", String.valueOf(newest.getInt("version")))
                    .put("md5", FileUtils.getFileMd5(file("apk/" + apk).getPath()))
                    .put("downloadurl", baseUrl() + "/apk/" + apk);
            reply(ex, 200, replyKey, 0, "ok", newest);
        } else if (path.equals("/feedback/report")) {
            JSONObject feedback = new JSONObject(sent).optJSONObject("feedback");
            if (feedback == null || feedback.optString("content").trim().isEmpty()) {
                reply(ex, 400, replyKey, 400, "empty feedback", "");
                return;
            }
            store("feedback", feedback.put("time", System.currentTimeMillis()).toString());
            reply(ex, 200, replyKey, 0, "ok", "");
        } else if (report) {
            store("analytics", q.get("type") + " " + sent);
            reply(ex, 200, replyKey, 0, "ok", "");
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    /** A resource by type; nothing newer than file_ver answers code 1. Unencrypted, as the app fetches it. */
    private void resource(HttpExchange ex, String type, String fileVer) throws Exception {
        File f = file("config/" + type.replaceAll("[^a-z_]", "") + ".json");
        JSONObject env = new JSONObject().put("code", 404).put("msg", "unknown type").put("data", "");
        if (f.isFile()) {
            JSONObject res = new JSONObject(read(f));
            if ("app".equals(type) && !res.has("protocolUrl")) res.put("protocolUrl", protocolUrl());
            boolean newer = fileVer == null || res.optInt("version") > Integer.parseInt(fileVer);
            env.put("code", newer ? 0 : 1).put("msg", newer ? "ok" : "no newer version").put("data", newer ? res : "");
        }
        send(ex, f.isFile() ? 200 : 404, "application/json", env.toString());
    }

    /**
     * Unlike ip-api.com, which locates the address itself and also returns fields such as country,
     * region and timezone, this looks the caller's address up only in weather/ip.json. It answers
     * with status, countryCode, city, lat, lon and query, or with a fail reply when the address is
     * not listed.
     */
    private String ipLocation(String ip) throws Exception {
        JSONObject ips = new JSONObject(read(file("weather/ip.json")));
        JSONObject city = city(ips.optString(ip));
        if (city == null) {
            return new JSONObject().put("status", "fail").put("message", "unknown address").put("query", ip).toString();
        }
        return new JSONObject().put("status", "success").put("countryCode", city.getString("country"))
                .put("city", city.getString("city")).put("lat", city.getDouble("lat"))
                .put("lon", city.getDouble("lon")).put("query", ip).toString();
    }

    private JSONObject city(String l) throws Exception {
        JSONArray cities = new JSONArray(read(file("weather/cities.json")));
        for (int i = 0; i < cities.length(); i++) {
            if (cities.getJSONObject(i).getString("l").equals(l)) return cities.getJSONObject(i);
        }
        return null;
    }

    /** The nearest city within 100 km. */
    private JSONObject nearestCity(String lat, String lon) throws Exception {
        JSONArray cities = new JSONArray(read(file("weather/cities.json")));
        JSONObject best = null;
        double bestKm = 100, la = Math.toRadians(Double.parseDouble(lat)), lo = Math.toRadians(Double.parseDouble(lon));
        for (int i = 0; i < cities.length(); i++) {
            JSONObject c = cities.getJSONObject(i);
            double cla = Math.toRadians(c.getDouble("lat")), clo = Math.toRadians(c.getDouble("lon"));
            double km = 6371 * 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((cla - la) / 2), 2)
                    + Math.cos(la) * Math.cos(cla) * Math.pow(Math.sin((clo - lo) / 2), 2)));
            if (km < bestKm) {
                bestKm = km;
                best = c;
            }
        }
        return best;
    }

    private static boolean signed(Headers h, String content, String secret) throws Exception {
        TreeMap<String, String> sdk = new TreeMap<>();
        for (String key : h.keySet()) {
            if (key.startsWith("Sdk-") && !key.equals("Sdk-signature")) sdk.put(key, h.getFirst(key));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sdk.entrySet()) {
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        return Md5Utils.md5Hex(sb + secret).equals(h.getFirst("Sdk-signature"))
                && Md5Utils.md5Hex(content).equals(h.getFirst("Sdk-contentmd5"));
    }

    private void reply(HttpExchange ex, int status, String key, int code, String msg, Object data) throws Exception {
        String env = new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
        send(ex, status, "text/plain", AesCipher.encrypt(env, key));
    }

    private synchronized void store(String name, String line) throws IOException {
        File f = file("received/" + name + ".log");
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f, true)) {
            out.write((line + "\n").getBytes("UTF-8"));
        }
    }

    private File file(String path) {
        return new File(data, path);
    }

    private String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8").replace("{base}", baseUrl());
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
