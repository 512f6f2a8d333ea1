/*
 * When the feed manager reports it is ready, calls the fragment's fetchFirstPageIfEmpty and does
 * nothing else.
 */
package pl.privozo.sport.fragments;

import pl.privozo.pelvatix.ReadyCallback;

// Referenced classes of package pl.privozo.sport.fragments:
//            PelvatixFeedFragment

final class FeedReloadCallback
    implements ReadyCallback
{

    final PelvatixFeedFragment fragment;

    FeedReloadCallback(PelvatixFeedFragment bitplacesfeedfragment)
    {
        super();
        fragment = bitplacesfeedfragment;
    }

    @Override
    public final void success()
    {
        fragment.fetchFirstPageIfEmpty();
    }
}
