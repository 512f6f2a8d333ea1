package pl.privozo.api.news.beans;

/**
 * The advert row of a list.
 */
public class Advert implements AdapterItem {

    @Override
    public int getAdapterType() {
        // Advert has no fields, so this type is all that identifies the row.
        return 3;
    }
}
