package com.norsarex.reader.widget.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.norsarex.reader.R;
import com.norsarex.reader.model.local.ReadSettingManager;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.util.ScreenUtils;

/**
 * Lays a chapter's text out in pages for the page view and draws them: the title on the first
 * page, then the paragraphs, indented; the chapter title above, the battery, clock and page number
 * below. It keeps the current page for the page animations and moves across chapters, asking the
 * callback for chapter text it lacks and telling it of locked chapters. Subclasses say where the
 * chapters and their text come from.
 */
public abstract class PageLoader {
    // status of the current chapter
    public static final int STATUS_LOADING = 1;   // text asked for, not there yet
    public static final int STATUS_FINISH = 2;    // laid out in pages
    public static final int STATUS_ERROR = 3;     // text could not be read
    public static final int STATUS_LOCKED = 4;    // to be bought before it can be read

    private static final String INDENT = "\u3000\u3000";

    // background and text colour of each page style (ReadSettingManager.pageStyle)
    public static final int[][] PAGE_STYLES = {
            {R.color.nb_read_bg_1, R.color.nb_read_font_1},
            {R.color.nb_read_bg_2, R.color.nb_read_font_2},
            {R.color.nb_read_bg_3, R.color.nb_read_font_3},
            {R.color.nb_read_bg_4, R.color.nb_read_font_4},
            {R.color.nb_read_bg_5, R.color.nb_read_font_5},
    };

    protected final PageView pageView;
    protected final ReadBookBean bookBean;
    protected List<TxtChapter> chapterList = new ArrayList<>();
    private Callback callback;

    private int status = STATUS_LOADING;
    private int currentIndex;
    private List<TxtPage> pageList;
    private TxtPage curPage;
    // page to open once the view has a size
    private int waitingPage;
    private int notifiedIndex = -1;
    // chapters asked of the callback whose text has not come yet
    private final Set<String> requested = new HashSet<>();

    // where the last turn started, for pageCancel
    private int cancelIndex;
    private int cancelStatus;
    private List<TxtPage> cancelPages;
    private TxtPage cancelPage;

    private PageMode pageMode;
    private int pageStyle;
    private boolean nightMode;
    private int bgColor;

    private boolean prepared;
    private int displayWidth;
    private int displayHeight;
    private final int marginWidth;
    private final int marginHeight;
    // the battery (outline and knob) and the gap before the clock
    private final float batteryWidth;
    private final float batteryHeight;
    private final float batteryKnob;
    private final float timeGap;
    private int visibleWidth;
    private int visibleHeight;
    private int textInterval;
    private int titleInterval;
    private int textPara;
    private int titlePara;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint batteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();

    private int batteryLevel = 100;
    private String time;

    protected PageLoader(PageView pageView, ReadBookBean bookBean) {
        this.pageView = pageView;
        this.bookBean = bookBean;
        ReadSettingManager settings = ReadSettingManager.getInstance();
        pageMode = settings.getPageMode();
        pageStyle = settings.getPageStyle();
        nightMode = settings.isNightMode();
        marginWidth = ScreenUtils.dpToPx(15);
        marginHeight = ScreenUtils.dpToPx(28);
        batteryWidth = ScreenUtils.dpToPx(20);
        batteryHeight = ScreenUtils.dpToPx(10);
        batteryKnob = ScreenUtils.dpToPx(2);
        timeGap = ScreenUtils.dpToPx(6);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        tipPaint.setTextSize(ScreenUtils.spToPx(12));
        applyTextSize(ScreenUtils.spToPx(settings.getTextSize()));
        applyColors();
        time = formatTime();
    }

    /** The reader's chapter list as the book server gives it. */
    public abstract List<ReadBookChapterBean> getChapters();

    public abstract void setChapters(List<ReadBookChapterBean> chapters);

    /** Whether the chapter's text is at hand. */
    protected abstract boolean hasChapterData(TxtChapter chapter);

    protected abstract BufferedReader getChapterReader(TxtChapter chapter) throws IOException;

    public interface Callback {
        /** Text is wanted for these chapters; refresh() (or loadChapter) once it is saved. */
        void onChaptersRequested(ArrayList<TxtChapter> requestChapters);

        /** A locked chapter was reached: it must be bought (or the user log in) first. */
        void onChapterRequested(TxtChapter chapter, int index);

        void onChapterChanged(int index);

