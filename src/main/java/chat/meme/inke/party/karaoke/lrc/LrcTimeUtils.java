/*
 * Returns the time of the line that should show at a play time: the first line's time before
 * playback reaches it, otherwise the latest line time not after the play time. Returns -1 for a
 * null or empty list.
 */
package chat.meme.inke.party.karaoke.lrc;

import java.util.List;

public class LrcTimeUtils {
    public static long findLineTimestamp(List<LrcLine> lrcLines, long playTime) {
        if (lrcLines == null || lrcLines.isEmpty()) {
            return -1;
        }
        long timestamp = lrcLines.get(0).getTimestampMs();
        if (playTime == 0 || timestamp > playTime) {
            return timestamp;
        }
        long result = 0, diff = Long.MAX_VALUE;
        for (LrcLine line : lrcLines) {
            long t = line.getTimestampMs();
            if (playTime < t) {
                continue;
            }
            long d = Math.min(playTime - t, diff);
            if (d > diff) {
                break;
            }
            diff = Math.min(playTime - t, diff);
            // Overwritten for every line not after playTime, so it ends on the last such line in
            // list order. With the parser's sorted list, lines at 1000, 5000 and 9000 with
            // playTime 6000 give 5000.
            result = t;
        }
        return result;
    }

}
