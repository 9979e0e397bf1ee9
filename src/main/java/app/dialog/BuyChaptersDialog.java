/*
 * Bottom dialog where a reader buys a batch of 20, 50 or 100 chapters from a start index. After
 * onCreate finds the views and binds the listeners, picking a radio button calls updatePrice.
 * updatePrice fills priceInfo from ChapterParams, shows the chapter range, the price and the
 * balance, and sets canBuy. The confirm handler reads both of those: if canBuy is false it opens
 * RechargeActivity, and otherwise it posts a ChapterItem on RxBus and dismisses. Confirm therefore
 * depends on updatePrice having run for the current selection.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.ui.activity.RechargeActivity;

import app.res.ReaderCache;
import app.res.RxBus;
import reader.core.model.ChapterItem;
import com.norsarex.reader.widget.page.TxtChapter;
import app.util.ChapterParams;
import app.util.DecimalMath;

import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class BuyChaptersDialog extends Dialog {

    public Context context;
    public ReadBookBean book;
    /**
     * Starts true and is reset by each updatePrice; when false, confirm goes to recharge instead
     * of posting a purchase.
     */
    public boolean canBuy = true;
    public int startChapter;
    public List<TxtChapter> chapters;

    public TextView batchText;
    public RadioButton rb20, rb50, rb100;
    public Button confirmButton;
    /**
     * Null until the first radio selection; confirm needs it to hold exactly five entries and
     * reads "list" and "count" from it.
     */
    public Map<String, String> priceInfo;

    public BuyChaptersDialog(Context context, TxtChapter startChapter,
                             ReadBookBean book, int beginIndex,
                             List<TxtChapter> chapterList) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.book = book;
        this.startChapter = beginIndex;
        this.chapters = chapterList;
    }

    public final void bindListeners() {

        confirmButton.setOnClickListener(v -> {
            if (!canBuy) {
                dismiss();
                Intent intent_recharge = new Intent(context, RechargeActivity.class);
                intent_recharge.putExtra("extra_book_id", book.getId());
                context.startActivity(intent_recharge);
                return;
            }

            // With no button checked, no price has been computed yet, so the click is ignored.
            if (!rb20.isChecked() && !rb50.isChecked() && !rb100.isChecked()) return;

            if (priceInfo == null || priceInfo.size() != 5) return;
            if (rb20.isChecked()) {
                RxBus.getInstance().post(new ChapterItem(priceInfo.get("list"),
                        startChapter, Integer.parseInt(priceInfo.get("count"))));
            } else if (rb100.isChecked()) {
                RxBus.getInstance().post(new ChapterItem(priceInfo.get("list"),
                        startChapter, Integer.parseInt(priceInfo.get("count"))));
            } else if (rb50.isChecked()) {
                RxBus.getInstance().post(new ChapterItem(priceInfo.get("list"),
                        startChapter, Integer.parseInt(priceInfo.get("count"))));
            }

            dismiss();
        });

        // Each listener unchecks the other two itself; those buttons then fire with isChecked
        // false and do nothing, so each tap runs one updatePrice.
        rb20.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb100.setChecked(false);
                rb50.setChecked(false);
                updatePrice(20);
            }
        });
        rb100.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb20.setChecked(false);
                rb50.setChecked(false);
                updatePrice(100);
            }
        });
        rb50.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb100.setChecked(false);
                rb20.setChecked(false);
                updatePrice(50);
            }
        });
    }

    public final void updatePrice(int ordinaryCount) {
        priceInfo = ChapterParams.buildChapterParams(ordinaryCount, startChapter, chapters);

        String firstChapterId = priceInfo.get("first");
        String lastChapterId = priceInfo.get("end");
        Integer.parseInt(priceInfo.get("count"));
        // The paid count, not "count", is what the price is computed from.
        int paidCount = Integer.parseInt(priceInfo.get("KEY_PRICE_COUNT"));
        long price;
        double chapterUnit, coupons, discount;
        try {
            // A null user, balance, unit price or discount makes parsing throw
            // NullPointerException, and the dialog then closes without showing a price.
            coupons = Double.parseDouble(ReaderCache.currentUser.getMoney());
            chapterUnit = Double.parseDouble(book.getChapter_unit());
            discount = DecimalMath.divide2(Double.parseDouble(ReaderCache.currentUser.getDiscount()), 100.0, 1, RoundingMode.FLOOR);
        } catch (NullPointerException e) {
            dismiss();
            return;
        }
        // Math.ceil rounds a fractional total up to whole coins, for example 79.2 becomes 80.
        price = (long) Math.ceil(DecimalMath.multiplyAll(new Double[]{DecimalMath.multiply2(chapterUnit, paidCount), discount}));
        String priceString = String.format(context.getString(R.string.buy_batch_money),
                firstChapterId+"---"+lastChapterId, price+"", coupons+"");
        SpannableStringBuilder priceStringBuilder = new SpannableStringBuilder(priceString);
        // The red span runs from the balance label to the end of the text.
        int index = priceString.indexOf("賬戶餘額");
        priceStringBuilder.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.btn_normal_red)),
                index, priceString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (batchText != null) {
            batchText.setGravity(Gravity.NO_GRAVITY);
            batchText.setText(priceStringBuilder);
        }

        // The balance is compared against multiplyAll of the rounded price and the discount; a
        // shortfall blocks buying.
        if (coupons < DecimalMath.multiplyAll(new Double[]{Double.valueOf(price), discount})) {
            canBuy = false;
        } else {
            canBuy = true;
        }
        // The label only changes on a shortfall, so the button's next click opens recharge.
        if (!canBuy) {
            confirmButton.setText(R.string.buy_get_book_coin);
        }
    }

    /**
     * Asks for a full-width, content-height window so the bottom-styled dialog spans the screen.
     */
    public final void adjustWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.horizontalMargin = 0f;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_chapters);
        rb20 = (RadioButton) findViewById(R.id.dialog_rb_chapter20);
        rb100 = (RadioButton) findViewById(R.id.dialog_rb_chapter100);
        rb50 = (RadioButton) findViewById(R.id.dialog_rb_chapter50);
        confirmButton = (Button) findViewById(R.id.dialog_btn_chapters);
        RadioGroup group = (RadioGroup) findViewById(R.id.dialog_rg_chapters);
        batchText = (TextView) findViewById(R.id.dialog_chapter_batch);

        // bindListeners must follow the findViewById calls, because it dereferences the buttons
        // they assign.
        adjustWindow();
        bindListeners();
    }
}
