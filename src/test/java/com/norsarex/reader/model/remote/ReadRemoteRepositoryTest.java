/*
 * Drives ReadRemoteRepository against the test book server that ReaderTestRule provides, one group
 * of endpoints per test: error codes, registration and profile, store lists, paid chapters and
 * recharges, sign-in tasks and gifts, feedback and push logs, and the public IP lookup. Successful
 * calls go through Accounts.get, which subscribes on the app's schedulers and fails the test on
 * any error. Expected failures go through error, which takes Accounts.outcome and checks the
 * server code carried by an HttpResultException. Each test makes its own guest with a device name
 * that no other test here uses.
 */
package com.norsarex.reader.model.remote;

import static com.norsarex.reader.testing.Accounts.get;
import static com.norsarex.reader.testing.Accounts.guest;
import static com.norsarex.reader.testing.Accounts.outcome;
import static com.norsarex.reader.testing.Accounts.paidBook;
import static com.norsarex.reader.testing.Accounts.repo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.norsarex.reader.App;
import com.norsarex.reader.excepiton.HttpResultException;
import com.norsarex.reader.model.readbean.ChapterOwnedBean;
import com.norsarex.reader.model.readbean.FeedbackBean;
import com.norsarex.reader.model.readbean.HomeBean;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.ReaderTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.IpAddressUtils;
import io.reactivex.Single;

