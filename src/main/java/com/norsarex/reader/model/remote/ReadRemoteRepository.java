/*
 * Gives the rest of the app one entry point to the reader's HTTP API. A singleton, created on
 * first use, builds a single ReadApi implementation from the Retrofit instance held by
 * ReadApiHelper. Each method hands its work to a ReadApi call and returns the Single it produces.
 * Most methods forward their arguments unchanged. register, getPreUserBeanPackage and postFeedback
 * add the device's Android release, SDK level, manufacturer and model, getBookContentPackage
 * unwraps the list from its response, and uploadAvatar compresses a local image and sends it as
 * multipart form data. The only state is the singleton field and the two final fields set in the
 * constructor.
 */
package com.norsarex.reader.model.remote;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.norsarex.reader.App;
import com.norsarex.reader.model.readbean.BookContentBean;
import com.norsarex.reader.model.readbean.BuyChapterSuccessBean;
import com.norsarex.reader.model.readbean.ChapterOwnedBean;
import com.norsarex.reader.model.readbean.CheckStatusBean;
import com.norsarex.reader.model.readbean.CoinActivityBean;
import com.norsarex.reader.model.readbean.CoinHistoryBean;
import com.norsarex.reader.model.readbean.FeedbackBean;
import com.norsarex.reader.model.readbean.GiftHistoryBean;
import com.norsarex.reader.model.readbean.GiftRuleBean;
import com.norsarex.reader.model.readbean.HomeBean;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.norsarex.reader.model.readbean.RechargeBean;
import com.norsarex.reader.model.readbean.RechargeHistoryBean;
import com.norsarex.reader.model.readbean.RechargeRuleBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.readbean.packages.HttpResultList;

import com.nanchen.compresshelper.CompressHelper;

