// Stand-in for the Salesforce Mobile SDK, written for this project (own code, not the SDK's).
// Only the members that SalesContacts calls are provided.
package com.salesforce.androidsdk.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Client of a signed-in session: sends requests to the org's base address. */
public class RestClient {

    private final ClientInfo clientInfo;

    public RestClient(String instanceUrl) {
        this.clientInfo = new ClientInfo(instanceUrl);
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    /**
     * Sends the request on a new thread and calls back on the main thread: onSuccess for a 2xx
     * answer, onError with an IOException (status and body) for any other answer or a failure.
     */
    public void sendAsync(final RestRequest request, final AsyncRequestCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final RestResponse response = send(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(request, response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }, "RestClient").start();
    }

    private RestResponse send(RestRequest request) throws IOException {
        HttpURLConnection connection =
                (HttpURLConnection) new URL(clientInfo.getInstanceUrl() + request.path).openConnection();
        try {
            connection.setRequestMethod(request.method.name());
            connection.setRequestProperty("Accept", "application/json");
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + ": " + body);
            }
            return new RestResponse(body);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public interface AsyncRequestCallback {
        void onSuccess(RestRequest request, RestResponse response);

        void onError(Exception exception);
    }

    /** The session's org: getInstanceUrl() is its base address, e.g. http://127.0.0.1:PORT. */
    public static class ClientInfo {

        private final String instanceUrl;

        ClientInfo(String instanceUrl) {
            this.instanceUrl = instanceUrl;
        }

        public String getInstanceUrl() {
            return instanceUrl;
        }
    }
}
