// Stand-in for the Salesforce Mobile SDK, written for this project (own code, not the SDK's).
// Only the members that SalesContacts calls are provided.
package com.salesforce.androidsdk.rest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to a RestRequest: HTTP status code and body. */
public class RestResponse {

    private final int statusCode;
    private final String body;

    RestResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public JSONObject asJSONObject() throws JSONException, IOException {
        return new JSONObject(body);
    }
}
