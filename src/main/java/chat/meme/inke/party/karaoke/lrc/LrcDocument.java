/*
 * Carries the list of lyric lines that the parser fills in and returns.
 */
package chat.meme.inke.party.karaoke.lrc;

import java.util.ArrayList;

public class LrcDocument {
    /**
     * The parser sets this list before filling it, so the list it holds ends up populated and
     * sorted.
     */
    private ArrayList<LrcLine> lines;

    public ArrayList<LrcLine> getLines() {
        return lines;
    }

    public void setLines(ArrayList<LrcLine> lines) {
        this.lines = lines;
    }

    public void setOffset(long offsetTime) {

    }

    public void setLength(long length) {

    }
}
