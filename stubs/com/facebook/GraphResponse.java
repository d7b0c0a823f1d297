/*
 * Stand-in for Facebook's GraphResponse, which can't be had here: the answer to a Graph request.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    /**
     * Only the JSON body is kept; the SDK's response also offers getError, through which callers
     * see a failed request.
     */
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
