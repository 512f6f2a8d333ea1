package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the IMA ads SDK (not served by any registry for this API): requests the ad tag over
 * HTTP on a thread of its own and reads the answer, which is either a VMAP document (ad rules: one
 * ad break per AdBreak, at "start", "end" or an hh:mm:ss offset, with the VAST inline or behind an
 * AdTagURI) or a single VAST document (one break before the content). Only InLine ads with a
 * MediaFile are kept. The outcome reaches the listeners on the main thread: an AdsManager, or an
 * AdErrorEvent.
 */
public final class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private final List<AdsManager> managers = new CopyOnWriteArrayList<>();
    private final ImaSdkSettings settings;

    AdsLoader(ImaSdkSettings settings) {
        this.settings = settings;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    public void requestAds(final AdsRequest request) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Element root = fetch(request.getAdTagUrl());
                    final boolean adRules = "VMAP".equals(localName(root));
                    final List<AdsManager.AdBreak> breaks = adRules ? readVmap(root) : new ArrayList<AdsManager.AdBreak>();
                    if (!adRules) {
                        breaks.add(new AdsManager.AdBreak(0, readVast(root)));
                    }
                    if (breaks.isEmpty() || breaks.get(0).ads.isEmpty()) {
                        throw new AdError(AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "no ads in " + request.getAdTagUrl());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdsManager manager = new AdsManager(request, breaks, adRules, settings);
                            managers.add(manager);
                            for (AdsLoadedListener listener : loadedListeners) {
                                listener.onAdsManagerLoaded(new AdsManagerLoadedEvent(manager));
                            }
                        }
                    });
                } catch (final AdError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                                listener.onAdError(new AdErrorEvent(error));
                            }
                        }
                    });
                }
            }
        }, "IMA stand-in loader");
        thread.setDaemon(true);
        thread.start();
    }

    /** The content has ended: a post-roll break becomes ready. */
    public void contentComplete() {
        for (AdsManager manager : managers) {
            manager.contentComplete();
        }
    }

    private static Element fetch(String url) throws AdError {
        if (url == null || url.isEmpty()) {
            throw new AdError(AdError.AdErrorCode.INVALID_ARGUMENTS, "no ad tag url");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new AdError(AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, "ad server answered " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    return document.getDocumentElement();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new AdError(AdError.AdErrorCode.ADS_REQUEST_NETWORK_ERROR, String.valueOf(e.getMessage()));
        } catch (AdError e) {
            throw e;
        } catch (Exception e) {
            throw new AdError(AdError.AdErrorCode.UNKNOWN_AD_RESPONSE, String.valueOf(e.getMessage()));
        }
    }

    private static List<AdsManager.AdBreak> readVmap(Element vmap) throws AdError {
        List<AdsManager.AdBreak> breaks = new ArrayList<>();
        for (Element adBreak : descendants(vmap, "AdBreak")) {
            String offset = adBreak.getAttribute("timeOffset");
            float seconds;
            if ("start".equals(offset)) {
                seconds = 0;
            } else if ("end".equals(offset)) {
                seconds = -1;
            } else if (offset.matches("\\d+:\\d+:[\\d.]+")) {
                seconds = (float) clockSeconds(offset);
            } else {
                continue;
            }
            List<Element> inline = descendants(adBreak, "VAST");
            List<Element> tags = descendants(adBreak, "AdTagURI");
            Element vast = !inline.isEmpty() ? inline.get(0) : !tags.isEmpty() ? fetch(tags.get(0).getTextContent().trim()) : null;
            List<Ad> ads = vast == null ? new ArrayList<Ad>() : readVast(vast);
            if (!ads.isEmpty()) {
                breaks.add(new AdsManager.AdBreak(seconds, ads));
            }
        }
        return breaks;
    }

    private static List<Ad> readVast(Element vast) throws AdError {
        if (!"VAST".equals(localName(vast))) {
            throw new AdError(AdError.AdErrorCode.UNKNOWN_AD_RESPONSE, "not a VAST document: " + vast.getNodeName());
        }
        List<Ad> ads = new ArrayList<>();
        for (Element ad : descendants(vast, "Ad")) {
            // A VAST ad without an InLine element, such as a Wrapper ad, is skipped in this stub,
            // unlike the IMA SDK, which follows a wrapper's ad tag to the inline ad it points to.
            List<Element> inline = descendants(ad, "InLine");
            List<Element> files = inline.isEmpty() ? new ArrayList<Element>() : descendants(inline.get(0), "MediaFile");
            if (files.isEmpty()) {
                continue;
            }
            Element file = files.get(0);
            for (Element candidate : files) {
                if ("video/mp4".equals(candidate.getAttribute("type"))) {
                    file = candidate;
                    break;
                }
            }
            String duration = text(inline.get(0), "Duration");
            ads.add(new Ad(ad.getAttribute("id"), text(inline.get(0), "AdSystem"), text(inline.get(0), "AdTitle"),
                    duration == null ? 0 : clockSeconds(duration), file.getAttribute("type"), file.getTextContent().trim()));
        }
        for (int i = 0; i < ads.size(); i++) {
            ads.get(i).adPodInfo = new AdPodInfo(i + 1, ads.size());
        }
        return ads;
    }

    private static double clockSeconds(String clock) {
        String[] parts = clock.trim().split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
    }

    private static String text(Element parent, String name) {
        List<Element> found = descendants(parent, name);
        return found.isEmpty() ? null : found.get(0).getTextContent().trim();
    }

    private static List<Element> descendants(Element parent, String localName) {
        List<Element> found = new ArrayList<>();
        NodeList all = parent.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Node node = all.item(i);
            if (localName.equals(localName(node))) {
                found.add((Element) node);
            }
        }
        return found;
    }

    private static String localName(Node node) {
        String name = node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }
}
