/*
 * Shows the saved game packages as a three-column grid of tiles, with an add tile at the end, and
 * plays a boost animation when the screen opens or the boost button is tapped. init builds an
 * empty gameItems list and the adapter on top of it, sets up the grid and the animation listener,
 * then plays the animation once. Each onResume calls loadGameList, which reads the saved rows on a
 * new thread, deletes rows whose app is no longer installed, and swaps the result into gameItems
 * on the main thread. Tapping the add tile opens GCleanLActivity, and the reload on return picks
 * up its changes.
 */
package com.ralrobex.app.booster.hot_tools.game;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.base.db.game_boost.GamePackage;
import com.ralrobex.base.db.game_boost.GamePackageDao;
import com.ralrobex.base.db.game_boost.GamePackageDatabaseManager;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.analytics.AnalyticsTracker;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class GCleanBActivity extends ToolbarBaseActivity<GamePackageDao> {

    /**
     * The adapter holds this same list, so loads change it in place with clear and addAll rather
     * than assigning a new list. After each load, the add tile is the last entry.
     */
    List<GameBoostItem> gameItems;
    GameBoostAdapter adapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.image_view_boost)
    ImageView imageViewBoost;

    @BindView(R.id.lottie_anim_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.text_view_status)
    TextView textViewBoostStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_boost_b;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows packages added in GCleanLActivity and drops apps
        // uninstalled in the meantime.
        loadGameList();
    }

    private void loadGameList() {
        // disposable and database are inherited fields; the query runs on a new thread and the
        // update is delivered on the main thread.
        disposable = Observable.create(emitter -> {
            // Built apart from gameItems, which only the main thread touches.
            List<GameBoostItem> items = new ArrayList<>();
            database = GamePackageDatabaseManager.getInstance().getDatabase(getApplicationContext());
            List<GamePackage> itemList = database.getDao().getAll();

            for (GamePackage item : itemList) {
                boolean installed = PackageUtils.isPackageInstalled(GCleanBActivity.this, item.getPackageName());
                if (installed) {
                    GameBoostItem gameItem = new GameBoostItem(item.getPackageName());
                    items.add(gameItem);
                } else {
                    // Rows for apps that are no longer installed are deleted, so they are gone
                    // from later loads too.
                    database.getDao().delete(item);
                }
            }

            // The add tile is the only item built with checked set to true; GameBoostAdapter and
            // onGameItemClick rely on it being last.
            GameBoostItem addGameItem = new GameBoostItem();
            addGameItem.setChecked(true);
            items.add(addGameItem);

            // The single emission carries the tiles, which replace gameItems before the adapter
            // redraws.
            emitter.onNext(items);
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // This runs on the main thread, so the list is never changed while the adapter
                    // reads it.
                    gameItems.clear();
                    gameItems.addAll((List<GameBoostItem>) o);
                    adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick(R.id.image_view_boost)
    public void clickBoost() {
        // Logs the tap with the time spent on the page, then replays the animation; the listener
        // hides the button while it plays.
        AnalyticsTracker.track(AnalyticsTracker.GAME_BOOST_PAGE,
                AnalyticsTracker.CLICK_ACTION,
                AnalyticsTracker.BOOST_BUTTON,
                getStayTime());
        AnalyticsEvent.logEvent(AnalyticsEvent.GAME_BOOST);

        lottieAnimationView.playAnimation();
    }

    @Override
    protected void init() {
        super.init();

        gameItems = new ArrayList<>();

        adapter = new GameBoostAdapter(this, R.layout.list_gameb_item, gameItems);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setOnItemClickListener((quickAdapter, view, position)
                -> onGameItemClick(quickAdapter, view, position));
        recyclerView.setAdapter(adapter);

        // The animation listener swaps the button and status text between the boosting and
        // finished states.
        lottieAnimationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        // A repeat count of 1 makes the animation play twice before onAnimationEnd fires.
        lottieAnimationView.setRepeatCount(1);

        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 开始播放
                imageViewBoost.setVisibility(View.GONE);
                textViewBoostStatus.setText(getString(R.string.boosting));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 播放结束
                if (imageViewBoost != null) {
                    imageViewBoost.setVisibility(View.VISIBLE);
                }

                if (textViewBoostStatus != null) {
                    // The percentage is a random whole number from 20 to 29: for example, 0.37 ×
                    // 10 + 20 = 23.7, which truncates to 23, and "%" is appended after the
                    // formatted string.
                    textViewBoostStatus.setText(getString(R.string.boost_complete, (int) (Math.random() * 10 + 20)) + "%");
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // 默认播放动画
        lottieAnimationView.playAnimation();
    }

    private void onGameItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // 最后一项为添加游戏
        if (position == gameItems.size() - 1) {
            AnalyticsEvent.logEvent(AnalyticsEvent.GAME_BOOST);
            Intent intent = new Intent(GCleanBActivity.this, GCleanLActivity.class);
            startActivity(intent);
        }
    }
}
