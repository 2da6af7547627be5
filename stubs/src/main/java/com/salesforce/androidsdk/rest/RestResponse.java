// Stand-in for the Salesforce Mobile SDK, written for this project (own code, not the SDK's).
// Only the members that SalesContacts calls are provided.
package com.salesforce.androidsdk.rest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** The body of the answer to a RestRequest. */
public class RestResponse {

    private final String body;

    RestResponse(String body) {
        this.body = body;
    }

    public JSONObject asJSONObject() throws JSONException, IOException {
        return new JSONObject(body);
    }
}
