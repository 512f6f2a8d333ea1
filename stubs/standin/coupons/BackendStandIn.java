package com.pelvatix.sdk.android;

import android.location.Location;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's backend on 127.0.0.1: answers the endpoints from the places, messages and tags it
 * holds and from the requests it gets. A registration opens a session; any other call with an
 * unknown session is answered with the "UA instance disabled" error (10010).
 */
public final class BackendStandIn {

    /** One request as the backend got it: its path, data (body data or query) and headers. */
    public static final class Call {
        final String path;
        public final JSONObject data;
        final Map<String, String> headers;

        Call(String path, JSONObject data, Map<String, String> headers) {
            this.path = path;
            this.data = data;
            this.headers = headers;
        }
    }

    final Map<Long, JSONObject> places = Collections.synchronizedMap(new LinkedHashMap<Long, JSONObject>());
    final Map<Long, JSONObject> messages = Collections.synchronizedMap(new LinkedHashMap<Long, JSONObject>());
    public final List<JSONObject> tags = new CopyOnWriteArrayList<>();
    final Map<Long, byte[]> images = new ConcurrentHashMap<>();
    final List<Call> calls = new CopyOnWriteArrayList<>();
    final Set<String> sessions = ConcurrentHashMap.newKeySet();
    volatile String channelPreference = "PREFS_UNKNOWN";
    volatile boolean failing;
    /** The application token that a registration answers with. */
    volatile String registrationAppToken = "app-token";
    private final AtomicInteger registrations = new AtomicInteger();
    private final HttpServer server;

    BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void stop() {
        server.stop(0);
    }

