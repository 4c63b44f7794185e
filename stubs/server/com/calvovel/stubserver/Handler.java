/* Part of the stand-in server for the app's backend (test scope): one route's handler.
 * The returned value becomes the reply's data (JSONObject/JSONArray, Map/List, String, number or null);
 * Raw.json(obj) answers unencrypted JSON instead; throwing ApiError answers {code, message}. */
package com.calvovel.stubserver;

public interface Handler {

    Object handle(Call call) throws Exception;
}
