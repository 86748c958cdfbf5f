/*
 * A grid layout that, before each layout pass, moves the children whose visibility is GONE behind
 * all the others, so visible children fill the first cells in their existing order.
 */
package com.ralrobex.app.booster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

public class SortedGridLayout extends GridLayout {

    public SortedGridLayout(Context context) {
        this(context, null);
    }

    public SortedGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortedGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    View[] childViews = null;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //对子控件重新排序
        reorderChildren();
        // Reordering runs first so that super places the children in their new order.
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * 这个方法负责对子控件重新排序
     */
    private void reorderChildren() {

        childViews = new View[this.getChildCount()];

        for (int i = 0; i < this.getChildCount(); i++) {
            childViews[i] = this.getChildAt(i);//循环取出子控件保存到数组里面
        }

        this.removeAllViews();//先删除所有控件

        // For example, children A (visible), B (GONE) and C (INVISIBLE) become A, C, B, because
        // INVISIBLE still counts as shown and keeps its cell.
        for (int i = 0; i < childViews.length; i++) {
            if(childViews[i].getVisibility() != View.GONE){
                this.addView(childViews[i]);//把显示的放前面
            }
        }
        for (int i = 0; i < childViews.length; i++) {
            if(childViews[i].getVisibility() == View.GONE){
                this.addView(childViews[i]);//不见的放在后面。
            }
        }
    }

}