    public List<Call> calls(String path) {
        List<Call> result = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) result.add(call);
        }
        return result;
    }

    public JSONObject addPlace(long id, String name, double latitude, double longitude, double radius) throws JSONException {
        JSONObject place = new JSONObject().put("id", id).put("bitplaceName", name).put("bitplaceForeignId", "F" + id)
                .put("latitude", latitude).put("longitude", longitude).put("radius", radius);
        places.put(id, place);
        return place;
    }

    public JSONObject addMessage(long id, String title, long bitplaceId) throws JSONException {
        JSONObject message = new JSONObject().put("messageId", id).put("messageTitle", title).put("bitplaceId", bitplaceId)
                .put("messageStatus", "unread").put("messageCreationDate", 1500000000000L + id);
        messages.put(id, message);
        return message;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : exchange.getRequestHeaders().keySet()) {
            headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        int status = 200;
        String reply;
        try {
            JSONObject data = "POST".equals(exchange.getRequestMethod())
                    ? new JSONObject(read(exchange.getRequestBody())).getJSONObject("data")
                    : query(exchange.getRequestURI().getRawQuery());
            calls.add(new Call(path, data, headers));
            if (failing) {
                status = 503;
                reply = "";
            } else if (!path.equals("uam/registerUa") && !sessions.contains(data.optString("sessionAccessToken"))) {
                reply = error(10010, "UA instance disabled");
            } else {
                JSONObject answer = answer(path, data);
                reply = answer == null ? error(404, "unknown endpoint " + path) : ok(answer);
            }
        } catch (JSONException e) {
            status = 400;
            reply = "";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject data) throws JSONException {
        switch (path) {
            case "uam/registerUa": {
                if (data.optString("customerID").isEmpty() || data.optString("sharedDeviceIdentifier").isEmpty()) {
                    return null;
                }
                String token = "session-" + registrations.incrementAndGet();
                sessions.add(token);
                return new JSONObject().put("uaInstanceID", "ua-1").put("sessionAccessToken", token)
                        .put("pelvatixApplicationToken", registrationAppToken);
            }
            case "uam/getPelvatixApplicationToken":
                return new JSONObject().put("pelvatixApplicationToken", "app-token");
            case "uam/confirmPushNotification":
            case "tm/bitplaceEvent":
                return new JSONObject();
            case "mes/setInboxStatus":
                for (JSONObject message : new ArrayList<>(messages.values())) {
                    if (!data.has("messageId") || data.getLong("messageId") == message.getLong("messageId")) {
                        message.put("messageStatus", data.getString("status"));
                    }
                }
                return new JSONObject();
            case "tm/updateRegion":
            case "bm/getPelvatixWithinRegion":
                return placesWithin(data);
            case "bm/getBeaconUUIDs": {
                JSONArray own = new JSONArray();
                for (JSONObject place : placeList()) {
                    if (place.has("uuid")) own.put(new JSONObject().put("uuid", place.getString("uuid")));
                }
                return new JSONObject().put("beaconUUIDs", new JSONObject().put("own", own));
            }
            case "tm/beaconEvent":
                for (JSONObject place : placeList()) {
                    if (place.optString("uuid").equalsIgnoreCase(data.optString("uuid"))
                            && place.optString("major").equals(data.optString("major"))
                            && place.optString("minor").equals(data.optString("minor"))) {
                        return place;
                    }
                }
                return null;
            case "bm/readBitplace":
                return places.get(data.getLong("id"));
            case "bm/createBitplace": {
                long id = 1000 + places.size();
                places.put(id, new JSONObject(data.toString()).put("id", id));
                return new JSONObject().put("id", id);
            }
            case "bm/updateBitplace":
                places.put(data.getLong("id"), data);
                return new JSONObject();
            case "bm/getTagTypes":
                return new JSONObject().put("tagTypeList", new JSONArray()
                        .put(new JSONObject().put("id", 7).put("name", "Categories")));
            case "bm/getTagsByTagType": {
                JSONArray list = new JSONArray();
                for (JSONObject tag : tags) {
                    if (tag.getLong("typeId") == data.getLong("id")) list.put(tag);
                }
                return new JSONObject().put("tagList", list);
            }
            case "bm/getTagsByPelvatix": {
                // the tags of each place: its own "tags" list, or the tags its "tagIds" list names
                JSONObject byPlace = new JSONObject();
                JSONArray ids = data.getJSONArray("ids");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject place = places.get(ids.getLong(i));
                    if (place == null) {
                        continue;
                    }
                    JSONArray list = place.optJSONArray("tags");
                    if (list == null) {
                        JSONArray tagIds = place.optJSONArray("tagIds");
                        list = new JSONArray();
                        for (JSONObject tag : tags) {
                            for (int j = 0; tagIds != null && j < tagIds.length(); j++) {
                                if (tag.getLong("id") == tagIds.getLong(j)) list.put(tag);
                            }
                        }
                    }
                    byPlace.put(String.valueOf(ids.getLong(i)), list);
                }
                return new JSONObject().put("bitplaceToTagListMap", byPlace);
            }
            case "um/getImage":
                return new JSONObject().put("imageBase64", Base64.getEncoder().encodeToString(images.get(data.getLong("imageId"))));
            case "uam/customerUaPreferenceSettings":
                return new JSONObject().put("uaPreferenceMaxChannelCount", 3);
            case "uam/retrieveChannelPreferences":
                return new JSONObject().put("preferences", channelPreference).put("tagList", new JSONArray(tags));
            case "uam/preferAllChannels":
                channelPreference = "PREFS_ALL_CHANNELS";
                return new JSONObject();
            case "uam/preferSelectedChannels":
                channelPreference = "PREFS_SELECTED_CHANNELS";
                return new JSONObject();
            case "mes/getInbox": {
                JSONArray list = new JSONArray();
                for (JSONObject message : new ArrayList<>(messages.values())) {
                    if (!message.getString("messageStatus").equals("delete")) list.put(message);
                }
                return new JSONObject().put("inboxMessages", list);
            }
            case "mes/getMessage":
                return new JSONObject().put("inboxMessage", messages.get(data.getLong("messageId")));
            case "mes/getInboxMessageCount": {
                int unread = 0;
                for (JSONObject message : new ArrayList<>(messages.values())) {
                    if (message.getString("messageStatus").equals("unread")) unread++;
                }
                return new JSONObject().put("total", messages.size()).put("unread", unread);
            }
            default:
                return null;
        }
    }

    private List<JSONObject> placeList() {
        synchronized (places) {
            return new ArrayList<>(places.values());
        }
    }

    /** The places of the asked type within the radius, nearest first, each with its distance. */
    private JSONObject placesWithin(JSONObject data) throws JSONException {
        double latitude = data.getDouble("latitude");
        double longitude = data.getDouble("longitude");
        double radius = data.getDouble("radius");
        String type = data.optString("type");
        List<JSONObject> within = new ArrayList<>();
        float[] distance = new float[1];
        for (JSONObject place : placeList()) {
            Location.distanceBetween(latitude, longitude, place.getDouble("latitude"), place.getDouble("longitude"), distance);
            if (distance[0] <= radius) within.add(new JSONObject(place.toString()).put("distance", distance[0]));
        }
        Collections.sort(within, (a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        JSONArray geo = new JSONArray();
        JSONArray beacons = new JSONArray();
        for (JSONObject place : within) {
            boolean beacon = place.has("uuid");
            if (type.isEmpty() || type.equals(beacon ? "BEACON" : "GEOFENCE")) (beacon ? beacons : geo).put(place);
        }
        return new JSONObject().put("pelvatixDtoList", geo).put("beaconsDtoList", beacons).put("trackedRadius", (long) radius);
    }

    private static String ok(JSONObject data) throws JSONException {
        return new JSONObject().put("status", "ResponseOk").put("data", data).toString();
    }

    private static String error(int code, String message) throws JSONException {
        JSONObject error = new JSONObject().put("code", code).put("message", message).put("type", "ERROR");
        return new JSONObject().put("status", "ResponseError")
                .put("data", new JSONObject().put("ResponseErrorMessage", new JSONArray().put(error))).toString();
    }

    private static JSONObject query(String rawQuery) throws JSONException {
        JSONObject data = new JSONObject();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                data.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return data;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
