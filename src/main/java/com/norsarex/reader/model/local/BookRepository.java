/*
 * Stores and loads the reader's local data through one greenDAO session: books, chapter rows,
 * chapter text files, reading records and history, search history, home and category data,
 * activity records and the user. Every DAO comes from the session that DaoDbHelper creates once,
 * so all methods share that session and its database. Most methods run on the caller's thread, but
 * the "WithAsync" methods and deleteBookChapterInRx queue work on a greenDAO async session, and
 * deleteReadBookInRx starts its own thread, so these return before the work ends. Chapter text is
 * written to files from CacheFiles.getCacheFile, while deleteBook removes the path
 * ReaderCache.cacheDir plus the book id.
 */
package com.norsarex.reader.model.local;

import android.database.Cursor;

import com.norsarex.reader.model.gen.ActivityRecordBeanDao;
import com.norsarex.reader.model.gen.DaoSession;
import com.norsarex.reader.model.gen.HomeBeanDao;
import com.norsarex.reader.model.gen.ReadBookBeanDao;
import com.norsarex.reader.model.gen.ReadBookChapterBeanDao;
import com.norsarex.reader.model.gen.ReadBookHistoryBeanDao;
import com.norsarex.reader.model.gen.ReadClassifyBeanDao;
import com.norsarex.reader.model.gen.ReadRecordBeanDao;
import com.norsarex.reader.model.gen.SearchHistoryBeanDao;
import com.norsarex.reader.model.readbean.ActivityRecordBean;
import com.norsarex.reader.model.readbean.HomeBean;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.readbean.ReadBookHistoryBean;
import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.norsarex.reader.model.readbean.ReadRecordBean;
import com.norsarex.reader.model.readbean.SearchHistoryBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.utils.StringUtils;

import app.res.ReaderCache;

import app.util.CacheFiles;
import app.util.FileUtils;
import app.reader.base.util.IoUtils;

import io.reactivex.Single;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/** 本地数据管理类, ReadBookBean 数据缓存等 */
public class BookRepository {

    public static final String TAG = "BookRepository";

    /**
     * Lazily built by getInstance; volatile so the double-checked locking hands other threads a
     * fully constructed repository.
     */
    public static volatile BookRepository sInstance;
    /**
     * DAO for ReadBookBean rows, taken from mSession in the constructor and used by the book
     * queries and saves.
     */
    public ReadBookBeanDao mBookDao;

    /**
     * Shared session from DaoDbHelper; every other DAO here is fetched from it on each call.
     */
    public DaoSession mSession;

    /**
     * Goes through the DaoDbHelper singleton, so the first construction may open, create or
     * upgrade the database on the calling thread.
     */
    public BookRepository() {
        mSession = DaoDbHelper.getInstance().getSession();

        mBookDao = mSession.getReadBookBeanDao();
    }

