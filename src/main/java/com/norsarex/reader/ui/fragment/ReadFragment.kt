/*
 * Hosts a two-page ViewPager holding a bookshelf fragment and a reading-history fragment, with a
 * SlidingTabLayout above it and an edit button that toggles a shared edit mode. A tap on the
 * button flips isEditMode, swaps the button icon and pushes the new mode to dataPasser and to both
 * child fragments. Selecting a tab or scrolling the pager pushes false the same way. initState
 * fills mFragments and binds the adapter and tab strip, while initViews attaches the listeners,
 * and both use the same lazily created child instances.
 */
package com.norsarex.reader.ui.fragment

import android.os.Bundle
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.res.Id
import androidx.fragment.app.FragmentPagerAdapter
import com.norsarex.reader.R
import com.norsarex.reader.ui.base.BaseFragment
import com.norsarex.reader.utils.StringUtils
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

class ReadFragment : BaseFragment() {
    private var pagerAdapter: ShelfPagerAdapter? =
        null
    /**
     * Local copy of the edit state that decides the button icon and the value pushed to the
     * children; it is reset to false on every tab select and page scroll.
     */
    private var isEditMode = false
    private val mFragments = ArrayList<Fragment>()
    /**
     * One title per page, in the same order as mFragments; getPageTitle indexes this list
     * directly, so it must stay as long as mFragments.
     */
    private val titles = listOf(
        StringUtils.convertText("我的书架"),
        StringUtils.convertText("阅读历史")
    )

    override fun getLayoutId(): Int = R.layout.fragment_read

    /**
     * Lazy, so the adapter and the listeners share one instance of each child across initViews and
     * initState.
     */
    private val mBookShelfFragment: BookShelfFragment by lazy { BookShelfFragment() }

    private val mReadHistoryFragment: ReadHistoryFragment by lazy { ReadHistoryFragment() }

    override fun initViews() {
        super.initViews()

        requireView().findViewById<ImageButton>(Id.ibtnEditBook)
            .setOnClickListener {
            isEditMode = !isEditMode
            requireView().findViewById<ImageButton>(Id.ibtnEditBook)
                .setImageResource(if (isEditMode) R.mipmap.ic_cancel else R.mipmap.ic_edit_book)

            dataPasser.setEditMode(isEditMode)

            mBookShelfFragment.updateLayoutVisibility(isEditMode)
            mReadHistoryFragment.setEditMode(isEditMode)
        }

        requireView().findViewById<SlidingTabLayout>(Id.tabReadShelf)
            .setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {

                // Switching tabs ends edit mode on both pages, whichever tab was being edited.
                isEditMode = false
                dataPasser.setEditMode(false)

                mBookShelfFragment.updateLayoutVisibility(false)
                mReadHistoryFragment.setEditMode(false)
                requireView().findViewById<ImageButton>(Id.ibtnEditBook)
                    .setImageResource(R.mipmap.ic_edit_book)

            }

            override fun onTabReselect(position: Int) {}
        })

        requireView().findViewById<ViewPager>(Id.vpReadShelf)
            .addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Called repeatedly while a swipe is in progress, so the reset below runs many times
            // per swipe; each run sets the same false state.
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Any movement of the pager leaves edit mode.
                isEditMode = false
                dataPasser.setEditMode(false)

                mBookShelfFragment.updateLayoutVisibility(false)
                mReadHistoryFragment.setEditMode(false)
                requireView().findViewById<ImageButton>(Id.ibtnEditBook)
                    .setImageResource(R.mipmap.ic_edit_book)
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    /**
     * Only changes the icon: isEditMode and the children are left as they are, and nothing happens
     * when the view has not been created.
     */
    fun updateEditButton(isEdit: Boolean) {
        view?.findViewById<ImageButton>(Id.ibtnEditBook)
            ?.let {
            it.setImageResource(
                if (isEdit) R.mipmap.ic_edit_book else R.mipmap.ic_cancel
            )
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        super.initState(savedInstanceState)

        // Clearing first keeps the list at two entries if initState runs again for this fragment.
        mFragments.clear()
        mFragments.add(mBookShelfFragment)
        mFragments.add(mReadHistoryFragment)

        pagerAdapter = ShelfPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(Id.vpReadShelf)
            .setAdapter(
                pagerAdapter
            )
        requireView().findViewById<SlidingTabLayout>(Id.tabReadShelf)
            .setViewPager(
                requireView().findViewById(
                    Id.vpReadShelf
                )
            )
        // Opens on the bookshelf page, index 0.
        requireView().findViewById<ViewPager>(Id.vpReadShelf).currentItem =
            0
    }

    /**
     * Inner, so it reads mFragments and titles from the enclosing fragment; it is given
     * childFragmentManager so the pages are children of this fragment.
     */
    inner class ShelfPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int = mFragments.size
        override fun getPageTitle(position: Int): CharSequence = titles[position]
        override fun getItem(position: Int): Fragment = mFragments[position]
    }



}
