/*
 * Builds a home recommendation list of eight fixed rows from a HomeBean: a daily-picks grid, a row
 * of four navigation buttons, five titled book sections and a closing button. The sections map
 * links each position to that row's book list. Both init and updateData fill it the same way, and
 * getItemCount and getItemViewType read it, so the row count and the last row's type follow its
 * size. onCreateViewHolder picks a layout by view type. onBindViewHolder reads the section at the
 * position, fills the views and sets click listeners that open detail or listing activities with
 * mContext and mGender.
 */
package app.home.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import app.util.StringLookup
import com.norsarex.reader.App
import com.norsarex.reader.R
import com.norsarex.reader.model.readbean.HomeBean
import com.norsarex.reader.model.readbean.ReadBookBean
import com.norsarex.reader.ui.activity.BookClassifyActivity
import com.norsarex.reader.ui.activity.BookCollectionActivity
import com.norsarex.reader.ui.activity.BookDetailActivity
import com.norsarex.reader.ui.activity.RecommendMoreBooksActivity
import kotlinx.android.synthetic.main.item_bookstore_classify.view.*
import kotlinx.android.synthetic.main.item_bookstore_normal.view.*
import kotlinx.android.synthetic.main.item_daily_recommend.view.*
import kotlinx.android.synthetic.main.item_load_more_btn.view.*

