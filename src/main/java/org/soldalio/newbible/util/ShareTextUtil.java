/*
 * Turns verse records into shareable plain text, stripping their HTML through SpannedUtil and
 * naming books through ChapterCache. One form handles verses from anywhere, one per entry. The
 * other builds a single heading of compressed verse ranges for one chapter, followed by the verse
 * lines. The chapter heading and the body are built in the same pass, with range breaks found by
 * comparing each position to the one before it.
 */
package org.soldalio.newbible.util;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * Plain text of selected verses for the clipboard and for sharing.
 */
public abstract class ShareTextUtil {

    private static String plainText(Text text) {
        // The markup is rendered away and the result trimmed, so spaces or line breaks at either
        // end of a verse do not reach the shared text.
        return SpannedUtil.fromHtml(text.getText()).toString().trim();
    }

    /**
     * Verses from anywhere, e.g. search results: each as "Book 3:16" on one line and its text on
     * the next, separated by a blank line.
     */
    public static String prepareText(List<Text> texts) {
        StringBuilder builder = new StringBuilder();
        for (Text text : texts) {
            // The separator goes before every entry but the first, so the text starts and ends
            // with no blank line; an empty list gives "".
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            builder.append(ChapterCache.getInstance().getChapterNameById(text.getChapter_id()))
                    .append(' ').append(text.getChapter_num())
                    .append(':').append(text.getPosition())
                    .append('\n').append(plainText(text));
        }
        return builder.toString();
    }

    /**
     * Verses of one chapter, in the given order: a heading such as "Book 3:1-4,6", then the
     * texts, each on its own line and led by its verse number when withPositions is set.
     */
    public static String prepareText(List<Text> texts, long chapterId, int chapterNum, boolean withPositions) {
        StringBuilder heading = new StringBuilder();
        StringBuilder body = new StringBuilder();
        int rangeStart = -1;
        int previous = -1;
        for (Text text : texts) {
            int position = text.getPosition();
            // A range is broken whenever a position is not one more than the last. Positions
            // 1,2,3,4,6 give "1-4,6", unsorted 6,1 give "6,1", and a repeated 3,3 gives "3,3". On
            // the first verse rangeStart is -1, so appendRange writes nothing.
            if (rangeStart < 0 || position != previous + 1) {
                appendRange(heading, rangeStart, previous);
                rangeStart = position;
            }
            previous = position;

            // Each verse starts with a line break, which also separates the heading from the first
            // verse.
            body.append('\n');
            if (withPositions) {
                body.append(position).append(' ');
            }
            body.append(plainText(text));
        }
        // Flushes the range still open after the loop; with no texts it writes nothing and the
        // result is only "Book 3:".
        appendRange(heading, rangeStart, previous);
        return ChapterCache.getInstance().getChapterNameById(chapterId) + " " + chapterNum + ":" + heading + body;
    }

    private static void appendRange(StringBuilder heading, int start, int end) {
        if (start < 0) {
            return;
        }
        if (heading.length() > 0) {
            heading.append(',');
        }
        heading.append(start);
        // A range of one verse shows as the bare number, e.g. "6" rather than "6-6".
        if (end > start) {
            heading.append('-').append(end);
        }
    }
}
