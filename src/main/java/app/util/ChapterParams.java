/*
 * Picks chapters from a chapter list to build request parameters for a batch of chapters. It walks
 * forward from startIndex and skips any chapter that is VIP or paid. It collects up to
 * chapterCount of the remaining ones into a map: the first and last titles, the number taken,
 * their summed unit counts, and a bracketed, comma-separated list of their chapter ids.
 */
package app.util;

import com.norsarex.reader.widget.page.TxtChapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工具类
 */
public final class ChapterParams {
    private ChapterParams() {
        // 工具类不需实例化
    }

    public static final Map<String, String> buildChapterParams(int chapterCount, int startIndex, List<TxtChapter> mChapterList) {
        Intrinsics.checkParameterIsNotNull(mChapterList, "mChapterList");

        Map<String, String> params = new HashMap<>();

        StringBuilder builder = new StringBuilder("[");
        int totalPrice = 0;
        int position = startIndex;
        int index = position;
        boolean hasFirst = false;
        int count = 1;

        // The loop ends after chapterCount chapters are taken or when index reaches the end of the
        // list. For example, with count 2, start 0 and chapters [A free, B VIP, C free], A is
        // taken, B is skipped because position drops then rises again, and C is taken. The result
        // is list "[idA,idC]" and count "2".
        for (; position < startIndex + chapterCount && index != mChapterList.size(); position++) {
            TxtChapter chapter = mChapterList.get(index);
            index++;
            if (chapter.isVip() || chapter.isPaid()) {
                // 跳过的章节不计入数量
                --position;
            } else {
                totalPrice += chapter.getUnitCount();
                if (!hasFirst) {
                    params.put("first", chapter.getTitle());
                    hasFirst = true;
                }//end if
                params.put("end", chapter.getTitle());
                // count is one ahead of the number of chapters taken so far, so this stores the
                // running total including this chapter.
                params.put("count", String.valueOf(count));

                ++count;
                builder.append(chapter.getChapterId()).append(",");
            }//end if
        }//end for-loop

        // Removes the trailing comma after the last id.
        builder.deleteCharAt(builder.length() - 1);
        params.put("list", builder.append("]").toString());
        params.put("KEY_PRICE_COUNT", String.valueOf(totalPrice));
        return params;
    }//end buildChapterParams
}
