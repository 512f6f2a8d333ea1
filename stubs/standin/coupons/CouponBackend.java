package standin.coupons;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in for the coupon (Pelvatix) SDK's backend at its default address
 * https://api.location-service.example/ (not the real service), answering on the stand-in proxy.
 * It answers the SDK's endpoints from its own places, coupon messages, categories (tags) and
 * images, and from the requests it gets: a registration opens a session, and any other call with
 * an unknown session gets the "UA instance disabled" error (10010); regions list the places within
 * the asked radius, nearest first; the inbox is sorted by distance from the sent position (or
 * newest first) and paged; statuses, channel choices and created or updated places are kept.
 * Its places and their coupons lie in central Warsaw, with one far away (Poznań).
 */
public final class CouponBackend {

    public static final String HOST = "api.location-service.example";
    private static final long CATEGORIES = 7;

    /** One request as the backend got it: its data and headers. */
    public static final class Call {
        public final JsonObject data;
        public final Map<String, String> headers;

        Call(JsonObject data, Map<String, String> headers) {
            this.data = data;
            this.headers = headers;
        }
    }

    private final StandInServer proxy;
    private final Map<Long, JsonObject> places = new LinkedHashMap<>();
    private final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    private final List<JsonObject> tags = new ArrayList<>();
    private final Set<String> sessions = new HashSet<>();
    private String channelPreference = "PREFS_UNKNOWN";
    private JsonArray selectedChannels = new JsonArray();
    private int registrations;
    /** Whether the backend answers every call with 503 (as when it is down). */
    public volatile boolean failing;
    /** The application token that a registration answers with. */
    public volatile String registrationAppToken = "app-token";

    public CouponBackend(StandInServer proxy) {
        this.proxy = proxy;
        proxy.on(HOST + "/", this::handle);
        tags.add(tag(101, "Jedzenie"));
        tags.add(tag(102, "Sport"));
        addPlace(11, "Sklep kibica Poznań", 52.40, 16.92, 100).addProperty("bitplaceAddress", "ul. Dworcowa 1, Poznań");
        JsonObject shop = addPlace(12, "Sklep kibica", 52.2301, 21.0101, 100);
        shop.addProperty("bitplaceAddress", "ul. Marszałkowska 10, Warszawa");
        shop.add("tagIds", array(101, 102));
        addPlace(13, "Sklep kibica – filia", 52.2400, 21.0200, 100).addProperty("bitplaceAddress", "ul. Nowy Świat 5, Warszawa");
        JsonObject far = addMessage(1, "Szalik 10% taniej", 11);
        far.addProperty("messageBody", "Rabat 10% na szaliki");
        far.addProperty("messageContent", "Do końca miesiąca");
        far.addProperty("imageId", 22);
        JsonObject near = addMessage(2, "Koszulka 20% taniej", 12);
        near.addProperty("messageBody", "Rabat 20% na www.sklep.example");
        near.addProperty("messageContent", "Tylko w ten weekend");
        near.addProperty("imageId", 21);
        near.add("connectedPelvatixIds", array(12, 13, 11));
    }

    /** The calls to the endpoint so far, in order. */
    public List<Call> calls(String path) {
        List<Call> calls = new ArrayList<>();
        for (Request request : proxy.requestsTo(HOST + "/" + path)) {
            if (request.path.equals("/" + path)) {
                calls.add(new Call(data(request), request.headers));
            }
        }
        return calls;
    }

    /** A place (bitplace) at the position, with the radius in metres. */
    public synchronized JsonObject addPlace(long id, String name, double latitude, double longitude, double radius) {
        JsonObject place = new JsonObject();
        place.addProperty("id", id);
        place.addProperty("bitplaceName", name);
        place.addProperty("bitplaceForeignId", "F" + id);
        place.addProperty("latitude", latitude);
        place.addProperty("longitude", longitude);
        place.addProperty("radius", radius);
        places.put(id, place);
        return place;
    }