        void onChaptersLoaded(List<TxtChapter> chapters);

        /** Pages in the current chapter (0 while it has none laid out). */
        void onChapterCountChanged(int count);

        /** The current page within the chapter. */
        void onSeekProgress(int page);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getStatus() {
        return status;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentPage() {
        return curPage != null ? curPage.position : 0;
    }

    public List<TxtChapter> getChapterList() {
        return chapterList;
    }

    public ReadBookBean getBookBean() {
        return bookBean;
    }

    public int getMarginHeight() {
        return marginHeight;
    }

    /** A new chapter list: the chapter waiting for one (or for its lock to go) is opened. */
    protected void setChapterList(List<TxtChapter> list) {
        chapterList = list;
        if (callback != null) {
            callback.onChaptersLoaded(list);
        }
        if (list.isEmpty()) {
            return;
        }
        if (currentIndex >= list.size()) {
            currentIndex = list.size() - 1;
        }
        TxtChapter chapter = list.get(currentIndex);
        if (status == STATUS_LOADING || status == STATUS_ERROR
                || (status == STATUS_LOCKED && (chapter.isPaid() || chapter.isVip()))) {
            openCurrentChapter(waitingPage);
            drawCurrentPage();
        }
    }

    // ---- moving around the book

    /** Opens the chapter at its first page. */
    public void loadChapter(int index) {
        currentIndex = index;
        if (index < chapterList.size()) {
            requested.remove(chapterList.get(index).getChapterId());
        }
        openCurrentChapter(0);
        drawCurrentPage();
    }

    /** Goes to the page of the current chapter (seek bar, saved position). */
    public void openChapter(int page) {
        if (status == STATUS_FINISH && page >= 0 && page < pageList.size()) {
            curPage = pageList.get(page);
            if (callback != null) {
                callback.onSeekProgress(page);
            }
            drawCurrentPage();
        }
    }

    /** Opens the current chapter again, with its text if it has come meanwhile. */
    public void refresh() {
        openCurrentChapter(curPage != null ? curPage.position : waitingPage);
        drawCurrentPage();
    }

    public boolean hasPrevChapter() {
        return currentIndex > 0 && currentIndex - 1 < chapterList.size();
    }

    public boolean hasNextChapter() {
        return currentIndex + 1 < chapterList.size();
    }

    public boolean prevChapter() {
        if (!hasPrevChapter()) {
            return false;
        }
        currentIndex--;
        openCurrentChapter(0);
        drawCurrentPage();
        return true;
    }

    public boolean nextChapter() {
        if (!hasNextChapter()) {
            return false;
        }
        currentIndex++;
        openCurrentChapter(0);
        drawCurrentPage();
        return true;
    }

    /** Turns to the previous page (the last of the chapter before at a chapter's start). */
    public boolean prev() {
        if (status == STATUS_FINISH && curPage.position > 0) {
            saveCancelState();
            curPage = pageList.get(curPage.position - 1);
            if (callback != null) {
                callback.onSeekProgress(curPage.position);
            }
        } else if (hasPrevChapter()) {
            saveCancelState();
            currentIndex--;
            openCurrentChapter(-1);
        } else {
            return false;
        }
        drawPage(pageView.getNextBitmap(), false);
        return true;
    }

    /** Turns to the next page (the first of the next chapter at a chapter's end). */
    public boolean next() {
        if (status == STATUS_FINISH && curPage.position + 1 < pageList.size()) {
            saveCancelState();
            curPage = pageList.get(curPage.position + 1);
            if (callback != null) {
                callback.onSeekProgress(curPage.position);
            }
        } else if (hasNextChapter()) {
            saveCancelState();
            currentIndex++;
            openCurrentChapter(0);
        } else {
            return false;
        }
        drawPage(pageView.getNextBitmap(), false);
        return true;
    }

    /** The turn was taken back: the page before it is current again. */
    public void pageCancel() {
        boolean chapterBack = cancelIndex != currentIndex;
        currentIndex = cancelIndex;
        status = cancelStatus;
        pageList = cancelPages;
        curPage = cancelPage;
        if (chapterBack) {
            notifyChapterChanged();
            notifyPages();
        } else if (callback != null) {
            callback.onSeekProgress(getCurrentPage());
        }
    }

    private void saveCancelState() {
        cancelIndex = currentIndex;
        cancelStatus = status;
        cancelPages = pageList;
        cancelPage = curPage;
    }

    /**
     * Makes chapter currentIndex current at page (-1: its last): laid out if its text is here,
     * asked of the callback if not, reported if locked. Draws nothing.
     */
    private void openCurrentChapter(int page) {
        pageList = null;
        curPage = null;
        waitingPage = page;
        if (currentIndex >= chapterList.size()) {
            // no chapter list yet
            status = STATUS_LOADING;
            return;
        }
        TxtChapter chapter = chapterList.get(currentIndex);
        notifyChapterChanged();
        if (!chapter.isPaid() && !chapter.isVip()) {
            status = STATUS_LOCKED;
            notifyPages();
            if (callback != null) {
                callback.onChapterRequested(chapter, currentIndex);
            }
        } else if (!hasChapterData(chapter)) {
            status = STATUS_LOADING;
            notifyPages();
            requestChapters();
        } else {
            layoutChapter(chapter, page);
            notifyPages();
        }
    }

    private void layoutChapter(TxtChapter chapter, int page) {
        if (!prepared) {
            // laid out once the view has its size
            status = STATUS_LOADING;
            return;
        }
        try {
            pageList = paginate(chapter, getChapterReader(chapter));
            requested.remove(chapter.getChapterId());
            status = STATUS_FINISH;
            curPage = pageList.get(page < 0 || page >= pageList.size() ? pageList.size() - 1 : page);
        } catch (IOException e) {
            e.printStackTrace();
            status = STATUS_ERROR;
        }
    }

    /** Asks for the current chapter's text, and for the next chapter's if it is readable too. */
    private void requestChapters() {
        if (callback == null) {
            return;
        }
        ArrayList<TxtChapter> chapters = new ArrayList<>();
        for (int i = currentIndex; i < chapterList.size() && i <= currentIndex + 1; i++) {
            TxtChapter chapter = chapterList.get(i);
            if ((chapter.isPaid() || chapter.isVip()) && !hasChapterData(chapter)
                    && requested.add(chapter.getChapterId())) {
                chapters.add(chapter);
            }
        }
        if (!chapters.isEmpty()) {
            callback.onChaptersRequested(chapters);
        }
    }

    private void notifyChapterChanged() {
        if (callback != null && notifiedIndex != currentIndex) {
            notifiedIndex = currentIndex;
            callback.onChapterChanged(currentIndex);
        }
    }

    private void notifyPages() {
        if (callback != null) {
            callback.onChapterCountChanged(status == STATUS_FINISH ? pageList.size() : 0);
            callback.onSeekProgress(getCurrentPage());
        }
    }

    // ---- loading page

    /** The reader calls it as a download starts, while the loading page is already up. */
    public void showLoadingPage() {
        if (status != STATUS_LOADING) {
            status = STATUS_LOADING;
            pageList = null;
            curPage = null;
            drawCurrentPage();
        }
    }

    /**
     * Loading stopped (the reader calls it when a download failed): the chapter is shown if its
     * text came, else the page says it could not be loaded; it is asked for again when opened.
     */
    public void hideLoadingPage() {
        requested.clear();
        if (status != STATUS_LOADING || currentIndex >= chapterList.size()) {
            return;
        }
        TxtChapter chapter = chapterList.get(currentIndex);
        if (hasChapterData(chapter)) {
            layoutChapter(chapter, waitingPage);
        } else {
            status = STATUS_ERROR;
        }
        notifyPages();
        drawCurrentPage();
    }

    // ---- settings

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        ReadSettingManager.getInstance().setTextSize(textSize);
        applyTextSize(ScreenUtils.spToPx(textSize));
        if (status == STATUS_FINISH) {
            refresh();
        } else {
            drawCurrentPage();
        }
    }

