package pl.privozo.api.news.beans;

/**
 * The "loading more" row at the end of a list.
 */
public class Progress implements AdapterItem {

    @Override
    public int getAdapterType() {
        // Like Advert, this row holds no data; only its type matters.
        return 2;
    }
}
