/*
 * Hosts the book store screen: a two-page pager with the male list on page 0 and the female list
 * on page 1, a search bar that opens SearchActivity, and a round icon that switches between the
 * two sides. After the activity is created, initPagerAndSex installs the pager and restores the
 * side stored under the preference key "sex", which defaults to "female". The sex field holds the
 * current side and is shared by initPagerAndSex, applySex and the icon's click listener. Of these
 * three, only the click listener writes the side back to preferences. Every view lookup goes
 * through findView, whose id cache is emptied when the view is destroyed.
 */
package app.bookstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsarex.reader.R;
import com.norsarex.reader.ui.activity.SearchActivity;
import com.norsarex.reader.ui.base.BaseFragment;
import com.norsarex.reader.widget.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Objects;

import app.res.Id;
import kotlin.jvm.internal.Intrinsics;

/**
 * <p>用户的书城
 */
public final class BookStoreFragment extends BaseFragment {

    /**
     * Filled lazily by findView and emptied by clearViewCache when the view is destroyed, so
     * repeated lookups skip findViewById within one view hierarchy.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * The current side, as read from preferences or set by applySex or the icon; the icon's click
     * handler chooses the next side from this value.
     */
    public String sex;

    @Override
    public void clearViewCache() {
        // The null check covers a fragment whose findView was never called, because then the map
        // was never created.
        if (viewCache != null) viewCache.clear();
    }

    /**
     * Needs the fragment's view to exist, since the pager is used after only an Intrinsics check,
     * which throws if findView returns null. Any stored text other than "female", "male" or "none"
     * matches no case and leaves the icon, colour and page unchanged.
     */
    public final void initPagerAndSex() {

        ViewPager book_vp = (CustomViewPager) findView(Id.book_vp);
        Intrinsics.checkExpressionValueIsNotNull(book_vp, "book_vp");
        // With only two pages, a limit of 2 keeps both recommendation fragments alive while the
        // user swipes between them.
        book_vp.setOffscreenPageLimit(2);
        ViewPager book_vp2 = (CustomViewPager) findView(Id.book_vp);
        Intrinsics.checkExpressionValueIsNotNull(book_vp2, "book_vp");
        // The child fragment manager nests the page fragments inside this fragment, so they follow
        // its lifecycle.
        book_vp2.setAdapter(new BookStorePagerAdapter(getChildFragmentManager()));

        // A missing key yields "female". String.valueOf turns a stored null into the text "null",
        // which matches no case below.
        sex = String.valueOf(getSharedPrefs().getString("sex", "female"));
        switch (sex) {
            case "female":
                CircleImageView classifySex = (CircleImageView) findView(Id.classifySex);
                if (classifySex != null) classifySex.setImageResource(R.mipmap.ic_female);
                View book_store_search = findView(Id.book_store_search);
                if (book_store_search != null)
                    book_store_search.setBackgroundColor(getResources().getColor(R.color.female_main_color));
                ViewPager book_vp3 = (CustomViewPager) findView(Id.book_vp);
                Intrinsics.checkExpressionValueIsNotNull(book_vp3, "book_vp");
                // Page 1 is the female list, matching index 1 of the adapter's fragments array.
                book_vp3.setCurrentItem(1);
                break;
            case "male":
                CircleImageView classifySex2 = (CircleImageView) findView(Id.classifySex);
                if (classifySex2 != null) classifySex2.setImageResource(R.mipmap.ic_male);
                View book_store_search2 = findView(Id.book_store_search);
                if (book_store_search2 != null)
                    book_store_search2.setBackgroundColor(getResources().getColor(R.color.male_main_color));
                ViewPager book_vp4 = (CustomViewPager) findView(Id.book_vp);
                Intrinsics.checkExpressionValueIsNotNull(book_vp4, "book_vp");
                book_vp4.setCurrentItem(0);
                break;
            case "none":
                CircleImageView classifySex3 = (CircleImageView) findView(Id.classifySex);
                if (classifySex3 != null) classifySex3.setImageResource(R.mipmap.ic_female);
                View book_store_search3 = findView(Id.book_store_search);
                if (book_store_search3 != null)
                    book_store_search3.setBackgroundColor(getResources().getColor(R.color.female_main_color));
                ViewPager book_vp5 = (CustomViewPager) findView(Id.book_vp);
                Intrinsics.checkExpressionValueIsNotNull(book_vp5, "book_vp");
                // "none" gets the same female icon, colour and page as "female".
                book_vp5.setCurrentItem(1);
                break;
        }
    }

    /**
     * Pages for the male (0) and female (1) recommendation lists.
     */
    public final class BookStorePagerAdapter extends FragmentPagerAdapter {
        /**
         * The titles run in page order, with the male list at index 0 and the female list at index
         * 1, parallel to fragments.
         */
        public final String[] titles;
        /**
         * One instance of each page is created with the adapter, and getItem returns these same
         * objects rather than building new ones.
         */
        public final Fragment[] fragments;

        public BookStorePagerAdapter(FragmentManager fm) {
            // requireNonNull makes a null manager fail here with a NullPointerException instead of
            // failing later inside the pager.
            super(Objects.requireNonNull(fm));
            titles = new String[]{BookStoreFragment.this.getString(R.string.recommend_boy),
                    BookStoreFragment.this.getString(R.string.recommend_girl)};
            fragments = new Fragment[]{new MaleRecommendFragment(), new FemaleRecommendFragment()};
        }

