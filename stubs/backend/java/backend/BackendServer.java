/*
 * The replacement for the app's backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) on 127.0.0.1 that answers the sanhc/... paths of
 * utility/ApiInterface.java under /main/index.php/, from the clinic's data in
 * stubs/backend/data.json and the state the app builds while it runs (Store). The endpoints
 * are in Catalog (search, booking, organisations) and Patients (account, cart, payment,
 * appointments, profile, reports); the pictures its data links to are served from stubs/backend/images.
 *
 * Tests: BackendServer.start(0), point the app at baseUrl(), reset() between tests, stop();
 * failNext(endpoint, code) makes the next call of an endpoint fail, as a real server or network can.
 * Alone: java backend.BackendServer [port] (default 8080) prints the base URL.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class BackendServer {
    static final String BASE_PATH = "/main/index.php/";

    private final HttpServer http;
    private final Path dataFile;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private boolean verbose;
    Store store;

    private BackendServer(int port) throws IOException {
        dataFile = Paths.get(System.getProperty("sanatorium.data", "stubs/backend/data.json"));
        store = Store.load(dataFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        Catalog catalog = new Catalog(this);
        Patients patients = new Patients(this);
        // one handler per endpoint, by path under BASE_PATH
        route("register_new_user", patients::register);
        route("login", patients::login);
        route("forgotPasswordEmail", patients::forgotPassword);
        route("search_organisation_service", catalog::search);
        route("search_service_doctor", catalog::serviceDoctors);
        route("search_service_doctor_ease", catalog::doctorServices);
        route("doctor_details", catalog::doctorDetails);
        route("search_packages", catalog::packageDetails);
        route("search_organisation_card", catalog::organisationCard);
        route("search_organisation_all", catalog::organisationAll);
        route("landing_result_search", catalog::serviceByDoctor);
        route("fetch_organisation_profile", catalog::organisationProfile);
        route("organisation_top_services", catalog::topServices);
        route("add_into_cart", patients::addToCart);
        route("fetch_cart", patients::fetchCart);
        route("delete_from_cart", patients::deleteFromCart);
        route("get_service_name", patients::serviceNames);
        route("get_relative_names", patients::relativeNames);
        route("get_cart_count", patients::cartCount);
        route("add_prescription", patients::addPrescription);
        route("add_relative_to_cart", patients::relativeToCart);
        route("book_appointment", patients::bookAppointment);
        route("get_avg_time_date", patients::bookedTimes);
        route("fetch_coupon_code", patients::coupon);
        route("payment", patients::payment);
        route("transaction_of_orders_android", patients::payuTransaction);
        route("transaction_of_orders_razorpay", patients::razorpayTransaction);
        route("list_patient_appointment", patients::appointments);
        route("list_patient_appointment_old", patients::pastAppointments);
        route("get_relative_appointments", patients::relativeAppointments);
        route("appointment_count_attended", patients::attendedCount);
        route("appointment_count_not_attended", patients::pendingCount);
        route("set_single_app_details", patients::appointmentDetails);
        route("edit_appointment", patients::editAppointment);
        route("cancel_appointment_patient", patients::cancelAppointment);
        route("fetch_reports", patients::reports);
        route("get_person", patients::profile);
        route("update_patient_profile", patients::updateProfile);
        route("add_relative_details", patients::addRelative);
        route("update_relative", patients::updateRelative);
        route("delete_relative_details", patients::deleteRelative);
    }

    private void route(String name, Function<Req, Object> handler) {
        routes.put(BASE_PATH + "sanhc/" + name, handler);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot start on port " + port, e);
        }
    }

    /** The app's base URL for this server, e.g. http://127.0.0.1:8080/main/index.php/ */
    public String baseUrl() {
        return root() + BASE_PATH.substring(1);
    }

    /** http://127.0.0.1:PORT/ ; the links to images and reports hang under it. */
    String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Reloads data.json and drops everything the app changed. */
    public synchronized void reset() {
        store = Store.load(dataFile);
        failures.clear();
    }

    /** The next call of sanhc/endpoint answers this HTTP code with no body, or with 0 breaks off. */
    public synchronized void failNext(String endpoint, int code) {
        failures.put(BASE_PATH + "sanhc/" + endpoint, code);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.verbose = true;
        System.out.println("backend: data " + server.dataFile.toAbsolutePath());
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        Object answer;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Integer failure;
            synchronized (this) {
                failure = failures.remove(path);
            }
            if (failure != null) {
                // 0: the connection breaks off in the middle of the answer
                ex.sendResponseHeaders(failure == 0 ? 200 : failure, failure == 0 ? 100 : -1);
                ex.close();
                return;
            }
            Function<Req, Object> handler = routes.get(path);
            if (handler != null) {
                Req req = new Req(ex.getRequestHeaders().getFirst("Content-Type"), body);
                synchronized (this) {
                    answer = handler.apply(req);
                }
            } else if (path.startsWith("/reports/") && "GET".equals(ex.getRequestMethod())) {
                // a report's link (fetch_reports): the report as plain text
                String text = store.reportText(path.substring("/reports/".length()));
                send(ex, text == null ? 404 : 200, "text/plain; charset=utf-8",
                        (text == null ? "No such report" : text).getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.startsWith("/images/") && "GET".equals(ex.getRequestMethod())) {
                // an image the data links to (organisations' pictures, doctors' photos), from stubs/backend/images
                Path file = dataFile.resolveSibling(path.substring(1));
                boolean found = Files.isRegularFile(file);
                send(ex, found ? 200 : 404, found ? "image/jpeg" : "text/plain; charset=utf-8",
                        found ? Files.readAllBytes(file) : "No such image".getBytes(StandardCharsets.UTF_8));
                return;
            } else {
                code = 404;
                answer = obj("status", 404, "msg", "Unknown endpoint " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            answer = obj("status", 500, "msg", "Server error: " + e);
        }
        String json = new Gson().toJson(answer);
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + code + " " + json);
        }
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- replies

    /** A JSON object from key, value pairs, in order; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> status(int status, String msg) {
        return obj("status", status, "msg", msg);
    }

    // ---------------------------------------------------------------- requests

    /**
     * A request's values, whatever way ApiInterface sent them: form fields (a repeated key or
     * key[] gives a list), a JSON body (top-level values; the body itself in json) or multipart
     * parts (text parts as values, file parts by name in fileNames/files).
     */
    static class Req {
        final Map<String, List<String>> values = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json = new JsonObject();

        Req(String contentType, byte[] body) {
            String type = contentType == null ? "" : contentType.toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                parseMultipart(contentType, body);
            } else if (type.contains("json") || text.trim().startsWith("{")) {
                parseJson(text);
            } else {
                parseForm(text);
            }
        }

        /** The first value of key, or null. */
        String s(String key) {
            List<String> l = values.get(key);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        /** The first value of key, or "" (Retrofit leaves out null fields). */
        String str(String key) {
            String v = s(key);
            return v == null ? "" : v.trim();
        }

        /** All values of key (a JSON array, repeated form fields or key[]), never null. */
        List<String> list(String key) {
            List<String> l = values.get(key);
            return l == null ? Collections.emptyList() : l;
        }

        private void add(String key, String value) {
            if (key.endsWith("[]")) {
                key = key.substring(0, key.length() - 2);
            }
            values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        private void parseForm(String text) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseJson(String text) {
            if (text.trim().isEmpty()) {
                return;
            }
            JsonElement root = JsonParser.parseString(text);
            if (!root.isJsonObject()) {
                return;
            }
            json = root.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonArray()) {
                    values.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                    for (JsonElement item : (JsonArray) v) {
                        if (item.isJsonPrimitive()) {
                            add(e.getKey(), item.getAsString());
                        }
                    }
                } else if (v.isJsonPrimitive()) {
                    add(e.getKey(), v.getAsString());
                }
            }
        }

        /** multipart/form-data: parts split at the boundary, read byte for byte (ISO-8859-1). */
        private void parseMultipart(String contentType, byte[] body) {
            String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                if (headers.matches("(?is).*\\bfilename=\".*")) {
                    fileNames.put(name, headers.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"));
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    add(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
