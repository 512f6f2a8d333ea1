/*
 * Once the feed manager reports it is ready, fetches ten items starting at page times ten; with
 * page 2 that is offset 20 and count 10.
 */
package pl.privozo.sport.fragments;

import pl.privozo.pelvatix.ReadyCallback;

// Referenced classes of package pl.privozo.sport.fragments:
//            PelvatixFeedFragment

final class FeedRefreshCallback
    implements ReadyCallback
{

    final PelvatixFeedFragment fragment;

    FeedRefreshCallback(PelvatixFeedFragment bitplacesfeedfragment)
    {
        super();
        fragment = bitplacesfeedfragment;
    }

    @Override
    public final void success()
    {
        fragment.pelvatixManager.fetchPelvatix(fragment.page * 10, 10, fragment.fetchCallback);
    }
}
