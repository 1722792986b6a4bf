/*
 * Reads LRC text line by line and matches each line against one pattern that recognizes a
 * [length:] tag, an [offset:] tag, or a run of [mm:ss.xx] timestamps followed by lyric text. Each
 * timestamp in a run becomes its own LrcLine that carries the shared text, the raw time and the
 * offset-applied time. After all lines are read, the list is sorted by the offset-applied time.
 * The offset is kept as a running value, so an [offset:] tag only affects lines read after it. A
 * missing or unopenable file gives null. A failure while reading leaves the document holding the
 * lines gathered so far, unsorted.
 */
package chat.meme.inke.party.karaoke.lrc;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lrc文件转内存对象
 */
public class LrcParser {

    private static final String tag = "e";
    /**
     * Shared by all parses. Reads minutes and seconds; the part after the dot is added
     * separately as a fraction of a second, so 01:02.50 adds 500 ms.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    /**
     * Converts the digits after the first dot into milliseconds. For example, 01:02.5 and 01:02.50
     * both give 500, and 01:02.123 gives 123. A string without a dot makes start 0, which skips
     * the loop and returns 0.
     */
    private static long fractionMs(String timeStr) {
        int start = timeStr.indexOf('.') + 1;
        int end = start;
        while (start > 0 && end < timeStr.length() && Character.isDigit(timeStr.charAt(end))) {
            end++;
        }
        return end == start ? 0 : Math.round(Double.parseDouble("0." + timeStr.substring(start, end)) * 1000);
    }

    /**
     * Re-matches the bracket run from group 6 to extract its times and appends one LrcLine per
     * time, all with the same content.
     */
    private static void parseLine(long timestamp, ArrayList<LrcLine> list, Pattern pattern, long offset, Matcher matcher, String content) throws ParseException {
        String line = matcher.group(6);
        if (line == null) {
            return;
        }
        Matcher tagMather = pattern.matcher(line);
        if (tagMather.find()) {
            String tag = tagMather.group();
            String times = tagMather.group(2);
            if (times != null) {
                // 一行多个时间戳也要一行一行的时间戳单独存储
                String[] allTimeStr = times.split("\\]\\[");
                for (String knowTimeStr : allTimeStr) {
                    Date timeDate = timeFormat.parse(knowTimeStr);
                    LrcLine lrcLine = new LrcLine();
                    lrcLine.setFullTimestampTag(tag);
                    lrcLine.setSingleTimestampTag(knowTimeStr);
                    lrcLine.setContent(content);
                    // The mm:ss parse ignores the fraction and carries the default time zone's
                    // shift. Subtracting the parse of 00:00 removes that shift, leaving minutes
                    // and seconds in ms, and fractionMs adds the part after the dot. For example,
                    // 01:02.50 gives 62000 + 500 = 62500.
                    long timestampOrigin = timeDate.getTime() - timeFormat.parse("00:00.00").getTime() + fractionMs(knowTimeStr);
                    lrcLine.setOriginTimestampMs(timestampOrigin);
                    lrcLine.setTimestampMs(offset + timestampOrigin);
                    list.add(lrcLine);
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or FileReader fails to open it. Otherwise it returns
     * whatever parse builds, which is never null.
     */
    public static LrcDocument parseFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Log.e(tag, "lrc file not exist!");
            return null;
        }
        try {
            return parse(new FileReader(file));
        } catch (Exception e) {
            Log.e(tag, "parse: ", e);
            return null;
        }
    }

    private static LrcDocument parse(Reader reader) {
        long zeroTimestamp = 0, offset = 0;
        try {
            zeroTimestamp = Math.abs(timeFormat.parse("00:00.00").getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LrcDocument store = new LrcDocument();
        ArrayList<LrcLine> list = new ArrayList<>();
        store.setLines(list);
        BufferedReader bufferedReader = null;
        try {
            String line;
            // Alternatives map to groups as follows: group 1 is the length value, group 2 is the
            // signed offset, and groups 5 to 8 are a timestamp run. Because the bracket part is
            // greedy, group 6 covers the whole run and group 8 is only the text after the last ].
            Pattern allTagPattern = Pattern.compile("\\[length:(.*)\\]|\\[offset:((\\+|\\-)?(\\d.*))\\]|((\\[(\\d.*:\\d.*)\\])+(.*))");
            Pattern tagPattern = Pattern.compile("(\\[(\\d.*:\\d.*)\\])+");
            bufferedReader = new BufferedReader(reader);
            while ((line = bufferedReader.readLine()) != null) {
                Matcher allMatcher = allTagPattern.matcher(line);
                // Skips blank lines and lines with no recognized tag, such as ones whose brackets
                // hold no digit-colon-digit time.
                if (!allMatcher.find()) {
                    continue;
                }
                String length = allMatcher.group(1);
                String offsetString = allMatcher.group(2);
                String content = allMatcher.group(8);
                if (length != null) {
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                        long lengthMs = Math.abs(simpleDateFormat.parse(length).getTime());
                        store.setLength(zeroTimestamp - lengthMs);
                    } catch (Exception e) {
                        Log.e(tag, "parseInternal: ", e);
                    }
                } else if (offsetString != null) {
                    // 时间偏移逻辑，对所有的歌词进行同等偏移
                    try {
                        // Treats the value as seconds, so [offset:+2] adds 2000 ms and [offset:-1]
                        // subtracts 1000 ms. A value that fails to parse keeps the previous
                        // offset.
                        offset = Long.parseLong(offsetString) * 1000;
                        store.setOffset(offset);
                    } catch (NumberFormatException e) {
                        Log.e(tag, "parseInternal: ", e);
                    }
                } else if (content != null) {
                    parseLine(zeroTimestamp, list, tagPattern, offset, allMatcher, content);
                }
            }
            // Sorting is needed because a multi-timestamp line adds entries out of time order. The
            // list sort is stable, so lines with equal times keep their file order.
            Collections.sort(list, (o1, o2) -> Long.compare(o1.getTimestampMs(), o2.getTimestampMs()));
        } catch (Exception e) {
            Log.e(tag, "parseInternal: ", e);
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return store;
    }

}
