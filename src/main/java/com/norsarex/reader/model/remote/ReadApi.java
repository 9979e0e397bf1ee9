/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation; each method
 * builds one request and returns an RxJava Single that emits one result or an error. Responses are
 * wrapped in HttpResult for a single object or in HttpResultList for a list, and each method gives
 * the element type. GET methods put their arguments in the query string through @Query, form POSTs
 * send their @Field values as a url-encoded body, and uploadAvatar sends a multipart body. The
 * interface keeps no state, so callers pass user ids, tokens and paging values on every call.
 */
package com.norsarex.reader.model.remote;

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

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path that the base URL itself carries.
 */
public interface ReadApi {

   @GET("/banana/novel/bookindex")
   Single<HttpResult<HomeBean>> getHomeData(@Query("gender") String gender);

   /**
    * Sends the device details as form fields. version_sdk_int is a boxed Integer, so passing null
    * leaves that field out of the body, while type is a primitive int and is always sent.
    */
   @POST("/banana/user/register")
   @FormUrlEncoded
   Single<HttpResult<UserBean>> getPreUserBeanPackage(
           @Field("type") int type,
           @Field("idfa") String idfa,
           @Field("gender") String gender,
           @Field("loginip") String loginip,
           @Field("version_release") String version_release,
           @Field("version_sdk_int") Integer version_sdk_int,
           @Field("manufacturer") String manufacturer,
           @Field("model") String model
   );

   @POST("/banana/user/info_edit")
   @FormUrlEncoded
   Single<HttpResult<UserBean>> editUserInfo(
           @Field("id") String id,
           @Field("username") String username
   );

   @POST("/banana/user/sign")
   @FormUrlEncoded
   Single<HttpResult<UserBean>> userCheck(
           @Field("id") String id
   );

   /**
    * type is a long and condition an int; both are primitives, so both always appear in the form
    * body as decimal text.
    */
   @POST("/banana/user/gift")
   @FormUrlEncoded
   Single<HttpResult<UserBean>> getCoinActivity(
           @Field("id") String id,
           @Field("type") long type,
           @Field("condition") int condition
   );

   @GET("/banana/user/sign_status")
   Single<HttpResult<CheckStatusBean>> getCheckStatus(
           @Query("id") String id
   );

   @GET("/banana/user/gift_status")
   Single<HttpResult<CoinActivityBean>> getCoinActivityStatus(
           @Query("id") String id
   );

   /**
    * The paged list calls take start and length as primitive ints, so both are always sent; gender
    * is a String and is left out of the query when null.
    */
   @GET("/banana/novel/free_limit")
   Single<HttpResultList<ReadBookBean>> getLimitTimeFreeBooks(
           @Query("start") int start,
           @Query("length") int length,
           @Query("gender") String gender
   );

   @GET("/banana/novel/newarrival")
   Single<HttpResultList<ReadBookBean>> getNewestUpdateBooks(
           @Query("start") int start,
           @Query("length") int length,
           @Query("gender") String gender
   );

   @GET("/banana/novel/hot_lists")
   Single<HttpResultList<ReadBookBean>> getRankBooks(
           @Query("start") int start,
           @Query("length") int length,
           @Query("gender") String gender
   );

   @GET("/banana/cate/lists")
   Single<HttpResultList<ReadClassifyBean>> getReadClassify(@Query("gender") String gender);

   /**
    * Takes three filter strings plus gender; any of them passed as null is dropped from the query
    * string instead of being sent empty.
    */
   @GET("/banana/novel/lists")
   Single<HttpResultList<ReadBookBean>> getReadSortBean(
           @Query("start") int start,
           @Query("length") int length,
           @Query("is_free") String is_free,
           @Query("full") String full,
           @Query("status") String status,
           @Query("gender") String gender
   );

   @GET("/banana/novel/by_cate")
   Single<HttpResultList<ReadBookBean>> getBooksByCate(
           @Query("start") int start,
           @Query("length") int length,
           @Query("cate") String cate,
           @Query("full") String full,
           @Query("status") String status
   );

   @GET("/banana/novel/recommend")
   Single<HttpResultList<ReadBookBean>> getRecommendBooksPackage(
           @Query("start") int start,
           @Query("length") int length,
           @Query("cate") String cate
   );

   @GET("/banana/novel/search")
   Single<HttpResultList<ReadBookBean>> getSearchBooksPackage(
           @Query("start") int start,
           @Query("length") int length,
           @Query("search_value") String search_value
   );

   @GET("/banana/novel/detail")
   Single<HttpResult<ReadBookBean>> getBookPackage(@Query("id") String bookId);

   @GET("/banana/user/info")
   Single<HttpResult<UserBean>> getUserBeanPackage(@Query("id") String userId);

   @GET("/banana/novel/showchapter")
   Single<HttpResultList<BookContentBean>> getBookContentPackage(
           @Query("id") String bookId,
           @Query("cid") int cid
   );

   /**
    * Unlike the other paged calls, start and length are boxed Integers here, so passing null
    * leaves them out of the request.
    */
   @GET("/banana/novel/chapter_lists")
   Single<HttpResultList<ReadBookChapterBean>> getBookChapterPackage(
           @Query("id") String bookId,
           @Query("user_id") String userId,
           @Query("start") Integer start,
           @Query("length") Integer length
   );

   /**
    * This is the only path in the interface that sits under /app rather than /banana.
    */
   @GET("/app/recharge/lists")
   Single<HttpResultList<RechargeRuleBean>> getRechargeRulePackage(@Query("user_id") String userId);