    public void setPageMode(PageMode pageMode) {
        ReadSettingManager.getInstance().setPageMode(pageMode);
        this.pageMode = pageMode;
        if (prepared) {
            pageView.setPageMode(pageMode);
        }
        drawCurrentPage();
    }

    /** Index of the page background (R.color.nb_read_bg_1 ...). */
    public void setPageStyle(int pageStyle) {
        ReadSettingManager.getInstance().setPageStyle(pageStyle);
        this.pageStyle = pageStyle;
        applyColors();
        drawCurrentPage();
    }

    public void setNightMode(boolean nightMode) {
        ReadSettingManager.getInstance().setNightMode(nightMode);
        this.nightMode = nightMode;
        applyColors();
        drawCurrentPage();
    }

    private void applyTextSize(int textSize) {
        int titleSize = textSize + ScreenUtils.spToPx(4);
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(titleSize);
        textInterval = textSize / 2;
        titleInterval = titleSize / 2;
        textPara = textSize;
        titlePara = titleSize;
    }

    private void applyColors() {
        int bg = nightMode ? R.color.nb_read_bg_night : PAGE_STYLES[pageStyle][0];
        int text = nightMode ? R.color.nb_read_font_night : PAGE_STYLES[pageStyle][1];
        bgColor = ContextCompat.getColor(pageView.getContext(), bg);
        int textColor = ContextCompat.getColor(pageView.getContext(), text);
        textPaint.setColor(textColor);
        titlePaint.setColor(textColor);
        tipPaint.setColor(textColor);
        batteryPaint.setColor(textColor);
        bgPaint.setColor(bgColor);
        pageView.setBgColor(bgColor);
    }

