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

/**
 * Thin facade over ReadApi. Every call forwards to one shared ReadApi instance and returns its
 * result unchanged, except where a method adds device fields, unwraps a response or builds a
 * multipart body.
 */
public final class ReadRemoteRepository {
    public static final String TAG = "ReadRemoteRepository";

    public static final class Companion {
        public Companion() {
        }

        public final ReadRemoteRepository getInstance() {
            // Lazy singleton. The second null check inside the lock stops two threads that both
            // saw null here from each building their own repository.
            if (sInstance == null) {
                // The lock is taken on ReadApiHelper's class object, so it is shared with any
                // other code that synchronizes on that class.
                synchronized (ReadApiHelper.class) {
                    if (sInstance == null) {
                        sInstance = new ReadRemoteRepository();
                    }
                }
            }
            return sInstance;
        }
    }

    public static ReadRemoteRepository sInstance = null;

    public static final Companion Companion = new Companion();

    public final Retrofit mRetrofit;
    public final ReadApi mReadApi;

    /**
     * Both fields are final and set only here, so every request made through this instance uses
     * the ReadApi obtained at construction from the ReadApiHelper singleton.
     */
    public ReadRemoteRepository() {
        ReadApiHelper readApiHelper = ReadApiHelper.Companion.getInstance();
        mRetrofit = readApiHelper.getRetrofit();
        mReadApi = mRetrofit.create(ReadApi.class);
    }

    public final Single<HttpResult<HomeBean>> getHomeData(String token) {
        return mReadApi.getHomeData(token);
    }

    public final Single<HttpResult<ReadBookBean>> getBookPackage(String articleId) {
        return mReadApi.getBookPackage(articleId);
    }

    public final Single<HttpResultList<ReadBookChapterBean>> getBookChapters(String articleId,
                                                                          String token, Integer offset, Integer limit) {
        return mReadApi.getBookChapterPackage(articleId,token, offset, limit);
    }

    /**
     * Unlike the other calls, this returns the bare content list, because the response goes
     * through BookContentMapper, which keeps only the data of the HttpResultList.
     */
    public final Single<List<BookContentBean>> getBookContentPackage(String url, int size) {
        return mReadApi.getBookContentPackage(url,size).map(BookContentMapper.INSTANCE);
    }

    public final Single<HttpResultList<ReadBookBean>> getBooksByCate(int limit, int offset, String major, String gender, String minor) {
        return mReadApi.getBooksByCate(limit, offset, major, gender, minor);
    }

    public final Single<HttpResultList<ReadBookBean>> getSearchBooksPackage(int limit, int offset, String key) {
        return mReadApi.getSearchBooksPackage(limit, offset, key);
    }

    public final Single<HttpResultList<ReadBookBean>> getRecommendBooksPackage(int limit, int offset, String key) {
        return mReadApi.getRecommendBooksPackage(limit, offset, key);
    }

    public final Single<HttpResult<RechargeBean>> checkRechargePackage(String bookId,
                                                                    String type, String articleId, String token, String androidMarket, String appVersion) {
        return mReadApi.checkRechargePackage(bookId,
                type, articleId, token, androidMarket, appVersion);
    }

    public final Single<HttpResultList<RechargeHistoryBean>> getRechargeHistory(String bookId, int page,
                                                                             int limit, int type) {
        return mReadApi.getRechargeHistoryPackage(bookId, page, limit, type);
    }

    public final Single<HttpResultList<RechargeRuleBean>> getRechargeRulePackage(String bookId) {
        return mReadApi.getRechargeRulePackage(bookId);
    }

    public final Single<HttpResultList<ChapterOwnedBean>> getChapterOwnedBeanPackage(String bookId, int page, int limit) {
        return mReadApi.getChapterOwnedBeanPackage(bookId, page, limit);
    }

    public final Single<HttpResultList<ReadBookBean>> getReadSortBean(int m, int size, String sort, String major, String gender,String minor) {
        return mReadApi.getReadSortBean(m, size, sort, major, gender,minor);
    }

    public final Single<HttpResultList<ReadClassifyBean>> getReadClassify(String bookId) {
        return mReadApi.getReadClassify(bookId);
    }

    public final Single<HttpResultList<ReadBookBean>> getRankBooks(int limit, int offset, String key) {
        return mReadApi.getRankBooks(limit, offset, key);
    }

    public final Single<HttpResultList<ReadBookBean>> getLimitTimeFreeBooks(int limit, int offset, String key) {
        return mReadApi.getLimitTimeFreeBooks(limit, offset, key);
    }
    public final Single<HttpResultList<ReadBookBean>> getNewestUpdateBooks(int limit, int offset, String key) {
        return mReadApi.getNewestUpdateBooks(limit, offset, key);
    }

    public final Single<HttpResultList<CoinHistoryBean>> getCoinHistory(String bookId, int page, int limit, Integer type) {
        return mReadApi.getCoinHistory(bookId, page, limit, type);
    }