        @Override
        public int getCount() {
            // This is always 2, so getItem and getPageTitle only receive indexes 0 and 1.
            return fragments.length;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Applies a side without saving it. Only "male" selects page 0. Every other string, including
     * "none", shows the female page, icon and colour. Views that are not found are skipped. The
     * sex field follows the side, so the next toggle flips from it.
     */
    public final void applySex(String sex) {
        // The field is assigned before the switch, so the next toggle starts from this side. A
        // null argument makes the switch throw a NullPointerException after the field has already
        // been set.
        this.sex = sex;

        switch (sex) {
            case "male":
                CustomViewPager book_vp = (CustomViewPager) findView(Id.book_vp);
                // With no view, findView returns null for every id, so only the field changes.
                if (book_vp != null) book_vp.setCurrentItem(0);
                CircleImageView classifySex = (CircleImageView) findView(Id.classifySex);
                if (classifySex != null) classifySex.setImageResource(R.mipmap.ic_male);
                View view = findView(Id.book_store_search);
                if (view != null) view.setBackgroundColor(getResources().getColor(R.color.male_main_color));
                break;
            default:
                CustomViewPager customViewPager = (CustomViewPager) findView(Id.book_vp);
                if (customViewPager != null) customViewPager.setCurrentItem(1);
                CircleImageView classifySex2 = (CircleImageView) findView(Id.classifySex);
                if (classifySex2 != null) classifySex2.setImageResource(R.mipmap.ic_female);
                View view2 = findView(Id.book_store_search);
                if (view2 != null) {
                    view2.setBackgroundColor(getResources().getColor(R.color.female_main_color));
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book;
    }

    @Override
    public void initViews() {
        super.initViews();
        // This view is used without a null check, so the layout must contain bg_searchEt by the
        // time initViews runs. Each tap starts a new SearchActivity.
        findView(Id.bg_searchEt).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            startActivity(intent);
        });

        CircleImageView classifySex = (CircleImageView) findView(Id.classifySex);
        classifySex.setOnClickListener(view -> {
            // Toggle between male and female ("none" counts as female) and remember the choice
            if (!"female".equals(sex) &&
                    !"none".equals(sex)) {
                // Worked toggle: "male", null or any other text becomes "female", while "female"
                // or "none" becomes "male".
                sex = "female";
            } else {
                sex = "male";
            }
            // The side was just set to "female" or "male". Each of those cases updates the icon,
            // search bar colour and page the same way initPagerAndSex does, then saves the side.
            switch (sex) {
                case "female":
                    CircleImageView classifySex1 = (CircleImageView) findView(Id.classifySex);
                    if (classifySex1 != null) classifySex1.setImageResource(R.mipmap.ic_female);
                    View book_store_search = findView(Id.book_store_search);
                    if (book_store_search != null)
                        book_store_search.setBackgroundColor(
                                getResources().getColor(R.color.female_main_color));
                    ViewPager book_vp = (CustomViewPager) findView(Id.book_vp);
                    Intrinsics.checkExpressionValueIsNotNull(book_vp, "book_vp");
                    book_vp.setCurrentItem(1);
                    // apply() writes the preference in the background, and initPagerAndSex reads
                    // this key the next time the activity is created.
                    getSharedPrefs().edit().putString("sex", sex).apply();
                    break;
                case "male":
                    CircleImageView classifySex2 = (CircleImageView) findView(Id.classifySex);
                    if (classifySex2 != null) classifySex2.setImageResource(R.mipmap.ic_male);
                    View book_store_search2 = findView(Id.book_store_search);
                    if (book_store_search2 != null)
                        book_store_search2.setBackgroundColor(
                                getResources().getColor(R.color.male_main_color));
                    CustomViewPager book_vp2 = (CustomViewPager) findView(Id.book_vp);
                    Intrinsics.checkExpressionValueIsNotNull(book_vp2, "book_vp");
                    book_vp2.setCurrentItem(0);
                    getSharedPrefs().edit().putString("sex", sex).apply();
                    break;
                case "none":
                    CircleImageView classifySex3 = (CircleImageView) findView(Id.classifySex);
                    if (classifySex3 != null) classifySex3.setImageResource(R.mipmap.ic_female);
                    View book_store_search3 = findView(Id.book_store_search);
                    if (book_store_search3 != null)
                        book_store_search3.setBackgroundColor(
                                getResources().getColor(R.color.female_main_color));
                    ViewPager book_vp3 = (CustomViewPager) findView(Id.book_vp);
                    Intrinsics.checkExpressionValueIsNotNull(book_vp3, "book_vp");
                    book_vp3.setCurrentItem(1);
                    getSharedPrefs().edit().putString("sex", sex).apply();
                    break;
                default:
                    getSharedPrefs().edit().putString("sex", sex).apply();
                    break;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * A cached non-null view is returned directly; otherwise the root view is searched and the
     * result is stored. It returns null without caching while the fragment has no view. An id that
     * is not found caches null, and the next call searches for it again.
     */
    public View findView(int id) {
        if (viewCache == null) viewCache = new HashMap<>();
        View view = viewCache.get(id);
        if (view == null) {
            view = getView();
            if (view == null) return null;
            view = view.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache after the view is destroyed drops references to the old views, so
        // findView searches the next hierarchy instead of returning detached ones.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs once the view exists, so findView can reach the pager and the icon, and it is
        // where the stored side is first applied.
        initPagerAndSex();
    }
}