    /**
     * The first unlocked check skips the lock once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each creating a repository.
     */
    public static BookRepository getInstance() {
        if (sInstance == null) {
            synchronized (BookRepository.class) {
                if (sInstance == null) {
                    sInstance = new BookRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Clears category rows of every gender at once.
     */
    public void delBookClassify() {
        mSession.getReadClassifyBeanDao().deleteAll();
    }

    /**
     * Deletes only rows whose Gender equals the argument, in one bulk statement that leaves
     * already loaded entities in the DAO's identity scope.
     */
    public void delBookClassify(String gender) {
        QueryBuilder<ReadClassifyBean> builder = mSession.getReadClassifyBeanDao().queryBuilder();
        builder.where(ReadClassifyBeanDao.Properties.Gender.eq(gender));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除 首页 数据
     */
    public void delHomeData(HomeBean data) {
        mSession.getHomeBeanDao().deleteAll();
    }

    public void delReadRecords() {
        mSession.getReadRecordBeanDao().deleteAll();
    }

    public void deleteBook(String bookId) {
        // The path is plain concatenation, so cacheDir must end with a separator for this to name
        // the book's own cache path.
        String path = ReaderCache.cacheDir + bookId;
        FileUtils.deleteFile(path);
    }

    /**
     * 删除 书籍 章节
     */
    public void deleteBookChapter(String bookId) {
        // Removes every chapter row of the book; cached chapter files are not touched here,
        // deleteBook does that.
        QueryBuilder<ReadBookChapterBean> builder = mSession.getReadBookChapterBeanDao().queryBuilder();
        builder.where(ReadBookChapterBeanDao.Properties.BookId.eq(bookId));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** 异步删除 缓存文件 和 章节 */
    public void deleteBookChapterInRx(String bookId) {
        // Queued on a new async session, so the method returns at once; the file delete and the
        // row delete run later inside one database transaction, which cannot undo the file
        // removal.
        mSession.startAsyncSession().runInTx(() -> {
            deleteBook(bookId);

            QueryBuilder<ReadBookChapterBean> builder = mSession.getReadBookChapterBeanDao().queryBuilder();
            builder.where(ReadBookChapterBeanDao.Properties.BookId.eq(bookId));
            builder.buildDelete().executeDeleteWithoutDetachingEntities();
        });
    }

    /**
     * 删除 阅读历史
     *
     * @param historyBean 阅读历史
     */
    public void deleteReadBookHistoryInRx(ReadBookHistoryBean historyBean) {
        // deleteInTx removes the row matching the bean's key in a transaction, on the caller's
        // thread.
        mSession.getReadBookHistoryBeanDao().deleteInTx(historyBean);
    }

    /**
     * 删除 书籍, 阅读记录, 章节 和 缓存文件
     *
     * @param book 书籍
     */
    public void deleteReadBookInRx(ReadBookBean book) {
        // The record row goes first on the caller's thread; file and chapter cleanup then runs on
        // a new thread while the book row is deleted without waiting for it, so the two may finish
        // in either order.
        deleteReadRecord(book.getId());
        new Thread(
                        () -> {
                            deleteBook(book.getId());
                            deleteBookChapter(book.getId());
                        })
                .start();
        mBookDao.deleteInTx(book);
    }

    /**
     * 删除 所有 阅读历史
     */
    public void deleteReadBooksHistoryInRx() {
        mSession.getReadBookHistoryBeanDao().deleteAll();
    }

    /**
     * 删除 阅读记录
     *
     * @param bookId 书籍 id
     */
    public void deleteReadRecord(String bookId) {
        // deleteByKey uses the primary key, so a row is removed only when its key equals the book
        // id; getReadRecord instead matches the BookId column.
        mSession.getReadRecordBeanDao().deleteByKey(bookId);
    }

    public void deleteSearchHistory() {
        mSession.getSearchHistoryBeanDao().deleteAll();
    }

    public void deleteUserBean() {
        mSession.getUserBeanDao().deleteAll();
    }

    /**
     * unique() returns null when no row matches and throws when more than one record has this
     * type.
     */
    public ActivityRecordBean getActivityRecordByType(long type) {
        QueryBuilder<ActivityRecordBean> builder = mSession.getActivityRecordBeanDao().queryBuilder();
        builder.where(ActivityRecordBeanDao.Properties.Type.eq(type));

        return builder.unique();
    }

    /**
     * Time is compared as an exact string, so the day must be formatted the same way it was
     * stored.
     */
    public List<ActivityRecordBean> getActivityRecords(String day) {
        QueryBuilder<ActivityRecordBean> builder = mSession.getActivityRecordBeanDao().queryBuilder();
        builder.where(ActivityRecordBeanDao.Properties.Time.eq(day));

        return builder.list();
    }

    /**
     * Exact title match; null when none, and unique() throws if two books share the title.
     */
    public ReadBookBean getBookByName(String name) {
        QueryBuilder<ReadBookBean> builder = mBookDao.queryBuilder();
        builder.where(ReadBookBeanDao.Properties.Title.eq(name));

        return builder.unique();
    }

    /**
     * Deferred: the query runs only on subscription, on whatever scheduler the caller subscribes
     * on; a book with no chapters yields an empty list, and there is no explicit sort.
     */
    public Single<List<ReadBookChapterBean>> getBookChaptersInRx(String bookId) {
        return Single.create(
                emitter -> {
                    QueryBuilder<ReadBookChapterBean> builder =
                            mSession.getReadBookChapterBeanDao().queryBuilder();
                    builder.where(ReadBookChapterBeanDao.Properties.BookId.eq(bookId));

                    List<ReadBookChapterBean> chapters = builder.list();
                    emitter.onSuccess(chapters);
                });
    }

    public List<ReadClassifyBean> getBookClassify(String gender) {
        QueryBuilder<ReadClassifyBean> builder = mSession.getReadClassifyBeanDao().queryBuilder();
        builder.where(ReadClassifyBeanDao.Properties.Gender.eq(gender));

        return builder.list();
    }

    /**
     * limit(1) keeps unique() from throwing when several home rows exist; an empty table gives
     * null.
     */
    public HomeBean getHomeData() {
        QueryBuilder<HomeBean> builder = mSession.getHomeBeanDao().queryBuilder();
        builder.limit(1);

        return builder.unique();
    }

    /**
     * Like getHomeData but restricted to rows whose Sex flag equals isBoy.
     */
    public HomeBean getHomeDataBySex(boolean isBoy) {
        QueryBuilder<HomeBean> builder = mSession.getHomeBeanDao().queryBuilder();
        builder.where(HomeBeanDao.Properties.Sex.eq(isBoy));
        builder.limit(1);
        return builder.unique();
    }

    /**
     * Loads the full entity through the DAO by Id, null if absent; getReadBooksNoChaptersById
     * reads only selected columns instead.
     */
    public ReadBookBean getReadBook(String id) {
        QueryBuilder<ReadBookBean> builder = mBookDao.queryBuilder();
        builder.where(ReadBookBeanDao.Properties.Id.eq(id));

        return builder.unique();
    }

    /**
     * true returns shelf books only, false returns every stored book; both come back with the most
     * recent LastRead first.
     */
    public List<ReadBookBean> getReadBooks(boolean isAddShelf) {

        QueryBuilder<ReadBookBean> builder;
        if (isAddShelf) {
            builder = mBookDao.queryBuilder();
            builder.where(ReadBookBeanDao.Properties.IsAddShelf.eq(true));
            builder.orderDesc(ReadBookBeanDao.Properties.LastRead);
        } else {
            builder = mBookDao.queryBuilder();
            builder.orderDesc(ReadBookBeanDao.Properties.LastRead);
        }

        return builder.list();
    }

    public List<ReadBookBean> getReadBooksNoChapters() {
        // Selecting only these columns avoids loading the whole entity; fields not selected keep
        // whatever a new ReadBookBean holds.
        String sql =
                "SELECT "
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Id.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Title.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Thumb.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Lastchapter.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.LastRead.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.IsUpdate.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Is_free.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Chapter_unit.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Cate.columnName
                        + " FROM "
                        + ReadBookBeanDao.TABLENAME
                        + " WHERE "
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.IsAddShelf.columnName
                        + " = ? "
                        + " ORDER BY "
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.LastRead.columnName
                        + " DESC ";

        // The shelf flag is bound as the string "1", the stored form of true, so only shelf books
        // come back.
        Cursor cursor = mSession.getDatabase().rawQuery(sql, new String[] {"1"});
        List<ReadBookBean> books = new ArrayList<>();
        try {
            // moveToFirst is false on an empty result, so the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    ReadBookBean book = new ReadBookBean();
                    // Columns are looked up by bare name because a "TABLE.column" select yields
                    // result columns named without the table prefix.
                    book.setId(
                            cursor.getString(
                                    cursor.getColumnIndex(ReadBookBeanDao.Properties.Id.columnName)));
                    book.setTitle(
                            cursor.getString(
                                    cursor.getColumnIndex(ReadBookBeanDao.Properties.Title.columnName)));
                    book.setThumb(
                            cursor.getString(
                                    cursor.getColumnIndex(ReadBookBeanDao.Properties.Thumb.columnName)));
                    book.setLastchapter(
                            cursor.getString(
                                    cursor.getColumnIndex(
                                            ReadBookBeanDao.Properties.Lastchapter.columnName)));
                    book.setCate(
                            cursor.getString(
                                    cursor.getColumnIndex(ReadBookBeanDao.Properties.Cate.columnName)));
                    book.setLastRead(
                            cursor.getString(
                                    cursor.getColumnIndex(ReadBookBeanDao.Properties.LastRead.columnName)));
                    book.setIs_free(
                            cursor.getString(
                                    cursor.getColumnIndex(ReadBookBeanDao.Properties.Is_free.columnName)));
                    book.setChapter_unit(
                            cursor.getString(
                                    cursor.getColumnIndex(
                                            ReadBookBeanDao.Properties.Chapter_unit.columnName)));
                    // Set directly rather than read, since the WHERE clause only admits shelf
                    // rows.
                    book.setIsAddShelf(true);
                    // Stored as an integer, so 1 means true and any other value means false.
                    book.setIsUpdate(
                            cursor.getInt(
                                            cursor.getColumnIndex(
                                                    ReadBookBeanDao.Properties.IsUpdate.columnName))
                                    == 1);

                    books.add(book);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally frees the cursor even when a column read throws.
            if (cursor != null) cursor.close();
        }

        return books;
    }

    /**
     * Same columns plus IsAddShelf, filtered by Id; only the first row, the one with the latest
     * LastRead, is read, and null comes back when no row has that id.
     */
    public ReadBookBean getReadBooksNoChaptersById(String bookId) {
        String sql =
                "SELECT "
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Id.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Title.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Thumb.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Lastchapter.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.LastRead.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.IsUpdate.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Is_free.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Chapter_unit.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Cate.columnName
                        + ","
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.IsAddShelf.columnName
                        + " FROM "
                        + ReadBookBeanDao.TABLENAME
                        + " WHERE "
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.Id.columnName
                        + " = ? "
                        + " ORDER BY "
                        + ReadBookBeanDao.TABLENAME
                        + "."
                        + ReadBookBeanDao.Properties.LastRead.columnName
                        + " DESC ";

        Cursor cursor = mSession.getDatabase().rawQuery(sql, new String[] {bookId});
        ReadBookBean book = null;
        try {
            if (cursor.moveToFirst()) {
                book = new ReadBookBean();
                book.setId(cursor.getString(cursor.getColumnIndex(ReadBookBeanDao.Properties.Id.columnName)));
                book.setTitle(
                        cursor.getString(
                                cursor.getColumnIndex(ReadBookBeanDao.Properties.Title.columnName)));
                book.setThumb(
                        cursor.getString(cursor.getColumnIndex(ReadBookBeanDao.Properties.Thumb.columnName)));
                book.setLastchapter(
                        cursor.getString(
                                cursor.getColumnIndex(ReadBookBeanDao.Properties.Lastchapter.columnName)));
                book.setCate(
                        cursor.getString(cursor.getColumnIndex(ReadBookBeanDao.Properties.Cate.columnName)));
                book.setLastRead(
                        cursor.getString(
                                cursor.getColumnIndex(ReadBookBeanDao.Properties.LastRead.columnName)));
                book.setIs_free(
                        cursor.getString(
                                cursor.getColumnIndex(ReadBookBeanDao.Properties.Is_free.columnName)));
                book.setChapter_unit(
                        cursor.getString(
                                cursor.getColumnIndex(ReadBookBeanDao.Properties.Chapter_unit.columnName)));
                // Looked up by id alone, so the stored flag says whether it is on the shelf.
                book.setIsAddShelf(
                        cursor.getInt(
                                        cursor.getColumnIndex(ReadBookBeanDao.Properties.IsAddShelf.columnName))
                                == 1);
                book.setIsUpdate(
                        cursor.getInt(
                                        cursor.getColumnIndex(ReadBookBeanDao.Properties.IsUpdate.columnName))
                                == 1);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return book;
    }

    /**
     * Every history entry, newest LastRead first, with no limit.
     */
    public List<ReadBookHistoryBean> getReadHistoryBooks() {
        QueryBuilder<ReadBookHistoryBean> builder = mSession.getReadBookHistoryBeanDao().queryBuilder();
        builder.orderDesc(ReadBookHistoryBeanDao.Properties.LastRead);

        return builder.list();
    }

    /**
     * Matches the BookId column; null when absent, and unique() throws if more than one record
     * shares the book id.
     */
    public ReadRecordBean getReadRecord(String bookId) {
        QueryBuilder<ReadRecordBean> builder = mSession.getReadRecordBeanDao().queryBuilder();
        builder.where(ReadRecordBeanDao.Properties.BookId.eq(bookId));
        return builder.unique();
    }

    /**
     * Only the ten newest searches by Date are returned; older rows stay stored.
     */
    public List<SearchHistoryBean> getSearchHistory() {
        QueryBuilder<SearchHistoryBean> builder = mSession.getSearchHistoryBeanDao().queryBuilder();
        builder.orderDesc(SearchHistoryBeanDao.Properties.Date);
        builder.limit(10);

        return builder.list();
    }

    /**
     * Unfiltered, so it relies on saveUserBean keeping at most one row; unique() returns null on
     * an empty table and throws on several rows.
     */
    public UserBean getUserBean() {
        return mSession.getUserBeanDao().queryBuilder().unique();
    }

    public void insertActivityRecord(ActivityRecordBean record) {
        // insertOrReplace overwrites any row with the same key, so one record per key remains.
        mSession.getActivityRecordBeanDao().insertOrReplaceInTx(record);
    }

    public void insertReadRecord(ReadRecordBean record) {
        mSession.getReadRecordBeanDao().insertOrReplaceInTx(record);
    }

    /** 插入 或 替换 搜索历史 */
    public void insertSearchHistory(SearchHistoryBean searchHistory) {
        mSession.getSearchHistoryBeanDao().insertOrReplaceInTx(searchHistory);
    }

    /** 使用异步缓存章节 */
    public void saveBookChaptersWithAsync(List<ReadBookChapterBean> beans) {
        // Queued on a new async session, so it returns before any row is written; the whole list
        // is inserted in one transaction.
        mSession.startAsyncSession().runInTx(() -> mSession.getReadBookChapterBeanDao().insertOrReplaceInTx(beans));
    }

    public void saveBookClassify(List<ReadClassifyBean> classifyList, boolean isMale) {

        // With isMale true every category of both genders is wiped before inserting; with false
        // existing rows whose keys are not in the list are kept.
        if (isMale) {
            delBookClassify();
        }
        mSession.getReadClassifyBeanDao().insertOrReplaceInTx(classifyList);
    }

    /** 保存 书籍 内容 */
    public void saveChapterInfo(String bookId, String chapterId, String body) {
        // HTML is stripped first, so the file holds plain text.
        body = StringUtils.INSTANCE.stripHtml(body);

        File chapterFile = CacheFiles.getCacheFile(bookId, chapterId);

        BufferedWriter bfw = null;
        try {
            // FileWriter truncates an existing file, so saving a chapter again replaces its text;
            // an IOException is only printed and the method returns normally.
            bfw = new BufferedWriter(new FileWriter(chapterFile));
            bfw.write(body);
            bfw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the writer is released even when writing fails midway.
            IoUtils.close(bfw);
        }
    }

    public void saveHomeDate(HomeBean data) {
        try {
            // Delete then insert leaves at most one home row, in two separate transactions; an
            // IllegalArgumentException from either is printed and swallowed, which can leave the
            // table empty.
            mSession.getHomeBeanDao().deleteAll();
            mSession.getHomeBeanDao().insertOrReplaceInTx(data);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步添加 阅读历史
     *
     * @param book 阅读历史
     */
    public void saveReadBookHistoryWithAsync(ReadBookHistoryBean book) {

        // Queued on an async session and returns at once; insertOrReplace keeps one history row
        // per key.
        mSession.startAsyncSession()
                .runInTx(
                        () -> {
                            mSession.getReadBookHistoryBeanDao().insertOrReplace(book);
                        });
    }

    /** 使用异步缓存 书籍 和 对应的 章节 */
    public void saveReadBookWithAsync(ReadBookBean book) {
        // Chapters are written before the book, both in one queued transaction; a null chapter
        // list skips only the chapter insert.
        mSession.startAsyncSession()
                .runInTx(
                        () -> {
                            if (book.getBookChapters() != null) {
                                mSession.getReadBookChapterBeanDao().insertOrReplaceInTx(book.getBookChapters());
                            }
                            mBookDao.insertOrReplaceInTx(book);
                        });
    }

    public void saveUserBean(UserBean user) {
        // Deleting first keeps the user table at one row, which the unfiltered unique() in
        // getUserBean depends on.
        deleteUserBean();
        mSession.getUserBeanDao().insertOrReplace(user);
    }
}
