/*
 * Builds its message from the type of each stream, each followed by a comma and a space. Types A
 * and B give "A, B, ", and an empty list gives an empty message.
 */
package pl.lordator.player.playlist;

import java.util.List;

import pl.lordator.feed.model.media.VideoStream;

public final class PlaylistValidationException extends Exception {

    private static String describeErrors(List<VideoStream> streams) {
        String missingTypes = "";
        for (VideoStream videoStream : streams) {
            missingTypes += videoStream.getType() + ", ";
        }
        return missingTypes;
    }

    public PlaylistValidationException(List<VideoStream> errors) {
        super(describeErrors(errors));
    }
}
