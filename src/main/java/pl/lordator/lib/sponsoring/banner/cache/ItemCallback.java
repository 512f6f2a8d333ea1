/*
 * Receives the next ad item on success, or a bare failure signal.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import pl.lordator.lib.sponsoring.model.AdItem;

interface ItemCallback
{
    void onSuccess(AdItem item);

    void onFail();
}