/** ReadRemoteRepository against the book server stand-in, one group of endpoints per test. */
@RunWith(RobolectricTestRunner.class)
public class ReadRemoteRepositoryTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * Accounts.outcome returns either the value or the throwable, so anything other than an
     * HttpResultException fails here with the actual result shown in the message.
     */
    private static HttpResultException error(Single<?> single) {
        Object result = outcome(single);
        assertTrue("expected an HttpResultException, got " + result, result instanceof HttpResultException);
        return (HttpResultException) result;
    }

    @Test
    public void errorsReachOnErrorWithTheServerCode() {
        // A pre-user request with no device name gives code 4009 with a message; the chapter error
        // report for user 10001 gives 4010, and an unknown user id gives 4004.
        HttpResultException noDevice = error(repo().getPreUserBeanPackage(0, null, null, null));
        assertEquals(4009, noDevice.getCode());
        assertFalse(noDevice.getMsg().isEmpty());
        assertEquals(4010, error(repo().postChapterError("10001", 0, "101", "1", "t", "", null)).getCode());
        assertEquals(4004, error(repo().getUserBeanPackage("404")).getCode());
    }

    @Test
    public void usersRegisterBindAndEditTheirProfile() throws Exception {
        // Asking twice for the same device returns the same guest id, still unregistered with
        // isRegister 0.
        UserBean anonymous = guest("device-1");
        assertEquals(0, anonymous.isRegister);
        assertEquals(anonymous.id, guest("device-1").id);

        // Binding a login id to the device keeps the guest's id and sets isRegister to 1.
        UserBean bound = get(repo().register("device-1", "g-42", 0, "读者", "a@b.c", null, "1", null)).getData();
        assertEquals(anonymous.id, bound.id);
        assertEquals("g-42", bound.login_id);
        assertEquals(1, bound.isRegister);
        assertEquals("g-42", get(repo().getUserBeanPackage(bound.id)).getData().login_id);
        assertEquals("新名字", get(repo().editNicknamePackage(bound.id, "新名字")).getData().username);

        // A 300 by 200 red PNG is written to the cache dir and uploaded; the returned avatar URL
        // starts with the server's base URL, an avatar path and the user id.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File source = new File(App.getContext().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String avatar = get(repo().uploadAvatar(bound.id, source.getPath())).getData().avatar;
        assertTrue(avatar, avatar.startsWith(ReaderTestRule.baseUrl() + "/uploads/avatar/" + bound.id));
        // the ids and the email went out, but a build that is not debuggable logs no request
        assertTrue(ShadowLog.getLogsForTag("RetrofitLog").isEmpty());
    }

    @Test
    public void storeListsFollowGenderPagingAndSearch() {
        // Every book section of the men's home must be non-empty, and no hot book may fall in any
        // of the seven women's category dirs.
        HomeBean home = get(repo().getHomeData("man")).getData();
        for (List<ReadBookBean> section : List.of(home.daily_selected, home.hot, home.newarrival, home.must_read,
                home.we_selected, home.everyone_see)) {
            assertFalse(section.isEmpty());
        }
        assertNotNull(home.xianshi_end);
        Set<String> womenCategories = new HashSet<>();
        get(repo().getReadClassify("woman")).getData().forEach(c -> womenCategories.add(c.dir));
        assertEquals(7, womenCategories.size());
        home.hot.forEach(b -> assertFalse(womenCategories.contains(b.cate)));

        // Offsets 0 and 5 with a count of 5 give two full ranking pages with no shared ids, and
        // the first page stays within women's categories.
        List<ReadBookBean> firstPage = get(repo().getRankBooks(0, 5, "woman")).getData();
        List<ReadBookBean> secondPage = get(repo().getRankBooks(5, 5, "woman")).getData();
        assertEquals(5, firstPage.size());
        assertEquals(5, secondPage.size());
        firstPage.forEach(b -> assertTrue(womenCategories.contains(b.cate)));
        secondPage.forEach(b -> assertFalse(firstPage.stream().anyMatch(f -> f.id.equals(b.id))));

        get(repo().getReadSortBean(0, 10, "no", null, "must_read", "woman")).getData()
                .forEach(b -> assertEquals("no", b.is_free));
        get(repo().getReadSortBean(0, 10, null, "1", null, "man")).getData().forEach(b -> assertEquals("1", b.full));
        get(repo().getBooksByCate(0, 10, "lishi", null, null)).getData().forEach(b -> assertEquals("lishi", b.cate));
        get(repo().getLimitTimeFreeBooks(0, 10, "man")).getData().forEach(b -> assertEquals(1, b.xianshi_free));
        // The filters checked just above require every returned book to match is_free, full, cate
        // or xianshi_free; here the newest-update list must not be empty.
        assertFalse(get(repo().getNewestUpdateBooks(0, 10, "woman")).getData().isEmpty());
        // The recommend list may not exceed its requested count of 6, and a search hit must
        // contain the word in its title or author.
        assertTrue(get(repo().getRecommendBooksPackage(0, 6, "all")).getData().size() <= 6);
        List<ReadBookBean> found = get(repo().getSearchBooksPackage(0, 10, "城")).getData();
        assertFalse(found.isEmpty());
        found.forEach(b -> assertTrue(b.title.contains("城") || b.author.contains("城")));

        get(repo().getDeepLinkPackage("10001", "125"));
        // The deep link posted just above for user 10001 and book 125 makes book 125 the first
        // deep-link recommendation.
        assertEquals("125", get(repo().getRecommendDeepLinkBooks()).getData().get(0).id);
    }

    @Test
    public void paidChaptersNeedCoinsFromAPaidRecharge() {
        // The book has free chapters up to index 2 and a locked chapter at index 3; the new guest
        // has no coins, so reading the locked chapter gives 4007 and buying it gives 4008.
        UserBean user = guest("device-2");
        ReadBookBean book = paidBook();
        List<ReadBookChapterBean> chapters = get(repo().getBookChapters(book.id, user.id, null, null)).getData();
        assertEquals(book.chapters_count, chapters.size());
        assertEquals("yes", chapters.get(2).unit_is_free);
        ReadBookChapterBean locked = chapters.get(3);
        assertEquals("no", locked.unit_is_free);
        assertFalse(get(repo().getBookContentPackage(book.id, 1)).get(0).getCache().getContent().isEmpty());
        assertEquals(4007, error(repo().getBookContentPackage(book.id, locked.cid)).getCode());
        // The chapters to buy are sent as a bracketed list of ids, here holding a single id.
        String wanted = "[" + locked.id + "]";
        assertEquals(4008, error(repo().postBuyChapters(user.id, book.id, wanted, book.title, book.chapter_unit)).getCode());

        // An unpaid token gives 4011; once it is marked paid for coins_100, checking it against
        // another product still gives 4011, the matching product credits the user and returns the
        // token, and checking the same token again gives 4012.
        assertEquals(4011, error(repo().checkRechargePackage(user.id, "coins_100", "tok-1", "com.norsarex.reader", null, book.id)).getCode());
        ReaderTestRule.server().markPaid("tok-1", "coins_100");
        assertEquals(4011, error(repo().checkRechargePackage(user.id, "coins_3000", "tok-1", "com.norsarex.reader", null, book.id)).getCode());
        assertEquals("tok-1", get(repo().checkRechargePackage(user.id, "coins_100", "tok-1", "com.norsarex.reader", null, book.id)).getData().token);
        assertEquals(4012, error(repo().checkRechargePackage(user.id, "coins_100", "tok-1", "com.norsarex.reader", null, book.id)).getCode());
        // coins_100 leaves the balance at 200, sent as a string, and the first recharge rule then
        // reports is_discount 0.
        assertEquals("200", get(repo().getUserBeanPackage(user.id)).getData().money);
        assertEquals(0, get(repo().getRechargeRulePackage(user.id)).getData().get(0).is_discount());

        // The price is chapter_unit times the chapter's price_num; for example, a unit of 5 and a
        // price_num of 1 cost 5 and leave 195 of the 200.
        int price = get(repo().postBuyChapters(user.id, book.id, wanted, book.title, book.chapter_unit)).getData().getPay_money();
        assertEquals(Integer.parseInt(book.chapter_unit) * locked.price_num, price);
        assertEquals(String.valueOf(200 - price), get(repo().getUserBeanPackage(user.id)).getData().money);
        // After the purchase, the chapter at index 3 reports unit_is_free "yes" for this user, and
        // its content loads.
        assertEquals("yes", get(repo().getBookChapters(book.id, user.id, 0, 30)).getData().get(3).unit_is_free);
        assertFalse(get(repo().getBookContentPackage(book.id, locked.cid)).isEmpty());

        // The owned-chapters list then shows one chapter bought, and the recharge history shows
        // the 200-coin balance set by the recharge.
        ChapterOwnedBean owned = get(repo().getChapterOwnedBeanPackage(user.id, 0, 20)).getData().get(0);
        assertEquals("1", owned.chapters);
        assertEquals("200", get(repo().getRechargeHistory(user.id, 1, 0, 20)).getData().get(0).getCurrent_gold());
    }

    @Test
    public void signInTasksAndGiftsPayOncePerDay() {
        String id = guest("device-3").id;
        // The first sign-in of the day pays 5 coins and a second gives 4005; the check status then
        // counts one day.
        UserBean signed = get(repo().userCheck(id)).getData();
        assertEquals("5", signed.money);
        assertEquals(4005, error(repo().userCheck(id)).getCode());
        assertEquals(1, get(repo().getCheckStatus(id)).getData().getDays());

        // Activity 3 raises the balance from 5 to 15, and a repeat gives 4006, as does activity 2
        // on the same day.
        assertEquals("15", get(repo().getCoinActivity(id, 3, 1)).getData().money);
        assertEquals(4006, error(repo().getCoinActivity(id, 3, 1)).getCode());
        assertEquals(4006, error(repo().getCoinActivity(id, 2, 1)).getCode());
        // The status shows share at 1 and read_30 at 0; the coin history has two entries, one of
        // them of type 3.
        assertEquals(1, get(repo().getCoinActivityStatus(id)).getData().getShare());
        assertEquals(0, get(repo().getCoinActivityStatus(id)).getData().getRead_30());
        assertEquals(2, get(repo().getCoinHistory(id, 0, 20, null)).getData().size());
        assertEquals(1, get(repo().getCoinHistory(id, 0, 20, 3)).getData().size());

        // There are four gift rules; sending gift 1 to book 101 leaves 5 coins, which is 15 less
        // the 10 the gift history records, and a second send gives 4008.
        assertEquals(4, get(repo().getGiftRule()).getData().size());
        assertEquals("5", get(repo().postGift(id, "1", "101")).getData());
        assertEquals(4008, error(repo().postGift(id, "1", "101")).getCode());
        assertEquals("10", get(repo().getGiftHistory(id, 0, 10)).getData().get(0).getNum());
    }

    @Test
    public void feedbackReportsPushAndViews() {
        String id = guest("device-4").id;
        // A new feedback entry has status 0, and after the server's test hook replies to it, the
        // list shows the reply text.
        String feedbackId = get(repo().postFeedback(id, "字太小", "fcm-1")).getData();
        assertEquals(0, get(repo().getFeedbackList(id, 0, 20)).getData().get(0).getStatus());
        ReaderTestRule.server().replyToFeedback(feedbackId, "已调整");
        FeedbackBean answered = get(repo().getFeedbackList(id, 0, 20)).getData().get(0);
        assertEquals("已调整", answered.getReplay());

        get(repo().postChapterError(id, 2, "101", "10102", "第二章", "缺字", "fcm-1"));
        // A second identical chapter error report gives 4010.
        assertEquals(4010, error(repo().postChapterError(id, 2, "101", "10102", "第二章", "缺字", "fcm-1")).getCode());

        // The token post echoes the token, the push log answers "1" for this user's first entry,
        // and each statViews call raises the count by one.
        assertEquals("fcm-1", get(repo().postFirebaseToken(id, "fcm-1")).getData());
        assertEquals("1", get(repo().sendFirebaseLog(id, "101", "m-1", "fcm-1")).getData());
        int views = Integer.parseInt(get(repo().statViews(id, "101")).getData());
        assertEquals(String.valueOf(views + 1), get(repo().statViews(id, "101")).getData());
    }

    @Test
    public void publicIpLookupIsAnsweredThroughTheProxy() {
        assertEquals("127.0.0.1", IpAddressUtils.INSTANCE.fetchIp(App.getContext(), 0));
        assertEquals("127.0.0.1", IpAddressUtils.INSTANCE.fetchIp(App.getContext(), 1));
    }
}
