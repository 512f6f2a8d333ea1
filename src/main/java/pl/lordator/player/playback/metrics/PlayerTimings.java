/*
 * Records when the document, player and play-ready events arrive and derives tprTime, from
 * document ready to player ready, and tpprTime, from player ready to play ready.
 */
package pl.lordator.player.playback.metrics;

import pl.lordator.analytics.event.video.KropkaEvent;

/**
 * Player times for document ready, player ready, player play ready.
 */
public final class PlayerTimings {

    private long documentReadyTime;
    private long tprTime;
    private long playerReadyTime;
    private long tpprTime;

    public final void timeEvent(KropkaEvent kropkaEvent) {
        switch (kropkaEvent.getKropkaEventType()) {
            case DOCUMENT_READY:
                documentReadyTime = System.currentTimeMillis();
                break;
            case PLAYER_READY:
                playerReadyTime = System.currentTimeMillis();
                // If no DOCUMENT_READY was timed, documentReadyTime is still 0 and tprTime holds
                // the raw clock value.
                tprTime = System.currentTimeMillis() - documentReadyTime;
                break;
            case PLAYER_PLAY_READY:
                tpprTime = System.currentTimeMillis() - playerReadyTime;
                break;
        }
    }

    public final long getTprTime() {
        return tprTime;
    }

    public final long getTpprTime() {
        return tpprTime;
    }
}