    // ---- battery and clock

    public void updateBattery(int level) {
        batteryLevel = level;
        drawTips();
    }

    public void updateTime() {
        time = formatTime();
        drawTips();
    }

    private static String formatTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    private void drawTips() {
        if (prepared) {
            pageView.turnPage(true);
        }
    }

    // ---- layout and drawing

    /** The view's size: pages are laid out for it and the page animation made for it. */
    public void prepareDisplay(int w, int h) {
        displayWidth = w;
        displayHeight = h;
        visibleWidth = w - marginWidth * 2;
        visibleHeight = h - marginHeight * 2;
        prepared = true;
        pageView.setPageMode(pageMode);
        if (status == STATUS_FINISH || status == STATUS_LOADING) {
            int page = status == STATUS_FINISH ? curPage.position : waitingPage;
            if (currentIndex < chapterList.size() && hasChapterData(chapterList.get(currentIndex))) {
                layoutChapter(chapterList.get(currentIndex), page);
                notifyPages();
            }
        }
        drawCurrentPage();
    }

    private void drawCurrentPage() {
        if (prepared) {
            pageView.turnPage(false);
        }
    }

    /** Draws the current page into bitmap; isUpdate: only the battery and clock changed. */
    public void drawPage(Bitmap bitmap, boolean isUpdate) {
        Bitmap bg = pageView.getBgBitmap();
        Canvas bgCanvas = null;
        if (bg != null) {
            bgCanvas = new Canvas(bg);
            drawBackground(bgCanvas, isUpdate);
        }
        if (!isUpdate && bitmap != null) {
            // every page animation but scrolling draws the page on its background bitmap
            drawContent(bitmap == bg ? bgCanvas : new Canvas(bitmap));
        }
        pageView.invalidate();
    }

    private void drawBackground(Canvas canvas, boolean isUpdate) {
        float tipSize = tipPaint.getTextSize();
        float footer = displayHeight - marginHeight / 2f;
        if (!isUpdate) {
            canvas.drawColor(bgColor);
            if (currentIndex < chapterList.size()) {
                String title = StringUtils.INSTANCE.convertText(chapterList.get(currentIndex).getTitle());
                title = title.substring(0, fitChars(tipPaint, title, 0, visibleWidth * 2 / 3));
                canvas.drawText(title, marginWidth, marginHeight / 2f + tipSize / 3, tipPaint);
            }
            if (status == STATUS_FINISH) {
                String page = (curPage.position + 1) + "/" + pageList.size();
                canvas.drawText(page, displayWidth - marginWidth - tipPaint.measureText(page),
                        footer + tipSize / 3, tipPaint);
            }
        } else {
            // only the battery and clock at the bottom left are painted again
            canvas.drawRect(0, displayHeight - marginHeight, displayWidth / 2f, displayHeight, bgPaint);
        }
        // battery: an outline with its knob, filled to the level
        float bw = batteryWidth;
        float bh = batteryHeight;
        float knob = batteryKnob;
        float left = marginWidth;
        float top = footer - bh / 2;
        batteryPaint.setStyle(Paint.Style.STROKE);
        batteryPaint.setStrokeWidth(1);
        canvas.drawRect(left, top, left + bw, top + bh, batteryPaint);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left + bw, footer - bh / 4, left + bw + knob, footer + bh / 4, batteryPaint);
        canvas.drawRect(left + 2, top + 2, left + 2 + (bw - 4) * batteryLevel / 100f, top + bh - 2, batteryPaint);
        canvas.drawText(time, left + bw + knob + timeGap, footer + tipSize / 3, tipPaint);
    }

