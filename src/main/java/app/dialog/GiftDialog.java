/*
 * Bottom dialog that lists gifts in a two-column grid. When give is tapped, it posts the selected
 * gift's id on RxBus as a ChapterItem and closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.GiftRuleBean;

import app.res.RxBus;
import reader.core.model.ChapterItem;
import app.home.recommend.GiftAdapter;

import java.util.List;

public class GiftDialog extends Dialog {

    public Context context;
    public List<GiftRuleBean> gifts;

    public RecyclerView giftList;
    public Button giveButton;
    public GiftAdapter adapter;

    public GiftDialog(Context context, List<GiftRuleBean> gifts) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.gifts = gifts;
    }

    public final void bindListeners() {
        giveButton.setOnClickListener(view -> {
            // A position of -1 means nothing is selected, so a toast is shown and the dialog stays
            // open.
            if (adapter.getSelectedPosition() == -1) {
                Toast.makeText(context, R.string.give_gift_empty, Toast.LENGTH_SHORT).show();
            } else {
                // The adapter was built from this same list, so the adapter position indexes
                // straight into gifts.
                GiftRuleBean gift = gifts.get(adapter.getSelectedPosition());
                ChapterItem item = new ChapterItem();
                // The receiver reads page 2 together with the gift id carried in progress.
                item.setPage(2);
                item.setProgress(gift.getId());
                RxBus.getInstance().post(item);
                dismiss();
            }
        });
    }

    public final void initList() {
        giftList = findViewById(R.id.rvGift);
        giveButton = findViewById(R.id.btnGiveGift);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        giftList.setLayoutManager(layoutManager);
        adapter = new GiftAdapter(context, gifts);
        giftList.setAdapter(adapter);
    }

    public final void adjustWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.horizontalMargin = 0f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        // initList must run before bindListeners, because giveButton and adapter are assigned
        // there and dereferenced by the click handler.
        adjustWindow();
        initList();
        bindListeners();
    }
}
