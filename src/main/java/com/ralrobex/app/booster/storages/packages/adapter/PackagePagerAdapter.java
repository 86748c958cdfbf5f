/*
 * Supplies the two pages of the package screen: position 0 is the installed-apps list, built with
 * the showSize flag, and position 1 the apk-files list.
 */
package com.ralrobex.app.booster.storages.packages.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrobex.app.booster.storages.packages.fragment.ApkFilesFragment;
import com.ralrobex.app.booster.storages.packages.fragment.InstalledFragment;

public class PackagePagerAdapter extends FragmentPagerAdapter {
    boolean showSize = false;

    public PackagePagerAdapter(FragmentManager fm, boolean showSize) {
        super(fm);
        this.showSize = showSize;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return InstalledFragment.newInstance(showSize);
            case 1:
                return new ApkFilesFragment();
            default:
                break;
        }
        // Reached only for positions other than 0 and 1, which a count of 2 keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
