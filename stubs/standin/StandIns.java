package standin;

import java.io.Closeable;
import java.io.IOException;

import standin.news.NewsApiServer;

/**
 * Stand-ins for every outside server that the app calls (not the real services): one proxy on
 * 127.0.0.1 (StandInServer), which this JVM reaches every host through, and the stand-in of each
 * server answering there for its hosts.
 * Run alone: java -cp target/classes:(gson jar) standin.StandIns 8765
 */
public final class StandIns implements Closeable {

    public final StandInServer proxy;
    public final NewsApiServer news;
    public final standin.ads.AdServer ads;

    public StandIns() throws Exception {
        this(0);
    }

    public StandIns(int port) throws Exception {
        proxy = new StandInServer(port);
        news = new NewsApiServer(proxy);
        ads = new standin.ads.AdServer(proxy);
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
