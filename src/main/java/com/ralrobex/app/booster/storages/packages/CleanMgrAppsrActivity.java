/*
 * Hosts a two-page pager with tabs: the boolean SIZE_DEFAULT intent extra is read in initViews and
 * handed to PackagePagerAdapter, which passes it on to the installed-apps page. The two listeners
 * link pager swipes and tab taps in both directions, so either one moves the other.
 */
package com.ralrobex.app.booster.storages.packages;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.storages.packages.adapter.PackagePagerAdapter;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * 应用管理
 */
public class CleanMgrAppsrActivity extends ToolbarBaseActivity {

    /**
     * Intent extra key; when the extra is absent the activity treats it as false.
     */
    public static final String EXTRA_SIZE_DEFAULT = "SIZE_DEFAULT";

    @BindView(R.id.tab_layout_main)
    TabLayout tabLayout;
    @BindView(R.id.view_pager_main)
    ViewPager viewPager;

    /**
     * Set from the intent each time initViews runs and only used there to build the adapter.
     */
    boolean sizeDefault = false;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;  // 显示返回按钮
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_apps;
    }

    @Override
    protected void initViews() {
        super.initViews();
        sizeDefault = getIntent().getBooleanExtra(EXTRA_SIZE_DEFAULT, false);
        PackagePagerAdapter adapter = new PackagePagerAdapter(getSupportFragmentManager(), sizeDefault);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }
}
