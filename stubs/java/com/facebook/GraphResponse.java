/*
 * Stand-in for the Facebook SDK's com.facebook.GraphResponse (facebook-core; the app uses a plain stand-in of the
 * SDK): the answer of a GraphRequest; its JSON object is null when the request gave none.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
