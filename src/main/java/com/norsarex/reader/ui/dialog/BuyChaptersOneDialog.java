/*
 * Bottom dialog offering to buy one chapter: it shows the chapter title, the discounted price in
 * book coins and the user's balance, and relabels the buy button for recharging when the balance
 * is short. onCreate binds the views with ButterKnife, sizes the window, fills the views and wires
 * the two buttons; onDetachedFromWindow releases the bindings. Buying posts a ChapterItem for the
 * current chapter on RxBus, a shortfall opens RechargeActivity for the book, and the custom button
 * hands the same chapter data to BuyChaptersDialog.
 */
package com.norsarex.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.ui.activity.RechargeActivity;

import app.dialog.BuyChaptersDialog;
import app.res.ReaderCache;
import app.res.RxBus;
import app.util.DecimalMath;
import reader.core.model.ChapterItem;
import com.norsarex.reader.widget.page.TxtChapter;

import java.math.RoundingMode;
import java.util.List;

public class BuyChaptersOneDialog extends Dialog {

    public Context context;
    public TxtChapter mChapter;
    public ReadBookBean mReadBookBean;
    public List<TxtChapter> mChapterList;
    public Unbinder unbinder;
    public int mCurrentChapterIndex;

    @BindView(R.id.dialog_btn_one)
    public Button mBtnBuy1;
    @BindView(R.id.dialog_btn_custom)
    public Button mBtnBuyCustom;

    @BindView(R.id.dialog_chapter_title)
    public TextView mChapterTitle;
    @BindView(R.id.dialog_chapter_price)
    public TextView mChapterPrice;
    @BindView(R.id.dialog_chapter_balance)
    public TextView mChapterBalance;

    /**
     * Set only by initViews when the unrounded discounted price is at most the balance; read by
     * the buy button's click handler.
     */
    public boolean canAfford = false;

    public BuyChaptersOneDialog(Context context, TxtChapter chapter, ReadBookBean readBookBean, int chapterIndex, List<TxtChapter> chapterList) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.mChapter = chapter;
        this.mReadBookBean = readBookBean;
        this.mCurrentChapterIndex = chapterIndex;
        this.mChapterList = chapterList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_buy_one_chapters);
        unbinder = ButterKnife.bind(this);
        setWindow();
        initViews();
        initEvents();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    public final void initViews() {
        mChapterTitle.setText(mChapter.getTitle());

        // The unit price as text; when it is empty, it is refilled from the stored book record
        // below.
        String chapterPriceStr = mReadBookBean.getChapter_unit();

        double chapterTmpPrice = 0d;//章節單價
        double price = 0d;
        double discount = 0d;

        try {
            // The user's discount percentage is divided by 100 through DecimalMath with a scale of
            // 1 and FLOOR rounding to give the price factor.
            discount = DecimalMath.divide2(Double.valueOf(Double.parseDouble(ReaderCache.currentUser.getDiscount())),
                    Double.valueOf(100.0), 1, RoundingMode.FLOOR);

            if (TextUtils.isEmpty(chapterPriceStr)) {
                // Fetches the book record without chapters by the chapter's book id and takes its
                // price. It also replaces mReadBookBean, so the recharge intent later uses the
                // fetched record.
                ReadBookBean readBookBeans = BookRepository.getInstance().getReadBooksNoChaptersById(mChapter.getBookId());
                if (readBookBeans == null) {
                    // the price stays zero and the views are still filled in
                    this.dismiss();
                    chapterTmpPrice = 0d;
                } else {
                    mReadBookBean = readBookBeans;
                    chapterPriceStr = readBookBeans.getChapter_unit();
                    chapterTmpPrice = Double.parseDouble(chapterPriceStr);
                }
            } else {
                chapterTmpPrice = Double.parseDouble(chapterPriceStr);
            }
        } catch (Exception e) {
            // Any exception in this block, such as a non-numeric discount or price, closes the
            // dialog and skips the rest of the setup, leaving the views unfilled.
            this.dismiss();
            return;
        }

        // The shown price is unit price times the chapter's unit count times the discount factor,
        // rounded up to whole coins. For example, 0.3 per unit, 1234 units and a factor of 0.8
        // give 296.16, shown as 297.
        String priceStr = String.format("價格 ：<font color=\"#ff7d7c\">%s",
                String.format("%1$s書幣", "" + (long) Math.ceil(DecimalMath.multiplyAll(new Double[]{
                        Double.valueOf(DecimalMath.multiply2(Double.valueOf(chapterTmpPrice), mChapter.getUnitCount())),
                        Double.valueOf(discount)}))));

        // This unrounded product is what gets compared with the balance, so in the example above a
        // balance of 296.16 is already enough.
        price = DecimalMath.multiplyAll(new Double[]{
                Double.valueOf(DecimalMath.multiply2(Double.valueOf(chapterTmpPrice), mChapter.getUnitCount())),
                Double.valueOf(discount)});
        double money = 0d;
        // The balance stays zero when the user's money text is empty; the label shows the raw
        // money text in both branches.
        if (!TextUtils.isEmpty(ReaderCache.currentUser.getMoney())) {
            money = Double.parseDouble(ReaderCache.currentUser.getMoney());
            mChapterBalance.setText(String.format(context.getString(R.string.balance),
                    ReaderCache.currentUser.getMoney()));
        } else
            mChapterBalance.setText(String.format(context.getString(R.string.balance),
                    ReaderCache.currentUser.getMoney()));

        mChapterPrice.setText(Html.fromHtml(priceStr));

        // A price equal to the balance still counts as affordable.
        if (price <= money) {
            canAfford = true;
        }

        if (!canAfford)
            mBtnBuy1.setText(R.string.buy_get_book_coin);
    }

    public final void initEvents() {
        mBtnBuy1.setOnClickListener(v -> {
            boolean flag = canAfford;
            dismiss();
            // 訂閱一章
            if (flag) {
                // The chapter id is wrapped in brackets, so id 42 gives "[42]". The id comes from
                // mChapterList at mCurrentChapterIndex, so that index must be valid for the list.
                String path = "[" + mChapterList.get(mCurrentChapterIndex).getChapterId() + "]";
                RxBus.getInstance().post(new ChapterItem(path, mCurrentChapterIndex, 1));
            } else {
                // RechargeActivity gets the current book's id under extra_book_id.
                Intent intent = new Intent(context, RechargeActivity.class);
                intent.putExtra("extra_book_id", mReadBookBean.getId());
                context.startActivity(intent);
            }
        });

        mBtnBuyCustom.setOnClickListener(v -> {
            // The follow-up dialog is shown before this one is dismissed, and gets the same
            // chapter, book, index and list.
            showBuyChapterDialog();
            dismiss();
        });
    }

    /**
     * Edits the window's attribute object in place to ask for full width, content height and no
     * horizontal margin.
     */
    public final void setWindow() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = LinearLayout.LayoutParams.FILL_PARENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.horizontalMargin = 0;
    }

    public final void showBuyChapterDialog() {
        Dialog dialog = new BuyChaptersDialog(context, mChapter, mReadBookBean, mCurrentChapterIndex, mChapterList);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }
}