class HomeRecommendAdapter(private var homeBean: HomeBean?, private val mContext: Context, private val mGender: String) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    // View type codes returned by getItemViewType and compared in onCreateViewHolder and
    // onBindViewHolder; they only need to differ from one another.
    private val typeDaily = 1
    private val typeClassify = 100
    private val typeNormal = 103
    private val typeLoadMore = 104

    // Position -> book list of that section; positions 1 and 7 are the classify menu and the load-more button
    private var sections: java.util.HashMap<Int, Any?> = java.util.HashMap()

    // All eight keys are set even when homeBean is null, so the list keeps eight rows and the null
    // entries bind as empty sections.
    init {
        sections[0] = homeBean?.daily_selected
        sections[1] = null
        sections[2] = homeBean?.hot
        sections[3] = homeBean?.newarrival
        sections[4] = homeBean?.must_read
        sections[5] = homeBean?.we_selected
        sections[6] = homeBean?.everyone_see
        sections[7] = null
    }

    // Counts map keys, not books; with keys 0 to 7 this is 8.
    override fun getItemCount(): Int {
        return sections.size
    }
    // Replaces homeBean, which the free button's click handler also reads, then rebuilds the map
    // with the same keys as init.
    fun updateData(homeBean: HomeBean?, context: Context?)  {
        this.homeBean = homeBean
        sections = HashMap()
        sections[0] = this.homeBean?.daily_selected
        sections[1] = null
        sections[2] = this.homeBean?.hot
        sections[3] = this.homeBean?.newarrival
        sections[4] = this.homeBean?.must_read
        sections[5] = this.homeBean?.we_selected
        sections[6] = this.homeBean?.everyone_see
        sections[7] = null
        // Rebinds every row, since any section's list may have changed.
        this.notifyDataSetChanged()
    }

    // Positions 0 and 1 are fixed, and the last row is found from the map size. With 8 keys,
    // position 7 gives typeLoadMore and positions 2 to 6 fall to typeNormal.
    override fun getItemViewType(position: Int): Int  = when {
        position == 0 -> typeDaily
        position == 1-> typeClassify
        position == sections.size-1-> typeLoadMore
        else -> typeNormal

    }

    // Inflates with the context from App.getContext() and attachToRoot false, leaving the
    // RecyclerView to add the view itself; an unknown type gets the normal layout.
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder{

        var holder: RecyclerView.ViewHolder;
        if(viewType == typeDaily){
            val view = LayoutInflater.from(App.getContext()).inflate(R.layout.item_daily_recommend, viewGroup,false)
            holder = DailyViewHolder(view)
        }else if(viewType == typeClassify){
            val view = LayoutInflater.from(App.getContext()).inflate(R.layout.item_bookstore_classify, viewGroup,false)
            holder = ClassifyViewHolder(view)
        }else if(viewType == typeNormal){
            val view = LayoutInflater.from(App.getContext()).inflate(R.layout.item_bookstore_normal, viewGroup,false)
            holder = NormalViewHolder(view)
        }else if(viewType == typeLoadMore){
            val view = LayoutInflater.from(App.getContext()).inflate(R.layout.item_load_more_btn, viewGroup,false)
            holder = LoadMoreViewHolder(view)
        }else{
            val view = LayoutInflater.from(App.getContext()).inflate(R.layout.item_bookstore_normal, viewGroup,false)
            holder = NormalViewHolder(view)
        }
        return holder
    }

    // Each bind makes a new inner adapter and layout manager and sets fresh listeners, replacing
    // whatever a recycled holder carried from its previous position.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int ){

        val viewType = getItemViewType(position)

        if(viewType == typeDaily){
            // Only the exact string "man" picks the male colour; any other value, the empty string
            // included, gets the female colour.
            if(mGender == "man"){
                holder.itemView.llDailyBook.setBackgroundColor(mContext.resources.getColor(R.color.male_main_color))
            }else{
                holder.itemView.llDailyBook.setBackgroundColor(mContext.resources.getColor(R.color.female_main_color))
            }
            // A null section, as when homeBean is null or leaves a list out, shows no books.
            val books = sections[position] as? List<ReadBookBean> ?: emptyList()

            val recyclerView = holder.itemView.rvDailyRecommendBooks
            val dailyBookAdapter = DailyBookAdapter()
            val gridLayoutManager = GridLayoutManager(mContext,3)
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = dailyBookAdapter
            // The grid gets a mutable copy, so the section list in the map is not changed by the
            // inner adapter.
            val bookList = books.toMutableList()
            dailyBookAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
                // This position is the book's index in the daily grid and shadows the row position
                // of onBindViewHolder.
                override fun onItemClick(v: View, position: Int) {
                    val bookBean = dailyBookAdapter.getItem(position)
                    BookDetailActivity.launcher.start(mContext,bookBean,bookBean.id)
                }
            })
            dailyBookAdapter.setData(bookList)

        }else if(viewType == typeClassify){

            val btnFree = holder.itemView.recommend_btn_free
            val btnRanking = holder.itemView.recommend_btn_ranking
            val btnClassify = holder.itemView.recommend_btn_classify
            val btnFinish = holder.itemView.recommend_btn_finish

            btnFree.setOnClickListener {
                // Reads homeBean when clicked, so after updateData it uses the new bean;
                // xianshi_end is passed as is, even if null.
                RecommendMoreBooksActivity.launcher.start(mContext,mContext.getString(R.string.books_free_limit),mGender,homeBean?.xianshi_end)
            }
            btnRanking.setOnClickListener {
                BookCollectionActivity.launcher.start(mContext, 2, mGender)
            }
            btnClassify.setOnClickListener {
                BookClassifyActivity.launcher.start(mContext, mGender)
            }
            btnFinish.setOnClickListener {
                BookCollectionActivity.launcher.start(mContext, 3, mGender)
            }

        }else if(viewType == typeNormal){
            val mTvTitle = holder.itemView.booklist_tv_title
            val books = sections[position] as? List<ReadBookBean> ?: emptyList()

            // The title is chosen by row position, and the "more" link below sends whatever text
            // this leaves in the view.
            when {
                position==2 -> mTvTitle.setText(R.string.books_hot)
                position==3 -> mTvTitle.setText(R.string.books_newest_update)
                position==4 -> mTvTitle.setText(R.string.books_must_read)
                position==5 -> mTvTitle.setText(R.string.books_we_selected)
                position==6 -> mTvTitle.setText(R.string.books_everyone_see)
            }

            // The first book fills the featured slot; an empty section hides the slot and keeps
            // its title and "more" link.
            holder.itemView.book1_layout.visibility = if (books.isEmpty()) View.GONE else View.VISIBLE
            if (books.isNotEmpty()) {
                // books[0] is safe here because of the isNotEmpty check above.
                val theBook = books[0]
                val iv = holder.itemView.home_booklist_1
                val title1 = holder.itemView.book1_tv_title
                val desc1 = holder.itemView.book1_tv_brief
                val cate1 = holder.itemView.book1_tv_cate
                val full1 = holder.itemView.book1_tv_full
                ImageLoader.loadBookCover(mContext,theBook.thumb,iv)
                title1.text = theBook.title
                desc1.text = theBook.info
                cate1.text = StringLookup.INSTANCE.lookup(theBook.cate)
                // Only the exact string "0" shows book_no_full; any other value, null included,
                // shows book_is_full.
                full1.setText(if(theBook.full == "0") R.string.book_no_full else R.string.book_is_full)
                holder.itemView.book1_layout.setOnClickListener {
                    BookDetailActivity.launcher.start(mContext,theBook,theBook.id)
                }
            }
            // Opens the same listing as the free button, but with the shown title and null as the
            // last argument.
            holder.itemView.recommend_rl_more.setOnClickListener {
                RecommendMoreBooksActivity.launcher.start(mContext, mTvTitle.text.toString(),mGender,null)
            }
            val recyclerView = holder.itemView.rvRecommendCateBooks
            val categoryBookAdapter = CategoryBookAdapter()
            val gridLayoutManager = GridLayoutManager(mContext,3)
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = categoryBookAdapter
            // Example: a section of 7 books shows 1 featured book and 6 in the 3-column grid, so
            // two rows; a section of 1 book leaves the grid empty.
            val bookList = books.toMutableList()
            // The first book is shown on its own above the grid
            if (bookList.isNotEmpty()) bookList.removeAt(0)
            categoryBookAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
                override fun onItemClick(v: View, position: Int) {
                    val bookBean = categoryBookAdapter.getItem(position)
                    BookDetailActivity.launcher.start(mContext,bookBean,bookBean.id)
                }
            })

            categoryBookAdapter.setData(bookList)

        }else if(viewType == typeLoadMore){
            // Launches the same screen with the same arguments as the ranking button in the
            // classify row.
            val btnLoadMore = holder.itemView.rlFindMoreBooks
            btnLoadMore.setOnClickListener {
                BookCollectionActivity.launcher.start(mContext, 2, mGender)
            }
        }

    }

    // The holders keep nothing beyond itemView; onBindViewHolder reaches the child views through
    // synthetic properties on itemView.
    inner class DailyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ClassifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
