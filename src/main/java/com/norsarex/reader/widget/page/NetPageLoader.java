package com.norsarex.reader.widget.page;

import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.CacheFiles;

/**
 * Chapters from the book's chapter list (ReadBookChapterBean, as the book server sends it); their
 * text from the files BookRepository.saveChapterInfo caches:
 * ReaderCache.cacheDir + bookId + "/" + StringUtils.convertText(title) + ".nb".
 */
public class NetPageLoader extends PageLoader {

    private List<ReadBookChapterBean> chapters;

    public NetPageLoader(PageView pageView, ReadBookBean bookBean) {
        super(pageView, bookBean);
        // the field, not the getter, which would look the list up in the database
        if (bookBean.bookChapterBeans != null) {
            setChapters(bookBean.bookChapterBeans);
        }
    }

    @Override
    public List<ReadBookChapterBean> getChapters() {
        return chapters;
    }

    @Override
    public void setChapters(List<ReadBookChapterBean> chapters) {
        this.chapters = chapters;
        setChapterList(toTxtChapters(chapters));
    }

    /**
     * A chapter is free (vip) in a free book and among the book's free opening chapters; it can
     * be read (paid) when the server says unit_is_free "yes" (free, free for a time, or bought).
     */
    private List<TxtChapter> toTxtChapters(List<ReadBookChapterBean> beans) {
        boolean freeBook = "yes".equals(bookBean.is_free);
        int freeChapters = 0;
        try {
            freeChapters = Integer.parseInt(bookBean.free_chapter);
        } catch (NumberFormatException e) {
            // no free chapters given
        }
        List<TxtChapter> list = new ArrayList<>(beans.size());
        for (ReadBookChapterBean bean : beans) {
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(bean.bookId != null ? bean.bookId : bookBean.id);
            chapter.setChapterId(bean.id);
            chapter.setCid(bean.cid);
            chapter.setTitle(bean.title);
            chapter.setVip(freeBook || bean.cid <= freeChapters);
            chapter.setPaid("yes".equals(bean.unit_is_free));
            chapter.setUnitCount(bean.price_num);
            list.add(chapter);
        }
        return list;
    }

    private File getChapterFile(TxtChapter chapter) {
        return new File(CacheFiles.getCacheFilePath(bookBean.id,
                StringUtils.INSTANCE.convertText(chapter.getTitle())));
    }

    @Override
    protected boolean hasChapterData(TxtChapter chapter) {
        File file = getChapterFile(chapter);
        return file.exists() && file.length() > 0;
    }

    @Override
    protected BufferedReader getChapterReader(TxtChapter chapter) throws IOException {
        return new BufferedReader(new FileReader(getChapterFile(chapter)));
    }
}
