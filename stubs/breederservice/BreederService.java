/*
 * Stand-in for the app's breeder web service, for local runs and tests.
 *
 * It answers the calls that Runner makes (CheckForUpdate, GetModsVersions, GetServerSettings,
 * GetCreaturesColorRegionInfo, the per-mod data calls, ReportError, GetPoints, GiveReward,
 * UploadLibrary and DownloadLibrary) under both /ArkBreeding/ and /ArkBreeder/. Every call is a
 * POST whose parameters come form-encoded in the body and/or in the URL's query string.
 *
 * Creature data is served from JSON files in a data directory, read again on every request, so
 * editing a version number in those files publishes a new data version at once:
 *   versions.json                     CheckForUpdate
 *   ServerSettings.json               GetServerSettings
 *   ServerSettingsSinglePlayer.json   GetServerSettings?type=SinglePlayer
 *   CreaturesColorRegionInfo.json     GetCreaturesColorRegionInfo
 *   <modId>/versions.json             GetModsVersions?modIds=...
 *   <modId>/CreatureStats.json        GetCreatureStats?id=<modId>        (and likewise
 *   <modId>/CreatureAttributes.json   GetCreaturesAttributes, GetKnockOutDevices,
 *   <modId>/KnockOutDevices.json      GetKibbleRecipes, GetCreatureColors; a missing
 *   <modId>/KibbleRecipes.json        file or mod answers {})
 *   <modId>/CreatureColors.json
 * Error reports, reward points and uploaded libraries are kept in memory only.
 *
 * JDK only, so it also runs as: java stubs/breederservice/BreederService.java [PORT] [DATA_DIR]
 */
package breederservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BreederService {

    /** Data call name to the per-mod file (without .json) it serves; also the mod version keys. */
    private static final Map<String, String> MOD_FILES = Map.of(
            "GetCreatureStats", "CreatureStats",
            "GetCreaturesAttributes", "CreatureAttributes",
            "GetKnockOutDevices", "KnockOutDevices",
            "GetKibbleRecipes", "KibbleRecipes",
            "GetCreatureColors", "CreatureColors");

    private static final Set<String> OTHER_CALLS = Set.of("CheckForUpdate", "GetModsVersions", "GetServerSettings",
            "GetCreaturesColorRegionInfo", "ReportError", "GetPoints", "GiveReward", "UploadLibrary", "DownloadLibrary");

    private record Reply(int status, String contentType, String body) {
        static Reply json(String body) { return new Reply(200, "application/json; charset=utf-8", body); }
        static Reply text(String body) { return new Reply(200, "text/plain; charset=utf-8", body); }
        static Reply error(int status, String message) { return new Reply(status, "text/plain; charset=utf-8", message); }
    }

    private record Library(String password, String creatures) {}

    private final HttpServer server;
    private final Path dataDir;
    private final List<String> errorReports = new ArrayList<>();   // guarded by itself
    private final Map<String, Integer> points = new HashMap<>();    // guarded by this
    private final Map<String, Library> libraries = new HashMap<>(); // guarded by this, key: id + NUL + name

    private BreederService(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 picks a free port). */
    public static BreederService start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BreederService service = new BreederService(server, dataDir);
        server.createContext("/", service::handle);
        server.start();
        return service;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The decoded E values received by ReportError, oldest first. */
    public List<String> errorReports() {
        synchronized (errorReports) {
            return List.copyOf(errorReports);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/breederservice/data");
        BreederService service = start(port, dataDir);
        System.out.println("Breeder service on http://127.0.0.1:" + service.port() + "/ serving " + dataDir.toAbsolutePath());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = answer(exchange);
        } catch (IllegalArgumentException e) { // malformed %-escapes in the form data
            reply = Reply.error(400, "Malformed request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "Server error: " + e);
        }
        byte[] body = reply.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        if (reply.status() == 405)
            exchange.getResponseHeaders().set("Allow", "POST");
        exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Reply answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = null;
        for (String prefix : new String[]{"/ArkBreeding/", "/ArkBreeder/"})
            if (path.startsWith(prefix))
                call = path.substring(prefix.length());
        if (call == null || !isKnownCall(call))
            return Reply.error(404, "Not found: " + path);
        if (!exchange.getRequestMethod().equals("POST"))
            return Reply.error(405, "Use POST");

        Map<String, List<String>> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return dispatch(call, params);
    }

    private static boolean isKnownCall(String call) {
        return MOD_FILES.containsKey(call) || OTHER_CALLS.contains(call);
    }

    /** Adds the k=v pairs of a form-encoded string; a key may repeat. */
    private static void parseForm(String form, Map<String, List<String>> into) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String param(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null ? null : values.get(0);
    }

    // ---- the calls ----

    private Reply dispatch(String call, Map<String, List<String>> params) throws IOException {
        if (MOD_FILES.containsKey(call))
            return modData(MOD_FILES.get(call), param(params, "id"));
        switch (call) {
            case "CheckForUpdate":
                return Reply.json(readData(dataDir.resolve("versions.json")));
            case "GetModsVersions":
                return Reply.json(modsVersions(param(params, "modIds")));
            case "GetServerSettings":
                boolean singlePlayer = "SinglePlayer".equalsIgnoreCase(param(params, "type"));
                return Reply.json(readData(dataDir.resolve(singlePlayer ? "ServerSettingsSinglePlayer.json" : "ServerSettings.json")));
            case "GetCreaturesColorRegionInfo":
                return Reply.json(readData(dataDir.resolve("CreaturesColorRegionInfo.json")));
            case "ReportError":
                return reportError(param(params, "E"), param(params, "V"));
            case "GetPoints":
            case "GiveReward":
                return points(call, param(params, "id"), param(params, "amount"));
            case "UploadLibrary":
                return uploadLibrary(param(params, "id"), param(params, "libraryName"), param(params, "password"), param(params, "creatures"));
            default: // DownloadLibrary
                return downloadLibrary(param(params, "id"), param(params, "libraryName"));
        }
    }

    private static String readData(Path file) throws IOException {
        if (!Files.isRegularFile(file))
            throw new IOException("missing data file " + file);
        return Files.readString(file, StandardCharsets.UTF_8);
    }

    /** A mod's directory, or null when the id is not a plain number. Leading zeros are dropped. */
    private Path modDir(String modId) {
        if (modId == null || !modId.trim().matches("\\d{1,9}"))
            return null;
        return dataDir.resolve(String.valueOf(Integer.parseInt(modId.trim())));
    }

    private Reply modData(String kind, String modId) throws IOException {
        Path dir = modDir(modId);
        if (dir == null)
            return Reply.error(400, "Invalid mod id: " + modId);
        Path file = dir.resolve(kind + ".json");
        return Reply.json(Files.isRegularFile(file) ? readData(file) : "{}");
    }

    /** {"<modId>":{"versions":{...}},...} for each asked mod that has a versions.json. */
    private String modsVersions(String modIds) throws IOException {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : (modIds == null ? "" : modIds).split("\\D+"))
            if (modDir(id) != null)
                ids.add(String.valueOf(Integer.parseInt(id)));
        StringBuilder json = new StringBuilder("{");
        for (String id : ids) {
            Path file = dataDir.resolve(id).resolve("versions.json");
            if (!Files.isRegularFile(file))
                continue;
            if (json.length() > 1)
                json.append(',');
            json.append('"').append(id).append("\":{\"versions\":").append(readData(file).trim()).append('}');
        }
        return json.append('}').toString();
    }

    private Reply reportError(String error, String version) {
        if (error == null)
            return Reply.error(400, "Missing E");
        synchronized (errorReports) {
            errorReports.add(error);
        }
        System.out.println("ReportError (app version " + version + "): " + error);
        return Reply.text("OK");
    }

    private synchronized Reply points(String call, String id, String amount) {
        if (id == null || id.isEmpty())
            return Reply.error(400, "Missing id");
        if (call.equals("GetPoints"))
            return Reply.text(String.valueOf(points.getOrDefault(id, 0)));
        int add;
        try {
            add = Integer.parseInt(amount == null ? "" : amount.trim());
        } catch (NumberFormatException e) {
            return Reply.error(400, "Invalid amount: " + amount);
        }
        return Reply.text(String.valueOf(points.merge(id, add, Integer::sum)));
    }

    private synchronized Reply uploadLibrary(String id, String name, String password, String creatures) {
        if (id == null || id.isEmpty() || password == null || creatures == null)
            return Reply.error(400, "Missing id, password or creatures");
        if (name == null || name.isEmpty())
            return Reply.text("Library name is required.");
        if (!creatures.trim().startsWith("{"))
            return Reply.text("Library not uploaded: the creatures are not a JSON object.");
        Library old = libraries.get(id + '\0' + name);
        if (old != null && !old.password().equals(password))
            return Reply.text("Library name already in use with a different password.");
        libraries.put(id + '\0' + name, new Library(password, creatures));
        return Reply.text(old == null ? "Library Uploaded." : "Library Updated.");
    }

    private synchronized Reply downloadLibrary(String id, String name) {
        Library library = id == null || name == null ? null : libraries.get(id + '\0' + name);
        if (library == null)
            // The app shows the text after "Invalid ".
            return Reply.text("Invalid No library is stored under that name.");
        return Reply.json(library.creatures());
    }
}
