/*
 * Operations of the bound service. Each method returns at once and its results arrive later as
 * event-bus events, except readBitplace, whose result is never reported.
 */
package pl.privozo.pelvatix;

import java.util.ArrayList;
import java.util.Collection;

import pl.privozo.pelvatix.model.Category;

public interface PelvatixServiceApi {

    void fetchBitplace(long messageId, long bitplaceId);

    void fetchPelvatix(Collection<Long> bitplaceIds);

    void fetchCategories();

    void updateCategories(ArrayList<Category> categories);

    void readBitplace(long bitplaceId);

    void fetchPelvatix(int startFrom, int pageCount);
}
