/*
 * Holds the blocked-account list from the last collector reply and drops it one minute after
 * blocking began. The deadline is checked only when onNewEvents runs, which happens before each
 * send.
 */
package pl.lordator.player.events.collector;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BlockedAccountsTracker {

    private static final long BLOCK_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(1);
    private List<String> blockedAccounts;
    private boolean blocked;
    private long blockedUntilMillis;

    /**
     * Example: blocking at t=0 sets a deadline of 60000 ms. A call at 61000 clears the list, so
     * the next report goes out without it.
     */
    public final void onNewEvents() {
        if (blocked && blockedUntilMillis > 0 && blockedUntilMillis < System.currentTimeMillis()) {
            reset();
        }
    }

    public final void setBlockedAccounts(List<String> blockedAccounts) {
        this.blockedAccounts = blockedAccounts;

        if (blockedAccounts == null || blockedAccounts.isEmpty()) {
            blocked = false;
            blockedUntilMillis = 0;
        } else {
            // A further non-empty list while already blocked replaces the list but keeps the first
            // deadline.
            if (!blocked) {
                blocked = true;
                blockedUntilMillis = System.currentTimeMillis() + BLOCK_DURATION_MILLIS;
            }
        }
    }

    public final List<String> getBlockedAccounts() {
        return blockedAccounts;
    }

    private void reset() {
        blocked = false;
        blockedAccounts = null;
        blockedUntilMillis = 0;
    }

    public final void release() {
        reset();
    }
}
