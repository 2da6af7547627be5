// Stand-in for the Salesforce Mobile SDK, written for this project (own code, not the SDK's).
// Only the members that SalesContacts calls are provided.
package com.salesforce.androidsdk.rest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/** A REST API call: method, path under the org's base address, and an optional JSON body. */
public class RestRequest {

    public enum RestMethod { GET, POST, PATCH, DELETE }

    final RestMethod method;
    final String path;
    final String body;

    public RestRequest(RestMethod method, String path, String body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    public static RestRequest getRequestForQuery(String apiVersion, String soql)
            throws UnsupportedEncodingException {
        return new RestRequest(RestMethod.GET,
                "/services/data/" + apiVersion + "/query/?q=" + URLEncoder.encode(soql, "UTF-8"), null);
    }

    /** Null field values are sent as JSON null. */
    public static RestRequest getRequestForCreate(String apiVersion, String objectType,
            Map<String, Object> fields) throws IOException {
        String path = "/services/data/" + apiVersion + "/sobjects/" + objectType + "/";
        return new RestRequest(RestMethod.POST, path, new JSONObject(fields).toString());
    }
}
