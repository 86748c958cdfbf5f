/*
 * Robolectric tests for the junk cleaner. They write sized files under external storage, start
 * QuickCleanEActivity, tick group and child boxes in its expandable list, press the bottom button,
 * and then check which files were deleted and what the CompleteActivity intent carries. Other
 * tests bind the row holders and adapters directly to check that recycled rows act on the item
 * they now show. The file also covers the one-tap result screen and the path with storage
 * permission denied. Every test depends on setUp running RxJava io work inline and on tearDown
 * undoing that.
 */
package com.ralrobex.app.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.app.booster.boost.CompleteActivity;
import com.ralrobex.app.booster.clean.CleanJunkOCActivity;
import com.ralrobex.app.booster.clean.adapter.AppJunkAdapter;
import com.ralrobex.app.booster.clean.adapter.expandable.GroupViewHolder;
import com.ralrobex.app.booster.clean.adapter.expandable.JunkExpandableAdapter;
import com.ralrobex.app.booster.clean.adapter.expandable.JunkRuleViewHolder;
import com.ralrobex.app.booster.clean.adapter.expandable.QuickCleanEActivity;
import com.ralrobex.app.booster.clean.adapter.expandable.RuleViewHolder;
import com.ralrobex.base.BaseLibraryTest;
import com.ralrobex.base.utils.junk.JunkGenre;
import com.ralrobex.base.utils.junk.Rule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every junk file is written under this directory, so the scan started by the activity finds
     * them there.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // Running io-scheduled work on the trampoline makes the scan and the clean finish inside
        // the calling thread, before the next assertion runs. It must be set before the activity
        // is built, or the scan would already be on a real io thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resets the scheduler override so it does not carry into other test classes in the same
        // process.
        RxJavaPlugins.reset();
    }

    @Test
    public void scanShowsTheJunkInGroupsAndCleanDeletesWhatIsChecked() throws IOException {
        // Permission is granted before the activity starts; the last test shows that without it
        // only a toast appears.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The package is installed so that its Android/data folder belongs to an installed app.
        BaseLibraryTest.install("com.example.game", false);
        // Sizes are picked so that the expected total of 120 B can only be the 100 B cache file
        // plus the 20 B log. The 300 B save file and the 40 B pdf must stay out of that total.
        File cache = BaseLibraryTest.write(new File(root, "Android/data/com.example.game/cache/x.bin"), 100);
        File saved = BaseLibraryTest.write(new File(root, "Android/data/com.example.game/files/save.dat"), 300);
        File log = BaseLibraryTest.write(new File(root, "Download/app.log"), 20);
        File catalog = BaseLibraryTest.write(new File(root, "Download/catalog.pdf"), 40);
        // This is an empty directory; the final assertion expects it to survive the clean.
        File empty = new File(root, "Download/empty");
        assertTrue(empty.mkdirs());

        QuickCleanEActivity clean = Robolectric.buildActivity(QuickCleanEActivity.class).setup().get();
        // Drains the main looper so that UI updates posted after the scan are applied before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = clean.findViewById(R.id.recyclerView);
        assertEquals("120 B", ((TextView) clean.findViewById(R.id.textViewTotalSize)).getText().toString());
        // four groups, the cache group expanded with its one app
        assertEquals(5, list.getAdapter().getItemCount());
        // Lays out the list so that view holders exist for the positions read below.
        Screens.laidOut(list);

        // the cache group's box, ticked then cleared, redraws its last child too
        Screens.row(list, 0, R.id.group_check_box).performClick();
        // The list is laid out again after each click, because a click rebinds rows and older
        // holders may be stale.
        Screens.row(Screens.laidOut(list), 0, R.id.group_check_box).performClick();
        assertFalse(((CheckBox) Screens.row(Screens.laidOut(list), 1, R.id.checkBox)).isChecked());
        // A third click leaves the cache group ticked, which is why x.bin is expected to be
        // deleted at the end.
        Screens.row(list, 0, R.id.group_check_box).performClick();
        assertTrue(((CheckBox) Screens.row(Screens.laidOut(list), 1, R.id.checkBox)).isChecked());

        // the expanded log group shows its row, whose own box checks the log files
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        View logRow = Screens.laidOut(list).findViewHolderForAdapterPosition(3).itemView;
        assertEquals(clean.getString(R.string.system_log_files_count, 1),
                ((TextView) logRow.findViewById(R.id.item_tv_name)).getText().toString());
        // This row layout has no view with the checkBox id; its box is item_check_box, clicked on
        // the next line.
        assertNull(logRow.findViewById(R.id.checkBox));
        logRow.findViewById(R.id.item_check_box).performClick();
        Screens.click(clean, R.id.bottom);

        // Only the ticked cache file and the ticked log file count, so the result value matches
        // the 120 B total shown before cleaning.
        Intent result = shadowOf(clean).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("type", -1));
        assertEquals("120 B", result.getStringExtra("result_value"));
        // Exactly the ticked items are gone; the save file, the pdf and the empty directory
        // remain.
        assertFalse(cache.exists());
        assertTrue(saved.exists());
        assertFalse(log.exists());
        assertTrue(catalog.exists());
        assertTrue(empty.exists());
    }

    @Test
    public void anUncheckedChildIsKeptAndNothingCheckedCleansNothing() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseLibraryTest.install("com.example.game", false);
        File cache = BaseLibraryTest.write(new File(root, "Android/data/com.example.game/cache/x.bin"), 100);

        QuickCleanEActivity clean = Robolectric.buildActivity(QuickCleanEActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = clean.findViewById(R.id.recyclerView);
        Screens.laidOut(list);
        // A single click on the only child box leaves nothing ticked. The bottom press must then
        // start no activity, keep the screen open and keep the file.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox).performClick();
        Screens.click(clean, R.id.bottom);

        assertNull(shadowOf(clean).getNextStartedActivity());
        assertFalse(clean.isFinishing());
        assertTrue(cache.exists());
    }

    /**
     * Builds a Rule from a package, a title and a junk type; the package may be null for a rule
     * that has no app.
     */
    private static Rule rule(String pkg, String title, int junkType) {
        Rule rule = new Rule();
        rule.setPkg(pkg);
        rule.setTitle(title);
        rule.setJunkType(junkType);
        return rule;
    }

    @Test
    public void recycledRowsShowAndChangeOnlyTheItemTheyNowShow() {
        BaseLibraryTest.install("com.example.game", false);
        Rule game = rule("com.example.game", "", 101);
        Rule orphan = rule(null, "Old chats", 100);
        View row = LayoutInflater.from(app).inflate(R.layout.layout_junk_child_item, null);
        JunkRuleViewHolder ruleRow = new JunkRuleViewHolder(row);
        // The same holder is bound twice. The click below must change only the rule bound last, so
        // a listener still tied to the first rule would show up as game becoming checked.
        ruleRow.bindRule(game);
        ruleRow.bindRule(orphan);
        assertEquals("cache", ((TextView) row.findViewById(R.id.junk_name)).getText().toString());
        row.findViewById(R.id.checkBox).performClick();
        assertTrue(orphan.isChecked());
        assertFalse(game.isChecked());

        View titledRow = LayoutInflater.from(app).inflate(R.layout.layout_junk_other_item, null);
        RuleViewHolder titled = new RuleViewHolder(titledRow);
        titled.bindRule(game);
        titled.bindRule(orphan);
        // After rebinding, the titled row shows the title of the rule bound last, not the game's
        // empty one.
        assertEquals("Old chats", ((TextView) titledRow.findViewById(R.id.item_tv_name)).getText().toString());

        // a rule of an app that is no longer installed
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // The rule names a package that is never installed, and its row is still expected to show
        // the rule's title.
        list.setAdapter(new AppJunkAdapter(app, R.layout.layout_junk_child_item,
                new ArrayList<>(Collections.singletonList(rule("com.example.gone", "Leftovers", 100)))));
        assertEquals("Leftovers", ((TextView) Screens.row(Screens.laidOut(list), 0, R.id.junk_name)).getText().toString());

        // a group row bound to another group leaves the first group's box as it was
        JunkGenre checked = new JunkGenre("Cache", new ArrayList<>(Collections.singletonList(game)));
        checked.setChecked(true);
        JunkGenre unchecked = new JunkGenre("Logs", new ArrayList<>());
        JunkExpandableAdapter groups = new JunkExpandableAdapter(new ArrayList<>(Arrays.asList(checked, unchecked)));
        GroupViewHolder groupRow = groups.onCreateGroupViewHolder(list, 0);
        // If the box listener from the first bind stayed attached, setting the box for the
        // unchecked group would also untick the checked group; the assertion guards that.
        groups.onBindGroupViewHolder(groupRow, 0, checked);
        groups.onBindGroupViewHolder(groupRow, 1, unchecked);
        assertTrue(checked.isChecked());
    }

    @Test
    public void oneTapResultShowsTheSizeWhenItsAnimationEnds() {
        // The result screen gets its size text only through the result_value extra.
        CleanJunkOCActivity result = Screens.start(CleanJunkOCActivity.class,
                new Intent(app, CleanJunkOCActivity.class).putExtra("result_value", "120 B"));
        TextView text = result.findViewById(R.id.junk_clean_result);
        assertEquals(View.INVISIBLE, text.getVisibility());
        // The result text stays invisible until the animation view has been shown to its end.
        Screens.shown(result, R.id.animation_view);

        assertEquals(View.VISIBLE, text.getVisibility());
        // The shown text is the passed value, a space, and the tip string.
        assertEquals("120 B " + result.getString(R.string.clean_end_result_tips), text.getText().toString());
        Screens.click(result, R.id.close);
        assertTrue(result.isFinishing());
    }

    @Test
    public void withoutStoragePermissionNothingIsScannedOrCleaned() {
        // With the permission denied, pressing the bottom button must only raise the toast and
        // leave the screen open.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QuickCleanEActivity clean = Robolectric.buildActivity(QuickCleanEActivity.class).setup().get();
        Screens.click(clean, R.id.bottom);
        assertEquals("Storage permission is required", ShadowToast.getTextOfLatestToast());
        assertFalse(clean.isFinishing());
    }
}
