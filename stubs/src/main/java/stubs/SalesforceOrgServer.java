// Stand-in for a Salesforce org's REST API, written for this project: no org can be reached here.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves, on 127.0.0.1 and a port chosen at start, the REST calls SalesContacts makes, under
 * /services/data/{version}/ (any version):
 * GET query/?q=SOQL (the subset in Soql; Contact's account.x fields come as a nested "Account"),
 * POST sobjects/{Type}/ (create), DELETE sobjects/{Type}/{Id}, and
 * GET sobjects/{Type}/deleted/?start=...&end=... (records deleted in that window).
 * Types are Contact, Lead and Account; records start from the JSON file
 * {"Account":[...],"Contact":[...],"Lead":[...]} /salesforce-org.json on the class path.
 */
public class SalesforceOrgServer {

    private static final Map<String, List<String>> FIELDS = new LinkedHashMap<>();
    private static final Map<String, String> ID_PREFIXES =
            Map.of("Account", "001", "Contact", "003", "Lead", "00Q");
    private static final Pattern API_PATH = Pattern.compile("/services/data/[^/]+/(.*)");
    private static final DateTimeFormatter SALESFORCE_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withZone(ZoneOffset.UTC);

    static {
        FIELDS.put("Account", List.of("Id", "Name", "CreatedDate", "LastModifiedDate"));
        FIELDS.put("Contact", List.of("Id", "FirstName", "LastName", "Phone", "HomePhone", "MobilePhone",
                "OtherPhone", "Fax", "Email", "Title", "Department", "Description", "Birthdate", "PhotoUrl",
                "AccountId", "CreatedDate", "LastModifiedDate"));
        FIELDS.put("Lead", List.of("Id", "FirstName", "LastName", "Phone", "MobilePhone", "Fax", "Email",
                "Title", "Description", "Company", "CreatedDate", "LastModifiedDate"));
    }

    private final HttpServer server;
    private final Map<String, List<JSONObject>> records = new HashMap<>();
    private final Map<String, List<JSONObject>> deleted = new HashMap<>();
    private final String startedAt = now();
    private int createdCount;

    private SalesforceOrgServer(InputStream data, int port) throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(data.readAllBytes(), StandardCharsets.UTF_8));
        for (String type : FIELDS.keySet()) {
            records.put(type, new ArrayList<>());
            deleted.put(type, new ArrayList<>());
            JSONArray array = json.optJSONArray(type);
            for (int i = 0; array != null && i < array.length(); i++) {
                records.get(type).add(array.getJSONObject(i));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the org with the default data on a free port. */
    public static SalesforceOrgServer start() throws IOException {
        return start(0);
    }

    private static SalesforceOrgServer start(int port) throws IOException {
        try (InputStream data = SalesforceOrgServer.class.getResourceAsStream("/salesforce-org.json")) {
            return new SalesforceOrgServer(data, port);
        } catch (JSONException e) {
            throw new IOException("Bad org data: " + e.getMessage(), e);
        }
    }

    /** The base address, http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server with the default data until killed; the optional argument is the port. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    /**
     * Requests are served whatever their Authorization header holds, whereas Salesforce answers a
     * missing or invalid session with 401.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            String method = exchange.getRequestMethod();
            Matcher path = API_PATH.matcher(exchange.getRequestURI().getRawPath());
            String[] parts = path.matches() ? path.group(1).split("/") : new String[0];
            String type = parts.length > 1 && parts[0].equals("sobjects") ? type(parts[1]) : null;
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            if (method.equals("GET") && parts.length == 1 && parts[0].equals("query")
                    && params.containsKey("q")) {
                status = 200;
                body = query(params.get("q")).toString();
            } else if (method.equals("POST") && type != null && parts.length == 2) {
                status = 201;
                String fields = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = create(type, fields);
            } else if (method.equals("GET") && type != null && parts.length == 3
                    && parts[2].equals("deleted")) {
                status = 200;
                body = deleted(type, params.get("start"), params.get("end"));
            } else if (method.equals("DELETE") && type != null && parts.length == 3) {
                delete(type, parts[2]);
                status = 204;
                body = null;
            } else {
                throw new Failure(404, "NOT_FOUND", "The requested resource does not exist");
            }
        } catch (Failure e) {
            status = e.status;
            body = error(e.errorCode, e.getMessage());
        } catch (IllegalArgumentException e) {
            status = 400;
            body = error("MALFORMED_QUERY", e.getMessage());
        } catch (JSONException e) {
            status = 400;
            body = error("JSON_PARSER_ERROR", e.getMessage());
        }
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject query(String soql) throws JSONException {
        Soql query = Soql.parse(soql);
        String type = type(query.from);
        if (type == null) {
            throw new Failure(400, "INVALID_TYPE", "sObject type '" + query.from + "' is not supported.");
        }
        for (String field : query.fields) {
            canonical(type, field);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (JSONObject record : records.get(type)) {
            Map<String, String> row = row(type, record, "");
            if (type.equals("Contact")) {
                row.putAll(row("Account", find("Account", row.get("accountid")), "account."));
            }
            if (query.where.test(row)) {
                rows.add(row);
            }
        }
        if (query.orderBy != null) {
            rows.sort(query.orderBy);
        }
        JSONArray answer = new JSONArray();
        for (Map<String, String> row : rows) {
            // Records carry no "attributes" object with type and url, which Salesforce adds to
            // each record of a query result.
            JSONObject record = new JSONObject();
            for (String field : query.select) {
                String name = canonical(type, field);
                Object value = row.get(field) == null ? JSONObject.NULL : row.get(field);
                if (!name.startsWith("Account.")) {
                    record.put(name, value);
                } else if (row.get("account.id") == null) {
                    record.put("Account", JSONObject.NULL);
                } else {
                    if (record.optJSONObject("Account") == null) {
                        record.put("Account", new JSONObject());
                    }
                    record.getJSONObject("Account").put(name.substring("Account.".length()), value);
                }
            }
            answer.put(record);
        }
        // All matches come back in one response with done true, whereas Salesforce splits large
        // results into batches reached through nextRecordsUrl.
        return new JSONObject().put("totalSize", rows.size()).put("done", true).put("records", answer);
    }

    private String create(String type, String body) throws JSONException {
        // Required fields are not checked, so a Contact or Lead without LastName is created, where
        // Salesforce answers REQUIRED_FIELD_MISSING.
        JSONObject fields = new JSONObject(body);
        JSONObject record = new JSONObject();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            record.put(canonical(type, key.toLowerCase(Locale.ROOT)), fields.get(key));
        }
        String id = ID_PREFIXES.get(type) + String.format("9z%010dAAA", ++createdCount);
        String now = now();
        record.put("Id", id).put("CreatedDate", now).put("LastModifiedDate", now);
        records.get(type).add(record);
        return new JSONObject().put("id", id).put("success", true).put("errors", new JSONArray()).toString();
    }

    private String deleted(String type, String start, String end) throws JSONException {
        Instant from = start == null ? null : Soql.instant(start);
        Instant to = end == null ? null : Soql.instant(end);
        if (from == null || to == null) {
            throw new Failure(400, "INVALID_QUERY_PARAMETER", "start and end must be dateTimes");
        }
        JSONArray answer = new JSONArray();
        for (JSONObject record : deleted.get(type)) {
            Instant when = Soql.instant(record.getString("deletedDate"));
            if (!when.isBefore(from) && !when.isAfter(to)) {
                answer.put(record);
            }
        }
        Instant now = Instant.now();
        return new JSONObject().put("deletedRecords", answer).put("earliestDateAvailable", startedAt)
                .put("latestDateCovered", SALESFORCE_DATE.format(to.isBefore(now) ? to : now)).toString();
    }

    private void delete(String type, String id) throws JSONException {
        JSONObject record = find(type, id);
        if (record == null) {
            throw new Failure(404, "NOT_FOUND",
                    "Provided external ID field does not exist or is not accessible: " + id);
        }
        records.get(type).remove(record);
        deleted.get(type).add(new JSONObject().put("id", id).put("deletedDate", now()));
    }

    private JSONObject find(String type, String id) {
        for (JSONObject record : records.get(type)) {
            if (record.optString("Id").equals(id)) {
                return record;
            }
        }
        return null;
    }

    // The record's fields by lower-case name with the given prefix; all null when record is null.
    private static Map<String, String> row(String type, JSONObject record, String prefix) {
        Map<String, String> row = new HashMap<>();
        for (String field : FIELDS.get(type)) {
            boolean isNull = record == null || record.isNull(field);
            row.put(prefix + field.toLowerCase(Locale.ROOT), isNull ? null : record.optString(field));
        }
        return row;
    }

    // The API spelling of a lower-case field name such as "firstname" or "account.name".
    private static String canonical(String type, String field) {
        if (type.equals("Contact") && field.startsWith("account.")) {
            return "Account." + canonical("Account", field.substring("account.".length()));
        }
        for (String name : FIELDS.get(type)) {
            if (name.equalsIgnoreCase(field)) {
                return name;
            }
        }
        throw new Failure(400, "INVALID_FIELD", "No such column '" + field + "' on entity '" + type + "'");
    }

    private static String type(String name) {
        for (String type : FIELDS.keySet()) {
            if (type.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(pair.substring(0, eq), value);
            }
        }
        return params;
    }

    private static String now() {
        return SALESFORCE_DATE.format(Instant.now());
    }

    private static String error(String errorCode, String message) {
        return "[{\"message\":" + JSONObject.quote(message) + ",\"errorCode\":\"" + errorCode + "\"}]";
    }

    private static class Failure extends RuntimeException {

        final int status;
        final String errorCode;

        Failure(int status, String errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }
}
