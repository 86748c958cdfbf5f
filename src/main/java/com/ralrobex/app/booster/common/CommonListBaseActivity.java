/*
 * Base screen for a checkable list with an optional header holding a check-all box, title and
 * subtitle, plus a bottom button. initViews fills items, either at once through loadItems or as an
 * empty list for loadData to fill, then wraps that same list in an adapter whose rows are bound by
 * the subclass's bindItem. Checkbox taps update the item's checked flag, resync the check-all box
 * and call the onItemChecked and updateBottomState hooks. The bottom button gathers the checked
 * items and hands them to onBottomClick. The adapter and every check helper share items, so
 * replacing that list after initViews would leave the adapter showing the old one.
 */
package com.ralrobex.app.booster.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.base.bean.BaseCheckBean;
import com.ralrobex.base.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonListBaseActivity<T extends BaseCheckBean, K extends BaseDao> extends ToolbarBaseActivity<K> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textViewBottom)
    Button textViewBottom;
    /**
     * Null when no header is created or the header has no view with id checkBox.
     */
    protected CheckBox checkAllBox;
    protected CommonListAdapter adapter;
    protected List<T> items;
    /**
     * The three results of getCheckAllState; STATE_PARTIAL and STATE_NONE both leave the check-all
     * box unchecked.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_PARTIAL = 0;
    private static final int STATE_ALL = 1;
    private TextView headerTitle;
    private TextView headerSubtitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // items must exist before the adapter is built, because the adapter is handed this list
        // object and shows what it holds.
        if(isDataLocal()){
            items = loadItems();
        } else {
            items = new ArrayList<>();
            // loadData does nothing here; a subclass that overrides it fills items later.
            loadData();
        }
        adapter = new CommonListAdapter<T>(getItemLayoutRes(), items) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                bindItem(helper, item);
            }
        };
        // The checkbox's clicks go to onItemChildClick; subclasses bind the rest of the row.
        adapter.addChildClickViewIds(R.id.checkbox);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        adapter.setAnimationFirstOnly(true);
        View headerView = createHeaderView();
        if(headerView != null){
            adapter.addHeaderView(headerView);
        }
        // Local data shows the empty view when there are no rows; remote data starts with the
        // loading view because items is still empty at this point.
        if(isDataLocal()){
            adapter.setEmptyView(createEmptyView());
        } else {
            adapter.setEmptyView(createLoadingView());
        }
        adapter.setOnItemChildClickListener((adapter, view, position) ->
                onItemChildClick(adapter, view, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Called once here so the bottom area reflects the starting checked states.
        updateBottomState();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    protected int getItemLayoutRes(){
        return R.layout.layout_common_list_item;
    }

    protected void loadData(){

    }

    /**
     * 绑定每一条数据
     */
    protected abstract void bindItem(BaseViewHolder helper, T item);

    /**
     * 头部View的layout，返回值为0的时候不添加头部
     */
    protected int getHeaderLayoutRes(){
        return R.layout.layout_common_list_header;
    }

    /**
     * 用来创建头部View
     */
    protected View createHeaderView() {
        // A layout id of 0 means no header, and null is returned.
        if(getHeaderLayoutRes() != 0){
            // Inflated with a null parent, so layout params on the header layout's root view are
            // not applied.
            View header = LayoutInflater.from(this).inflate(getHeaderLayoutRes(),null);
            checkAllBox = header.findViewById(R.id.checkBox);
            if(checkAllBox != null){
                checkAllBox.setOnClickListener(v -> onCheckAllClick(v));
            }
            headerTitle = header.findViewById(R.id.title);
            headerSubtitle = header.findViewById(R.id.subtitle);
            return header;
        }
        return null;
    }

    /**
     * 底部是否显示
     */
    protected void setBottomButtonVisible(boolean visible){
        if(visible){
            textViewBottom.setVisibility(View.VISIBLE);
        } else {
            textViewBottom.setVisibility(View.GONE);
        }
    }

    protected void setBottomButtonText(int resId){
        if(textViewBottom != null){
            textViewBottom.setText(resId);
        }
    }

    protected void setBottomButtonText(String text){
        if(textViewBottom != null){
            textViewBottom.setText(text);
        }
    }

    /**
     * 全选的CheckBox是否显示
     */
    protected void setCheckAllVisible(boolean visible){
        if(checkAllBox != null){
            if(visible){
                checkAllBox.setVisibility(View.VISIBLE);
            } else {
                checkAllBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置头部的标题
     */
    protected void setHeaderTitle(int resId){
        if(headerTitle != null){
            headerTitle.setText(resId);
        }
    }

    /**
     * 设置头部的标题
     */
    protected void setHeaderTitle(String title){
        if(headerTitle != null){
            headerTitle.setText(title);
        }
    }

    /**
     * 设置头部的副标题
     */
    protected void setHeaderSubtitle(int resId){
        if(headerSubtitle != null){
            // Setting a subtitle also makes the view visible, so a subtitle hidden in the header
            // layout shows once text is given.
            headerSubtitle.setText(resId);
            headerSubtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置头部的副标题
     */
    protected void setHeaderSubtitle(String subtitle){
        if(headerSubtitle != null){
            headerSubtitle.setText(subtitle);
            headerSubtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新底部的显示状态
     */
    protected void updateBottomState(){

    }

    /**
     * 底部按钮的点击事件
     */
    protected void onBottomClick(List<T> checkList){

    }

    /**
     * item的checkbox被点击后的回调
     */
    protected void onItemChecked(BaseQuickAdapter adapter, View view, int position, boolean checked){

    }

    protected abstract boolean isDataLocal();

    @OnClick(R.id.textViewBottom)
    public void clickBottom(){
        // Checked items are gathered in list order; when none are checked, onBottomClick still
        // runs with an empty list.
        List<T> checkList = new ArrayList<>();
        for(T t : items){
            if(t.isChecked()){
                checkList.add(t);
            }
        }
        onBottomClick(checkList);
    }

    private void onCheckAllClick(View view) {
        // The box has already toggled itself when the click arrives, so its new state decides
        // whether every item is checked or cleared.
        if(checkAllBox.isChecked()){
            checkAll();
        } else {
            uncheckAll();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        // Only checkbox child views are handled, and the box's state after the tap is copied into
        // the item at that position.
        if(view instanceof CheckBox){
            CheckBox checkBox = (CheckBox) view;
            boolean checked = checkBox.isChecked();
            items.get(position).setChecked(checked);
            // The item is updated before updateCheckAllBox counts it, so the check-all box and
            // both hooks see the new state.
            updateCheckAllBox();
            onItemChecked(adapter, view, position, checked);
            updateBottomState();
        }
    }

    /**
     * Returns null here; subclasses that report local data supply their list from this method.
     */
    protected List<T> loadItems() {
        return null;
    }

    private void checkAll() {
        for (T t : items) {
            t.setChecked(true);
        }
        // Rebinds every row so each checkbox shows its item's new state.
        adapter.notifyDataSetChanged();
    }

    private void uncheckAll() {
        for (T t : items) {
            t.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    private int getCheckAllState() {
        // Counts checked and unchecked items. Example: 3 items with 1 checked gives yes 1 and no
        // 2, neither equals 3, so STATE_PARTIAL. An empty list gives yes 0 equal to size 0, so
        // STATE_ALL.
        int yes = 0;
        int no = 0;
        for (T t : items) {
            if (t.isChecked()) {
                yes++;
            } else {
                no++;
            }
        }
        if (yes == items.size()) {
            return STATE_ALL;
        } else if (no == items.size()) {
            return STATE_NONE;
        } else {
            return STATE_PARTIAL;
        }
    }

    private void updateCheckAllBox() {
        if (checkAllBox != null) {
            switch (getCheckAllState()) {
                case STATE_ALL:
                    checkAllBox.setChecked(true);
                    break;
                case STATE_PARTIAL:
                    checkAllBox.setChecked(false);
                    break;
                case STATE_NONE:
                    checkAllBox.setChecked(false);
                    break;
            }
        }
    }
}
