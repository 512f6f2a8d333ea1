/*
 * Parses SRT text line by line into SubtitleCue objects on a track. Each non-blank line starts a
 * block and must be its cue number. The next line is split on "-->" into start and end times,
 * which TimeParser reads. The lines after that, up to a blank line or the end of input, become the
 * cue's text.
 */
package pl.lordator.sdk.video.reader;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import pl.lordator.analytics.request.TimeParser;
import pl.lordator.content.collection.SubtitleTrack;
import pl.lordator.feed.model.SubtitleCue;
import pl.lordator.sdk.video.exception.InvalidDataException;
import pl.lordator.sdk.video.exception.WrappedDataException;

/**
 * Reads SRT subtitles: blocks of a cue number, a "00:00:01,000 --> 00:00:02,500" line and text
 * lines, separated by blank lines.
 */
public final class RequestReader {

    /**
     * Adds each cue to the track in file order. Bad format throws InvalidDataException, a failed
     * read WrappedDataException.
     */
    public static void readFromBR(final SubtitleTrack track, final BufferedReader reader) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Removes a byte order mark, which can precede the first cue number, so parseInt
                // sees only digits.
                line = line.replace("\uFEFF", "").trim();
                if (line.isEmpty()) {
                    continue;
                }
                // A block that does not start with a number, such as stray text, throws
                // NumberFormatException, which is turned into InvalidDataException below.
                final int number = Integer.parseInt(line);
                final String times = reader.readLine();
                // A missing line gives an empty array, and a line with no arrow gives one part, so
                // both fail the length check.
                final String[] range = times == null ? new String[0] : times.split("-->");
                if (range.length != 2) {
                    throw new InvalidDataException("Missing time range of cue " + number);
                }
                // Times are stored as the millisecond values of the Dates that TimeParser returns.
                final long start = TimeParser.parse(range[0].trim()).getTime();
                final long end = TimeParser.parse(range[1].trim()).getTime();
                final List<String> text = new ArrayList<>();
                // Text lines are kept untrimmed. The blank line that ends a block is consumed
                // here, and the end of input also ends the last block.
                while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                    text.add(line);
                }
                // Cue numbers are kept as written and are not checked for order or gaps.
                track.add(new SubtitleCue(number, start, end, text));
            }
        } catch (NumberFormatException | ParseException e) {
            throw new InvalidDataException(e.getMessage());
        } catch (IOException e) {
            throw new WrappedDataException(e);
        }
    }
}