    /** An unread coupon of the place, at the place's position. */
    public synchronized JsonObject addMessage(long id, String title, long placeId) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", id);
        message.addProperty("messageTitle", title);
        message.addProperty("bitplaceId", placeId);
        message.addProperty("mesType", "OFFER");
        message.addProperty("messageStatus", "unread");
        message.addProperty("messageCreationDate", 1520679600000L + id * 3600000L);
        message.add("latitude", places.get(placeId).get("latitude"));
        message.add("longitude", places.get(placeId).get("longitude"));
        messages.put(id, message);
        return message;
    }

    public synchronized JsonObject place(long id) {
        return places.get(id);
    }

    /** The image of the id as the backend serves it (a PNG of one colour), or null if no coupon shows it. */
    public synchronized byte[] image(long id) {
        boolean shown = false;
        for (JsonObject message : messages.values()) {
            shown |= message.has("imageId") && message.get("imageId").getAsLong() == id;
        }
        if (!shown) {
            return null;
        }
        return Reply.png(32, 32, 0xff000000 | (int) (id * 0x3f1d27)).body;
    }

    /** Every session ends, as when the backend drops them; the next call must register again. */
    public synchronized void endSessions() {
        sessions.clear();
    }

    private synchronized Reply handle(Request request) {
        JsonObject data;
        try {
            data = data(request);
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null) {
            return Reply.status(400);
        }
        String path = request.path.substring(1);
        if (failing) {
            return Reply.status(503);
        } else if (!path.equals("uam/registerUa") && !sessions.contains(string(data, "sessionAccessToken"))) {
            return error(10010, "UA instance disabled");
        }
        JsonObject answer = answer(path, data);
        if (answer == null) {
            return error(404, "nothing for " + path + " " + data);
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "ResponseOk");
        ok.add("data", answer);
        return Reply.json(ok.toString());
    }

    private JsonObject answer(String path, JsonObject data) {
        switch (path) {
            case "uam/registerUa": {
                if (string(data, "customerID").isEmpty() || string(data, "sharedDeviceIdentifier").isEmpty()) {
                    return null;
                }
                String token = "session-" + ++registrations;
                sessions.add(token);
                return object("uaInstanceID", "ua-1", "sessionAccessToken", token, "pelvatixApplicationToken", registrationAppToken);
            }
            case "uam/getPelvatixApplicationToken":
                return object("pelvatixApplicationToken", "app-token");
            case "uam/confirmPushNotification":
            case "tm/bitplaceEvent":
                return new JsonObject();
            case "mes/setInboxStatus":
                for (JsonObject message : messages.values()) {
                    if (!data.has("messageId") || data.get("messageId").getAsLong() == message.get("messageId").getAsLong()) {
                        message.addProperty("messageStatus", string(data, "status"));
                    }
                }
                return new JsonObject();
            case "tm/updateRegion":
            case "bm/getPelvatixWithinRegion":
                return placesWithin(data);
            case "bm/getBeaconUUIDs": {
                JsonArray own = new JsonArray();
                for (JsonObject place : places.values()) {
                    if (place.has("uuid")) {
                        own.add(object("uuid", string(place, "uuid")));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("beaconUUIDs", wrap("own", own));
                return answer;
            }
            case "tm/beaconEvent":
                for (JsonObject place : places.values()) {
                    if (string(place, "uuid").equalsIgnoreCase(string(data, "uuid"))
                            && string(place, "major").equals(string(data, "major"))
                            && string(place, "minor").equals(string(data, "minor"))) {
                        return place;
                    }
                }
                return null;
            case "bm/readBitplace":
                return places.get(data.get("id").getAsLong());
            case "bm/createBitplace": {
                long id = 1000 + places.size();
                JsonObject place = data.deepCopy();
                place.remove("sessionAccessToken");
                place.addProperty("id", id);
                places.put(id, place);
                return object("id", id);
            }
            case "bm/updateBitplace":
                places.put(data.get("id").getAsLong(), data);
                return new JsonObject();
            case "bm/getTagTypes": {
                JsonArray types = new JsonArray();
                types.add(object("id", CATEGORIES, "name", "Categories"));
                return wrap("tagTypeList", types);
            }
            case "bm/getTagsByTagType": {
                JsonArray list = new JsonArray();
                for (JsonObject tag : tags) {
                    if (tag.get("typeId").getAsLong() == data.get("id").getAsLong()) {
                        list.add(tag);
                    }
                }
                return wrap("tagList", list);
            }
            case "bm/getTagsByPelvatix": {
                JsonObject byPlace = new JsonObject();
                for (JsonElement id : data.getAsJsonArray("ids")) {
                    JsonObject place = places.get(id.getAsLong());
                    if (place != null) {
                        byPlace.add(id.getAsString(), place.has("tags") ? place.get("tags") : tags(place.getAsJsonArray("tagIds")));
                    }
                }
                return wrap("bitplaceToTagListMap", byPlace);
            }
            case "um/getImage": {
                byte[] image = image(data.get("imageId").getAsLong());
                return image == null ? null : object("imageBase64", Base64.getEncoder().encodeToString(image));
            }
            case "uam/customerUaPreferenceSettings":
                return object("uaPreferenceMaxChannelCount", 3);
            case "uam/retrieveChannelPreferences": {
                JsonObject answer = object("preferences", channelPreference);
                answer.add("tagList", tags(selectedChannels));
                return answer;
            }
            case "uam/preferAllChannels":
                channelPreference = "PREFS_ALL_CHANNELS";
                return new JsonObject();
            case "uam/preferSelectedChannels":
                channelPreference = "PREFS_SELECTED_CHANNELS";
                selectedChannels = data.getAsJsonArray("tagIdes");
                return new JsonObject();
            case "mes/getInbox":
                return wrap("inboxMessages", inbox(data));
            case "mes/getMessage": {
                JsonObject message = messages.get(data.get("messageId").getAsLong());
                return message == null ? null : wrap("inboxMessage", message);
            }
            case "mes/getInboxMessageCount": {
                int unread = 0;
                for (JsonObject message : messages.values()) {
                    unread += string(message, "messageStatus").equals("unread") ? 1 : 0;
                }
                return object("total", messages.size(), "unread", unread);
            }
            default:
                return null;
        }
    }

    /** The messages not deleted, nearest to the sent position first (or newest first), one page of them. */
    private JsonArray inbox(JsonObject data) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : messages.values()) {
            if (!string(message, "messageStatus").equals("delete")) {
                list.add(message);
            }
        }
        if (string(data, "sortType").equals("DISTANCE") && data.has("latitude") && data.has("longitude")) {
            double latitude = data.get("latitude").getAsDouble();
            double longitude = data.get("longitude").getAsDouble();
            list.sort(Comparator.comparingDouble(m -> metres(latitude, longitude, m)));
        } else {
            list.sort(Comparator.comparingLong((JsonObject m) -> m.get("messageCreationDate").getAsLong()).reversed());
        }
        int start = data.has("paginationStart") ? data.get("paginationStart").getAsInt() : 0;
        int count = data.has("paginationCount") ? data.get("paginationCount").getAsInt() : list.size();
        JsonArray page = new JsonArray();
        for (JsonObject message : list.subList(Math.min(start, list.size()), Math.min(start + count, list.size()))) {
            page.add(message);
        }
        return page;
    }

    /** The places of the asked type within the radius, nearest first, each with its distance. */
    private JsonObject placesWithin(JsonObject data) {
        double latitude = data.get("latitude").getAsDouble();
        double longitude = data.get("longitude").getAsDouble();
        double radius = data.get("radius").getAsDouble();
        String type = string(data, "type");
        List<JsonObject> within = new ArrayList<>();
        for (JsonObject place : places.values()) {
            double distance = metres(latitude, longitude, place);
            if (distance <= radius) {
                JsonObject found = place.deepCopy();
                found.addProperty("distance", distance);
                within.add(found);
            }
        }
        within.sort(Comparator.comparingDouble(place -> place.get("distance").getAsDouble()));
        JsonArray geo = new JsonArray();
        JsonArray beacons = new JsonArray();
        for (JsonObject place : within) {
            boolean beacon = place.has("uuid");
            if (type.isEmpty() || type.equals(beacon ? "BEACON" : "GEOFENCE")) {
                (beacon ? beacons : geo).add(place);
            }
        }
        JsonObject answer = object("trackedRadius", (long) radius);
        answer.add("pelvatixDtoList", geo);
        answer.add("beaconsDtoList", beacons);
        return answer;
    }

    /** The tags of the ids given. */
    private JsonArray tags(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonObject tag : tags) {
            if (ids != null && ids.contains(tag.get("id"))) {
                list.add(tag);
            }
        }
        return list;
    }

    /** The distance in metres from the position to the place or message (on a sphere). */
    private static double metres(double latitude, double longitude, JsonObject at) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(at.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(at.get("longitude").getAsDouble() - longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The request's data: its body's "data" (POST) or its query (GET). */
    private static JsonObject data(Request request) {
        if ("POST".equals(request.method)) {
            return new JsonParser().parse(request.body).getAsJsonObject().getAsJsonObject("data");
        }
        JsonObject data = new JsonObject();
        StandInServer.params(request.query).forEach(data::addProperty);
        return data;
    }

    private static Reply error(int code, String message) {
        JsonArray errors = new JsonArray();
        errors.add(object("code", code, "message", message, "type", "ERROR"));
        JsonObject error = object("status", "ResponseError");
        error.add("data", wrap("ResponseErrorMessage", errors));
        return Reply.json(error.toString());
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static JsonObject tag(long id, String name) {
        return object("id", id, "name", name, "typeId", CATEGORIES);
    }

    private static JsonArray array(long... values) {
        JsonArray array = new JsonArray();
        for (long value : values) {
            array.add(value);
        }
        return array;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    /** An object of the names and values given in turn (strings or numbers). */
    private static JsonObject object(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            object.add((String) namesAndValues[i],
                    value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
        }
        return object;
    }
}
