/*
 * Builds six chapters mixing free, bought and locked ones, and checks the list, count, summed
 * price and edge titles that ChapterParams.buildChapterParams returns.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.norsarex.reader.widget.page.TxtChapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The batch purchase list: only chapters neither free nor bought are counted and priced. */
public class ChapterParamsTest {

    /**
     * The free flag sets vip and bought sets paid, so a chapter is locked only when both are
     * false.
     */
    private static TxtChapter chapter(String id, boolean free, boolean bought, int units) {
        TxtChapter chapter = new TxtChapter();
        chapter.setChapterId(id);
        chapter.setTitle("第" + id + "章");
        chapter.setVip(free);
        chapter.setPaid(bought);
        chapter.setUnitCount(units);
        return chapter;
    }

    @Test
    public void skipsFreeAndBoughtChaptersAndStopsAtTheEnd() {
        List<TxtChapter> chapters = new ArrayList<>();
        chapters.add(chapter("1", true, false, 1));
        chapters.add(chapter("2", false, true, 4));
        chapters.add(chapter("3", false, false, 2));
        chapters.add(chapter("4", true, false, 1));
        chapters.add(chapter("5", false, false, 3));
        chapters.add(chapter("6", false, false, 1));

        Map<String, String> two = ChapterParams.buildChapterParams(2, 1, chapters);
        // Chapters 3 and 5 are the locked ones taken, priced 2 + 3 = 5 units.
        assertEquals("[3,5]", two.get("list"));
        assertEquals("2", two.get("count"));
        assertEquals("5", two.get("KEY_PRICE_COUNT"));
        assertEquals("第3章", two.get("first"));
        assertEquals("第5章", two.get("end"));

        Map<String, String> all = ChapterParams.buildChapterParams(20, 0, chapters);
        // Here the list ends at the last chapter: three locked ones, priced 2 + 3 + 1 = 6.
        assertEquals("[3,5,6]", all.get("list"));
        assertEquals("3", all.get("count"));
        assertEquals("6", all.get("KEY_PRICE_COUNT"));
    }
}