    public final Single<HttpResultList<FeedbackBean>> getFeedbackList(String bookId, int page, int limit) {
        return mReadApi.getFeedbackList(bookId, page, limit);
    }

    public final Single<HttpResult<CheckStatusBean>> getCheckStatus(String bookId) {
        return mReadApi.getCheckStatus(bookId);
    }

    public final Single<HttpResult<BuyChapterSuccessBean>> postBuyChapters(String articleId, String bookId, String body, String token, String androidMarket) {
        return mReadApi.postBuyChapters(articleId, bookId, body, token, androidMarket);
    }

    public final Single<HttpResultList<GiftHistoryBean>> getGiftHistory(String bookId, int page, int limit) {
        return mReadApi.getGiftHistory(bookId, page, limit);
    }

    /**
     * The caller supplies only account and app fields. The OS release, SDK level, manufacturer and
     * model are always read from Build at the moment of the call.
     */
    public final Single<HttpResult<UserBean>> register(String body, String channel, int loginType, String androidMarket,
                                                    String phoneAndroid, String token, String uid, String appVersion) {
        return mReadApi.register(body, channel, loginType, androidMarket, phoneAndroid, token, uid, appVersion,
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL);
    }

    public final Single<HttpResult<UserBean>> editNicknamePackage(String bookId, String body) {
        return mReadApi.editUserInfo(bookId, body);
    }

    public final Single<HttpResultList<GiftRuleBean>> getGiftRule() {
        return mReadApi.getGiftRule();
    }

    public final Single<HttpResult<UserBean>> getUserBeanPackage(String bookId) {
        return mReadApi.getUserBeanPackage(bookId);
    }
    /**
     * Appends the same four Build fields as register.
     */
    public final Single<HttpResult<UserBean>> getPreUserBeanPackage(int is_pre, String android_market, String token,  String uid) {
        return mReadApi.getPreUserBeanPackage(is_pre, android_market, token,uid, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL);
    }

    /**
     * The argument s is sent as a text/plain part that ReadApi receives as the user id, next to
     * the image part.
     */
    public final Single<HttpResult<UserBean>> uploadAvatar(String s, String path) {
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
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        builder.setDestinationDirectoryPath(dir.getAbsolutePath());
        // The upload sends the file produced by the builder here, not the file at path.
        File newFile = builder.build().compressToFile(file);
        RequestBody avatar = RequestBody.create(MediaType.parse("multipart/form-data"),newFile);
        RequestBody uid = RequestBody.create(MediaType.parse("text/plain"),s);
        // The part is sent under the form field name "avatar" and keeps the name of the produced
        // file, not the name of the source file.
        MultipartBody.Part formdata = MultipartBody.Part.createFormData("avatar",newFile.getName(),avatar);
        return mReadApi.uploadAvatar(formdata,uid);
    }

    public final Single<HttpResult<CoinActivityBean>> getCoinActivityStatus(String bookId) {
        return mReadApi.getCoinActivityStatus(bookId);
    }

    public final Single<HttpResult<UserBean>> getCoinActivity(String articleId, long bookId, int typeId) {
        return mReadApi.getCoinActivity(articleId, bookId, typeId);
    }
    public final Single<HttpResult<UserBean>> userCheck(String bookId) {
        return mReadApi.userCheck(bookId);
    }

    public final Single<HttpResult<String>> postGift(String token, String numId, String bookId) {
        return mReadApi.postGift(token, numId, bookId);
    }

    public final Single<HttpResult<String>> sendFirebaseLog(String android_market, String app_name, String params, String login_type) {
        return mReadApi.sendFirebaseLog(android_market, app_name, params,login_type);
    }
    public final Single<HttpResult<String>> statViews(String articleId, String body) {
        return mReadApi.statViews(articleId, body);
    }

    public final Single<HttpResult<String>> getDeepLinkPackage(String articleId, String body) {
        return mReadApi.deepLinkPackage(articleId, body);
    }

    public final Single<HttpResult<String>> postChapterError(String uid, int type, String bookId,String cid, String chapterTitle, String pk_name,String pk_version) {
        return mReadApi.postChapterError(uid, type, bookId, cid, chapterTitle, pk_name, pk_version);
    }

    public final Single<HttpResult<String>> postFirebaseToken(String bookId, String  token) {
        return mReadApi.pushFirebaseToken(bookId, token);
    }

    public final Single<HttpResultList<ReadBookBean>> getRecommendDeepLinkBooks() {
        return mReadApi.getRecommendDeepLinkBooks();
    }

    public final Single<HttpResult<String>> postFeedback(String bookId,String  content, String contact) {
        // The version fields are the literal strings "1.0.7" and "75" written here, not values
        // read from the installed package. The four device fields are read from Build as in
        // register.
        return mReadApi.postFeedback(bookId,content,contact, "1.0.7", "75",Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL);
    }
}
