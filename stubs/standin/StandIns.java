package standin;

import java.io.Closeable;
import java.io.IOException;

import standin.ads.AdServer;
import standin.consent.ConsentServer;
import standin.coupons.CouponBackend;
import standin.gemius.GemiusServer;
import standin.news.NewsApiServer;
import standin.video.VideoServers;

/**
 * Stand-ins for every outside server that the app calls (not the real services): one proxy on
 * 127.0.0.1 (StandInServer), which this JVM reaches every host through, and the stand-in of each
 * server answering there for its hosts.
 * Run alone: java -cp target/classes:(gson jar) standin.StandIns 8765
 */
public final class StandIns implements Closeable {

    public final StandInServer proxy;
    public final NewsApiServer news;
    public final GemiusServer gemius;
    public final ConsentServer consent;
    public final CouponBackend coupons;
    public final VideoServers video;
    public final AdServer ads;

    public StandIns() throws Exception {
        this(0);
    }

    public StandIns(int port) throws Exception {
        proxy = new StandInServer(port);
        news = new NewsApiServer(proxy);
        gemius = new GemiusServer(proxy);
        consent = new ConsentServer(proxy);
        coupons = new CouponBackend(proxy);
        video = new VideoServers(proxy);
        ads = new AdServer(proxy);
    }

    public static void main(String[] args) throws Exception {
        StandIns standIns = new StandIns(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in servers on 127.0.0.1:" + standIns.proxy.getPort());
    }

    @Override
    public void close() throws IOException {
        proxy.close();
    }
}
