package app.home.recommend;

import android.content.Context;
import android.widget.RadioButton;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.GiftRuleBean;

import app.mvp.item.BaseItemBinder;
import app.mvp.item.ItemBinder;

import java.util.List;

/**
 * The gifts of the gift dialog, one checkable cell each; a tap selects one gift. The selected
 * position is -1 until a gift is tapped.
 */
public class GiftAdapter extends BaseRecyclerAdapter<GiftRuleBean> {
    private int selectedPosition = -1;

    public GiftAdapter(Context context, List<GiftRuleBean> gifts) {
        setItems(gifts);
        setOnItemClickListener((view, position) -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ItemBinder<GiftRuleBean> createBinder(int viewType) {
        return new GiftBinder();
    }

    /** One gift: its number of book coins, checked while it is the selected one. */
    private final class GiftBinder extends BaseItemBinder<GiftRuleBean> {
        private RadioButton giftButton;

        @Override
        public int getLayoutId() {
            return R.layout.item_gift;
        }

        @Override
        public void onViewCreated() {
            giftButton = (RadioButton) itemView;
        }

        @Override
        public void bindData(GiftRuleBean gift, int position) {
            giftButton.setText(context.getString(R.string.book_coin_count, gift.getNum()));
            giftButton.setChecked(position == selectedPosition);
        }
    }
}
