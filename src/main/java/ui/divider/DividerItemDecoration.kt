/*
 * Draws the theme's listDivider drawable after every visible child of a RecyclerView and reserves
 * matching space for it in each item's offsets. getItemOffsets and onDraw both branch on
 * getOrientation. A vertical list gets lines as tall as the drawable's intrinsic height, and a
 * horizontal list gets lines as wide as its intrinsic width. Any layout manager other than
 * LinearLayoutManager makes both calls throw.
 */
package ui.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Read once from the context's theme; may be null when the theme has no listDivider.
     */
    private val divider: Drawable?;

    init {
        val typeArray = context.obtainStyledAttributes(ATTRS);
        divider = typeArray.getDrawable(0);
        // Recycled right after the single read, since a TypedArray must be returned once used.
        typeArray.recycle();
    }

    private fun getOrientation(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager;
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.orientation;
        } else {
            throw IllegalArgumentException("only supply linearLayoutManager");
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        val orientation = getOrientation(parent);
        // A vertical list needs lines running across the items, hence drawHorizontal.
        if (orientation == RecyclerView.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (getOrientation(parent) == RecyclerView.VERTICAL) {
            // Every item, the last one included, gets this space; a 2 px tall drawable adds 2 px
            // below each row.
            outRect.set(0, 0, 0, divider!!.intrinsicHeight);
        } else {
            outRect.set(0, 0, divider!!.intrinsicWidth, 0);
        }
    }

    fun drawVertical(c: Canvas?, parent: RecyclerView) {
        val top = parent.paddingTop;
        val bottom = parent.height - parent.paddingBottom;

        val childCount = parent.childCount;
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i);
            val params = child.layoutParams as RecyclerView.LayoutParams;
            // Starts past the child's right margin and spans the parent's padded height.
            val left = child.right + params.rightMargin;
            val right = left + divider!!.intrinsicWidth
            divider.setBounds(left, top, right, bottom);
            divider.draw(c!!);
        }
    }

    fun drawHorizontal(c: Canvas?, parent: RecyclerView) {
        val left = parent.paddingLeft;
        val right = parent.width - parent.paddingRight;

        val childCount = parent.childCount;
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i);
            val params = child.layoutParams as RecyclerView.LayoutParams;
            // child.bottom plus bottomMargin is where RecyclerView places the decoration inset, so
            // the line fills the gap reserved by getItemOffsets.
            val top = child.bottom + params.bottomMargin;
            val bottom = top + divider!!.intrinsicHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c!!);
        }
    }

    companion object {
        /**
         * The only attribute requested, so index 0 in init refers to it.
         */
        private val ATTRS = intArrayOf(android.R.attr.listDivider);
    }
}