   @GET("/banana/recharge/user_paylog")
   Single<HttpResultList<RechargeHistoryBean>> getRechargeHistoryPackage(
           @Query("user_id") String userId,
           @Query("type") int type,
           @Query("start") int start,
           @Query("length") int length
   );

   /**
    * The Java parameter result is sent under the field name chapter. Only the annotation value
    * sets the wire name, so renaming the parameter does not change the request.
    */
   @POST("/banana/recharge/user_buy_chapter")
   @FormUrlEncoded
   Single<HttpResult<BuyChapterSuccessBean>> postBuyChapters(
           @Field("user_id") String userId,
           @Field("book_id") String bookId,
           @Field("chapter") String result,
           @Field("book_name") String book_name,
           @Field("pay_unit_money") String pay_unit_money
   );

   @GET("/banana/recharge/user_buylog")
   Single<HttpResultList<ChapterOwnedBean>> getChapterOwnedBeanPackage(
           @Query("user_id") String userId,
           @Query("start") int start,
           @Query("length") int length
   );

   @GET("/banana/user/feedback_replay_list")
   Single<HttpResultList<FeedbackBean>> getFeedbackList(
           @Query("user_id") String userId,
           @Query("start") int start,
           @Query("length") int length
   );

   /**
    * Sends the comment together with app and device details. versionCode goes out as a String
    * field, and version_sdk_int is a boxed Integer that is left out when null.
    */
   @POST("/banana/user/feedback")
   @FormUrlEncoded
   Single<HttpResult<String>> postFeedback(
           @Field("user_id") String user_id,
           @Field("comment") String comment,
           @Field("token") String token,
           @Field("versionname") String versionName,
           @Field("versioncode") String versionCode,
           @Field("version_release") String version_release,
           @Field("version_sdk_int") Integer version_sdk_int,
           @Field("manufacturer") String manufacturer,
           @Field("model") String model
   );

   @POST("/banana/user/error_feedback")
   @FormUrlEncoded
   Single<HttpResult<String>> postChapterError(
           @Field("user_id") String userId,
           @Field("type") int type,
           @Field("book_id") String bookId,
           @Field("cid") String cid,
           @Field("chapter_title") String chapterTitle,
           @Field("remark") String remark,
           @Field("token") String token
   );

   @POST("/banana/user/fcm_token")
   @FormUrlEncoded
   Single<HttpResult<String>> pushFirebaseToken(
           @Field("user_id") String userId,
           @Field("token") String token
   );

   /**
    * Takes no arguments, so the caller adds no query string to this request.
    */
   @GET("/banana/recharge/reward_lists")
   Single<HttpResultList<GiftRuleBean>> getGiftRule();

   @GET("/banana/recharge/user_rewardlog")
   Single<HttpResultList<GiftHistoryBean>> getGiftHistory(
           @Query("user_id") String userId,
           @Query("start") int start,
           @Query("length") int length
   );

   @GET("/banana/novel/deeplink_book")
   Single<HttpResultList<ReadBookBean>> getRecommendDeepLinkBooks();

   /**
    * type is a boxed Integer, so a null type leaves that parameter out, while start and length are
    * always sent.
    */
   @GET("/banana/user/gift_log")
   Single<HttpResultList<CoinHistoryBean>> getCoinHistory(
           @Query("id") String id,
           @Query("start") int start,
           @Query("length") int length,
           @Query("type") Integer type
   );

   @GET("/banana/novel/views_log")
   Single<HttpResult<String>> statViews(
           @Query("user_id") String userId,
           @Query("book_id") String bookId
   );

   @Multipart
   @POST("/banana/user/avatar_edit")
   Single<HttpResult<UserBean>> uploadAvatar(
           @Part MultipartBody.Part file,
           @Part("id") RequestBody id
   );

   @GET("/banana/novel/deeplink")
   Single<HttpResult<String>> deepLinkPackage(
           @Query("user_id") String userId,
           @Query("book_id") String bookId
   );

   @POST("/banana/recharge/reward")
   @FormUrlEncoded
   Single<HttpResult<String>> postGift(
           @Field("user_id") String userId,
           @Field("num_id") String numId,
           @Field("book_id") String bookId
   );

   /**
    * Every value is sent as a query parameter under the name written in its annotation, including
    * the camel-case productId and packageName; null values are left out.
    */
   @GET("/banana/recharge/check")
   Single<HttpResult<RechargeBean>> checkRechargePackage(
           @Query("user_id") String userId,
           @Query("productId") String productId,
           @Query("token") String token,
           @Query("packageName") String packageName,
           @Query("remark") String remark,
           @Query("book_id") String bookId
   );

   @GET("/banana/novel/firebase_log")
   Single<HttpResult<String>> sendFirebaseLog(
           @Query("user_id") String userId,
           @Query("book_id") String bookId,
           @Query("message_id") String messageId,
           @Query("token") String token
   );

   /**
    * Sent as a GET, so every value, username and email included, is placed in the URL query
    * string. typeId goes out as type_id, and version_sdk_int, being a boxed Integer, is left out
    * when null.
    */
   @GET("/banana/user/bind")
   Single<HttpResult<UserBean>> register(
           @Query("idfa") String idfa,
           @Query("login_id") String login_id,
           @Query("type_id") int typeId,
           @Query("username") String username,
           @Query("email") String email,
           @Query("avatar") String avatar,
           @Query("gender") String gender,
           @Query("loginip") String loginip,
           @Query("version_release") String version_release,
           @Query("version_sdk_int") Integer version_sdk_int,
           @Query("manufacturer") String manufacturer,
           @Query("model") String model
   );
}
