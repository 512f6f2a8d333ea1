package standin.ads;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in for the splash and the sponsoring ad servers (not the real service), answering on the
 * stand-in proxy (StandInServer) for csr.adserver.example (splash) and csr.example (sponsoring).
 * csr.json answers the ad booked for the request's area and slot0 (no campaign: an empty answer),
 * in the template form the ad libraries parse: its image, its impression pixels (audit, audit2),
 * its view pixel (actioncount + "view?time") and its click address, all on the asking host and
 * named by area and slot. It serves the image as a plain PNG of the ad's size, keeps every pixel hit
 * it gets, and answers the click address with a line naming the partner and its landing address.
 */
public final class AdServer {

    private static final String BASE = "/_s/csr-006/";
    private static final Campaign[] CAMPAIGNS = {
            new Campaign("splash", "splash", "Sklep Kibica", 360, 640, 2, 0xff1b5e20, 20180301120000L),
            new Campaign("sponsoring", "flat-belkagorna", "Bukmacher Gol", 360, 60, 0, 0xff003366, 20180305090000L)};

    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    public AdServer(StandInServer proxy) {
        proxy.on("csr.adserver.example" + BASE, this::handle);
        proxy.on("csr.example" + BASE, this::handle);
    }

    /** The pixel hits received so far, each as "area/slot kind" (kind: audit, audit2 or view). */
    public List<String> getHits() {
        return new ArrayList<>(hits);
    }

    private Reply handle(Request request) {
        String[] path = request.path.substring(BASE.length()).split("/");
        if (path.length == 1 && path[0].equals("csr.json")) {
            if (request.param("site") == null || request.param("ver") == null) {
                return Reply.status(400);
            }
            Campaign campaign = campaign(request.param("area"), request.param("slot0"));
            return Reply.json(campaign == null ? "{\"ads\":[{\"type\":\"empty\"}]}" : ad(request.host, campaign).toString());
        }
        Campaign campaign = path.length == 4 ? campaign(path[1], path[2]) : null;
        if (campaign == null) {
            return Reply.status(404);
        } else if (path[0].equals("img") && path[3].equals("ad.png")) {
            return Reply.png(campaign.width, campaign.height, campaign.color);
        } else if (path[0].equals("px") && path[3].matches("audit2?|view")) {
            hits.add(campaign.area + "/" + campaign.slot + " " + path[3]);
            return Reply.png(1, 1, 0);
        } else if (path[0].equals("click") && path[3].equals("go")) {
            return Reply.text(campaign.partner + ": " + request.param("to"));
        }
        return Reply.status(404);
    }

    private static Campaign campaign(String area, String slot) {
        for (Campaign campaign : CAMPAIGNS) {
            if (campaign.area.equals(area) && campaign.slot.equals(slot)) {
                return campaign;
            }
        }
        return null;
    }

    private static JsonObject ad(String host, Campaign campaign) {
        String at = "https://" + host + BASE + "%s/" + campaign.area + "/" + campaign.slot + "/%s";
        JsonObject meta = new JsonObject();
        meta.addProperty("width", campaign.width);
        meta.addProperty("height", campaign.height);
        meta.addProperty("adclick", String.format(at, "click", "go?to="));
        meta.addProperty("actioncount", String.format(at, "px", ""));
        meta.addProperty("ver", Long.toString(campaign.version));
        JsonObject fields = new JsonObject();
        fields.addProperty("audit", String.format(at, "px", "audit"));
        fields.addProperty("audit2", String.format(at, "px", "audit2"));
        fields.addProperty("image", String.format(at, "img", "ad.png"));
        fields.addProperty("click", "http%3A%2F%2Fpartner.example%2F" + campaign.slot);
        fields.addProperty("txt", "Partner: " + campaign.partner);
        fields.addProperty("font_color", "#ffffff");
        fields.addProperty("time", campaign.seconds);
        fields.addProperty("background_color", String.format("#%06x", campaign.color & 0xffffff));
        fields.addProperty("ver", campaign.version);
        JsonObject data = new JsonObject();
        data.add("meta", meta);
        data.add("fields", fields);
        JsonObject ad = new JsonObject();
        ad.addProperty("type", "tpl");
        ad.add("data", data);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        JsonObject answer = new JsonObject();
        answer.add("ads", ads);
        return answer;
    }

    /** An ad booked for an area and slot: its size in dp (also its image's in pixels), display time in s. */
    private static final class Campaign {
        final String area;
        final String slot;
        final String partner;
        final int width;
        final int height;
        final int seconds;
        final int color;
        final long version;

        Campaign(String area, String slot, String partner, int width, int height, int seconds, int color, long version) {
            this.area = area;
            this.slot = slot;
            this.partner = partner;
            this.width = width;
            this.height = height;
            this.seconds = seconds;
            this.color = color;
            this.version = version;
        }
    }
}