import io.reactivex.Single;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public final class ReadRemoteRepository {
    public static final String TAG = "ReadRemoteRepository";

    public static final class Companion {
        public Companion() {
        }

        /**
         * Builds the repository the first time it is asked for. The null check runs once without
         * the lock for the common case and again inside it. A thread that waited on the lock then
         * finds the instance another thread stored and returns it instead of building a second
         * one. The lock is the ReadApiHelper class object, so it is shared with any other code
         * that synchronizes on that class.
         */
        public final ReadRemoteRepository getInstance() {
            if (sInstance == null) {
                synchronized (ReadApiHelper.class) {
                    if (sInstance == null) {
                        sInstance = new ReadRemoteRepository();
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * Stays null until the first getInstance call stores the repository here.
     */
    public static ReadRemoteRepository sInstance = null;

    public static final Companion Companion = new Companion();

    /**
     * The shared Retrofit taken from ReadApiHelper; the constructor uses it to build mReadApi.
     */
    public final Retrofit mRetrofit;
    /**
     * Retrofit-generated implementation of ReadApi; every network method in this class goes
     * through it.
     */
    public final ReadApi mReadApi;

    /**
     * The ReadApi implementation is created here once, so each request reuses it instead of
     * calling Retrofit.create per call.
     */
    public ReadRemoteRepository() {
        ReadApiHelper readApiHelper = ReadApiHelper.getInstance();
        mRetrofit = readApiHelper.getRetrofit();
        mReadApi = mRetrofit.create(ReadApi.class);
    }

    public final Single<HttpResult<HomeBean>> getHomeData(String gender) {
        return mReadApi.getHomeData(gender);
    }

    public final Single<HttpResult<ReadBookBean>> getBookPackage(String bookId) {
        return mReadApi.getBookPackage(bookId);
    }

    /**
     * Delegates to ReadApi.getBookChapterPackage. start and length are boxed Integers, so a null
     * from the caller is forwarded as is.
     */
    public final Single<HttpResultList<ReadBookChapterBean>> getBookChapters(String bookId,
                                                                          String userId, Integer start, Integer length) {
        return mReadApi.getBookChapterPackage(bookId, userId, start, length);
    }

    /**
     * Maps the wrapped response through BookContentMapper so subscribers get the content list
     * directly. RxJava's map signals a NullPointerException if the mapper returns null, so a
     * response whose getData is null ends the Single with an error rather than an empty list.
     */
    public final Single<List<BookContentBean>> getBookContentPackage(String bookId, int cid) {
        return mReadApi.getBookContentPackage(bookId, cid).map(BookContentMapper.INSTANCE);
    }

    /**
     * start and length page the results; cate, full and status are forwarded unchanged.
     */
    public final Single<HttpResultList<ReadBookBean>> getBooksByCate(int start, int length, String cate, String full, String status) {
        return mReadApi.getBooksByCate(start, length, cate, full, status);
    }

    public final Single<HttpResultList<ReadBookBean>> getSearchBooksPackage(int start, int length, String searchValue) {
        return mReadApi.getSearchBooksPackage(start, length, searchValue);
    }

    public final Single<HttpResultList<ReadBookBean>> getRecommendBooksPackage(int start, int length, String cate) {
        return mReadApi.getRecommendBooksPackage(start, length, cate);
    }

    /**
     * All six values come from the caller, including token, market and app version; nothing is
     * filled in here.
     */
    public final Single<HttpResult<RechargeBean>> checkRechargePackage(String bookId,
                                                                    String type, String articleId, String token, String androidMarket, String appVersion) {
        return mReadApi.checkRechargePackage(bookId,
                type, articleId, token, androidMarket, appVersion);
    }

    /**
     * Delegates to ReadApi.getRechargeHistoryPackage.
     */
    public final Single<HttpResultList<RechargeHistoryBean>> getRechargeHistory(String userId, int type,
                                                                             int start, int length) {
        return mReadApi.getRechargeHistoryPackage(userId, type, start, length);
    }

    public final Single<HttpResultList<RechargeRuleBean>> getRechargeRulePackage(String userId) {
        return mReadApi.getRechargeRulePackage(userId);
    }

    public final Single<HttpResultList<ChapterOwnedBean>> getChapterOwnedBeanPackage(String userId, int start, int length) {
        return mReadApi.getChapterOwnedBeanPackage(userId, start, length);
    }

    public final Single<HttpResultList<ReadBookBean>> getReadSortBean(int start, int length, String isFree, String full, String status, String gender) {
        return mReadApi.getReadSortBean(start, length, isFree, full, status, gender);
    }

    public final Single<HttpResultList<ReadClassifyBean>> getReadClassify(String gender) {
        return mReadApi.getReadClassify(gender);
    }

    public final Single<HttpResultList<ReadBookBean>> getRankBooks(int start, int length, String gender) {
        return mReadApi.getRankBooks(start, length, gender);
    }

    public final Single<HttpResultList<ReadBookBean>> getLimitTimeFreeBooks(int start, int length, String gender) {
        return mReadApi.getLimitTimeFreeBooks(start, length, gender);
    }
    public final Single<HttpResultList<ReadBookBean>> getNewestUpdateBooks(int start, int length, String gender) {
        return mReadApi.getNewestUpdateBooks(start, length, gender);
    }

    /**
     * type is a boxed Integer and may be null; it is forwarded unchanged.
     */
    public final Single<HttpResultList<CoinHistoryBean>> getCoinHistory(String userId, int start, int length, Integer type) {
        return mReadApi.getCoinHistory(userId, start, length, type);
    }

    public final Single<HttpResultList<FeedbackBean>> getFeedbackList(String userId, int start, int length) {
        return mReadApi.getFeedbackList(userId, start, length);
    }

    public final Single<HttpResult<CheckStatusBean>> getCheckStatus(String userId) {
        return mReadApi.getCheckStatus(userId);
    }

    /**
     * body is passed as a plain String, so any encoding of its content is left to the caller.
     */
    public final Single<HttpResult<BuyChapterSuccessBean>> postBuyChapters(String articleId, String bookId, String body, String token, String androidMarket) {
        return mReadApi.postBuyChapters(articleId, bookId, body, token, androidMarket);
    }

    public final Single<HttpResultList<GiftHistoryBean>> getGiftHistory(String userId, int start, int length) {
        return mReadApi.getGiftHistory(userId, start, length);
    }

    /**
     * After the caller's eight values, adds four device fields from android.os.Build: the OS
     * release string, the SDK level, the manufacturer and the model. getPreUserBeanPackage appends
     * the same four in the same order, so a change to ReadApi's parameter order must be made in
     * both places.
     */
    public final Single<HttpResult<UserBean>> register(String idfa, String loginId, int typeId, String username,
                                                    String email, String avatar, String gender, String loginIp) {
        return mReadApi.register(idfa, loginId, typeId, username, email, avatar, gender, loginIp,
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL);
    }

    /**
     * Delegates to ReadApi.editUserInfo, sending only the new username.
     */
    public final Single<HttpResult<UserBean>> editNicknamePackage(String userId, String username) {
        return mReadApi.editUserInfo(userId, username);
    }

    public final Single<HttpResultList<GiftRuleBean>> getGiftRule() {
        return mReadApi.getGiftRule();
    }

    public final Single<HttpResult<UserBean>> getUserBeanPackage(String userId) {
        return mReadApi.getUserBeanPackage(userId);
    }
    /**
     * The caller's type, idfa, gender and loginIp come first, then the Build fields in the order
     * register uses.
     */
    public final Single<HttpResult<UserBean>> getPreUserBeanPackage(int type, String idfa, String gender, String loginIp) {
        return mReadApi.getPreUserBeanPackage(type, idfa, gender, loginIp, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL);
    }

    /**
     * The user id is sent as a text/plain part next to the image part.
     */
    public final Single<HttpResult<UserBean>> uploadAvatar(String userId, String path) {
        // If building the File throws, the stack trace is printed and file stays null, and that
        // null is what goes on to the compressor.
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Compress the picture to a JPEG at quality 50 in the public pictures folder before uploading it
        CompressHelper.Builder builder = new CompressHelper.Builder(App.getContext());
        builder.setQuality(50);
        builder.setCompressFormat(Bitmap.CompressFormat.JPEG);
        // The compressed copy is written under the shared public Pictures directory, not
        // app-private storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        builder.setDestinationDirectoryPath(dir.getAbsolutePath());
        // compressToFile returns the new file, and its name becomes the filename of the uploaded
        // part.
        File newFile = builder.build().compressToFile(file);
        // The whole compressed file becomes the body of the image part.
        RequestBody avatar = RequestBody.create(MediaType.parse("multipart/form-data"),newFile);
        RequestBody uid = RequestBody.create(MediaType.parse("text/plain"),userId);
        // The form field is named avatar and carries the compressed file's name as its filename.
        MultipartBody.Part formdata = MultipartBody.Part.createFormData("avatar",newFile.getName(),avatar);
        return mReadApi.uploadAvatar(formdata,uid);
    }

    public final Single<HttpResult<CoinActivityBean>> getCoinActivityStatus(String userId) {
        return mReadApi.getCoinActivityStatus(userId);
    }

    /**
     * type is a long and condition an int; both go to ReadApi unchanged.
     */
    public final Single<HttpResult<UserBean>> getCoinActivity(String userId, long type, int condition) {
        return mReadApi.getCoinActivity(userId, type, condition);
    }
    public final Single<HttpResult<UserBean>> userCheck(String userId) {
        return mReadApi.userCheck(userId);
    }

    public final Single<HttpResult<String>> postGift(String userId, String numId, String bookId) {
        return mReadApi.postGift(userId, numId, bookId);
    }

    /**
     * All four identifiers, token included, are forwarded unchanged.
     */
    public final Single<HttpResult<String>> sendFirebaseLog(String userId, String bookId, String messageId, String token) {
        return mReadApi.sendFirebaseLog(userId, bookId, messageId, token);
    }
    public final Single<HttpResult<String>> statViews(String userId, String bookId) {
        return mReadApi.statViews(userId, bookId);
    }

    /**
     * Delegates to ReadApi.deepLinkPackage.
     */
    public final Single<HttpResult<String>> getDeepLinkPackage(String userId, String bookId) {
        return mReadApi.deepLinkPackage(userId, bookId);
    }

    /**
     * cid is a String here, unlike the int cid taken by getBookContentPackage.
     */
    public final Single<HttpResult<String>> postChapterError(String userId, int type, String bookId, String cid, String chapterTitle, String remark, String token) {
        return mReadApi.postChapterError(userId, type, bookId, cid, chapterTitle, remark, token);
    }

    /**
     * Delegates to ReadApi.pushFirebaseToken.
     */
    public final Single<HttpResult<String>> postFirebaseToken(String userId, String token) {
        return mReadApi.pushFirebaseToken(userId, token);
    }

    public final Single<HttpResultList<ReadBookBean>> getRecommendDeepLinkBooks() {
        return mReadApi.getRecommendDeepLinkBooks();
    }

    public final Single<HttpResult<String>> postFeedback(String userId, String comment, String token) {
        // Besides the caller's three values, sends two fixed strings and the same four
        // android.os.Build fields that register adds.
        return mReadApi.postFeedback(userId, comment, token, "1.0.7", "75",Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL);
    }
}