    private void drawContent(Canvas canvas) {
        boolean scroll = pageMode == PageMode.SCROLL;
        float top = marginHeight;
        if (scroll) {
            // the scrolled pages are cut to the area between the margins
            canvas.drawColor(bgColor);
            top = 0;
        }
        if (status != STATUS_FINISH) {
            int text = status == STATUS_LOADING ? R.string.nb_page_loading
                    : status == STATUS_LOCKED ? R.string.nb_page_locked : R.string.nb_page_error;
            String tip = pageView.getContext().getString(text);
            canvas.drawText(tip, (displayWidth - textPaint.measureText(tip)) / 2,
                    top + visibleHeight / 2f, textPaint);
            return;
        }
        float y = top;
        List<String> lines = curPage.lines;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (i < curPage.titleLines) {
                y += titlePaint.getTextSize();
                canvas.drawText(line, (displayWidth - titlePaint.measureText(line)) / 2, y, titlePaint);
                y += titleInterval;
                if (i == curPage.titleLines - 1) {
                    y += titlePara;
                }
            } else {
                y += textPaint.getTextSize();
                boolean paragraphEnd = line.endsWith("\n");
                if (paragraphEnd) {
                    line = line.substring(0, line.length() - 1);
                }
                canvas.drawText(line, marginWidth, y, textPaint);
                y += textInterval;
                if (paragraphEnd) {
                    y += textPara;
                }
            }
        }
    }

    /**
     * Splits the chapter into pages: the title, then each non-blank line of the text as an
     * indented paragraph, broken into lines of the visible width; a paragraph's last line ends
     * with "\n".
     */
    List<TxtPage> paginate(TxtChapter chapter, BufferedReader reader) throws IOException {
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float rest = visibleHeight;
        String title = StringUtils.INSTANCE.convertText(chapter.getTitle());
        String paragraph = title;
        boolean isTitle = true;
        try {
            while (paragraph != null) {
                if (!isTitle) {
                    paragraph = strip(paragraph);
                    if (paragraph.isEmpty()) {
                        paragraph = reader.readLine();
                        continue;
                    }
                    paragraph = INDENT + StringUtils.INSTANCE.convertText(paragraph);
                }
                Paint paint = isTitle ? titlePaint : textPaint;
                float size = paint.getTextSize();
                int start = 0;
                while (start < paragraph.length()) {
                    if (rest < size) {
                        pages.add(new TxtPage(pages.size(), titleLines, lines));
                        lines = new ArrayList<>();
                        titleLines = 0;
                        rest = visibleHeight;
                    }
                    int end = fitChars(paint, paragraph, start, visibleWidth);
                    String line = paragraph.substring(start, end);
                    if (isTitle) {
                        titleLines++;
                    } else if (end == paragraph.length()) {
                        line += "\n";
                    }
                    lines.add(line);
                    rest -= size + (isTitle ? titleInterval : textInterval);
                    start = end;
                }
                rest -= isTitle ? titlePara : textPara;
                isTitle = false;
                paragraph = reader.readLine();
            }
        } finally {
            reader.close();
        }
        if (!lines.isEmpty() || pages.isEmpty()) {
            pages.add(new TxtPage(pages.size(), titleLines, lines));
        }
        return pages;
    }

    /** Without the spaces (full-width ones too) around it. */
    private static String strip(String text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    /** End of the longest run of text from start that fits width (at least one character). */
    private static int fitChars(Paint paint, String text, int start, float width) {
        int low = Math.min(start + 1, text.length());
        int high = text.length();
        while (low < high) {
            int mid = (low + high + 1) >>> 1;
            if (paint.measureText(text, start, mid) <= width) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    public void release() {
        callback = null;
        chapterList = new ArrayList<>();
        pageList = null;
        curPage = null;
        status = STATUS_LOADING;
    }

    /** One page: its place in the chapter and its lines, the first titleLines of them the title. */
    static class TxtPage {
        final int position;
        final int titleLines;
        final List<String> lines;

        TxtPage(int position, int titleLines, List<String> lines) {
            this.position = position;
            this.titleLines = titleLines;
            this.lines = lines;
        }
    }
}
