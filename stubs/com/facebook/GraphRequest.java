// Stand-in for the Facebook SDK's GraphRequest. It answers, on the main thread, a GET of the
// current user ("/me" or "/<user id>") with the user's id and the asked "fields" it knows
// (first_name, token_for_business, the latter made from the user and the app); any
// other request, or one without the current token, gets an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        GraphResponse response = execute();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        }
    }

    private GraphResponse execute() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (accessToken == null || current == null || !accessToken.getToken().equals(current.getToken())) {
            return GraphResponse.error("OAuthException", "Invalid OAuth access token.");
        }
        String path = graphPath == null ? "" : graphPath.replaceAll("^/+|/+$", "");
        if (httpMethod != HttpMethod.GET || !(path.equals("me") || path.equals(current.getUserId()))) {
            return GraphResponse.error("GraphMethodException", "Unsupported request: " + httpMethod + " " + graphPath);
        }
        try {
            JSONObject user = new JSONObject().put("id", current.getUserId());
            String fields = parameters == null ? null : parameters.getString("fields");
            if (fields != null) {
                Profile profile = Profile.getCurrentProfile();
                for (String field : fields.split(",")) {
                    field = field.trim();
                    if (field.equals("first_name") && profile != null) {
                        user.put(field, profile.getFirstName());
                    } else if (field.equals("token_for_business")) {
                        String seed = "business|" + current.getUserId() + "|" + current.getApplicationId();
                        user.put(field, UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
                    }
                }
            }
            return new GraphResponse(user, null);
        } catch (JSONException e) {
            return GraphResponse.error("JSONException", e.getMessage());
        }
    }
}
