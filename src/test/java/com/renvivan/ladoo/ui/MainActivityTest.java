/*
 * Robolectric tests that drive MainActivity and RecipeDetailActivity as a user would, against the
 * five-recipe bundled database and an InterstitialAd that only logs. The helpers start the
 * activity with AsyncTasks run inline and advance the paused main looper. They also supply the
 * rendering Robolectric skips: frames for drawer animations, and a capturing canvas to read the
 * indicator's shape.
 */
package com.renvivan.ladoo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivan.ladoo.pojo.NavDrawerItem;
import com.renvivan.ladoo.pojo.RecipePojo;
import com.renvivan.ladoo.ui.views.DrawerArrowDrawable;
import com.yippee.ladoo.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as the launcher does, with its AsyncTasks run in turn. */
    private static Activity start() {
        // Running AsyncTask work inline makes the recipe query finish during setup, so the list is
        // filled when start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long millis) {
        // Advances the paused looper's clock and runs everything due by then, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Robolectric draws no frames: as the renderer would, draw the screen every 16 ms for a second. */
    private static void frames(Activity activity) {
        for (int i = 0; i < 60; i++) {
            idle(16);
            // DrawerLayout moves its drawer in computeScroll, which drawing calls, so each draw
            // advances the slide one step.
            activity.getWindow().getDecorView().draw(new Canvas());
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListAdapter recipes(Activity activity) {
        return ((ListView) activity.findViewById(R.id.listRecipes)).getAdapter();
    }

    private static SearchView search(Activity activity) {
        return activity.findViewById(R.id.action_search);
    }

    /** Bars are wider than tall; the arrow's head makes it as tall as it is wide. */
    private static boolean isArrow(ImageView indicator) {
        RectF drawn = new RectF();
        indicator.getDrawable().draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                // Records only the path's bounds. Stroke width and the canvas's translate and
                // rotate stay out of them.
                path.computeBounds(drawn, true);
            }
        });
        // With mSize 48, the bars span 32 by 24 and the arrow 32 by 32.
        return drawn.height() == drawn.width();
    }

    @Test
    public void startShowsTheIndicatorTheDrawerEntriesAndTheRecipeList() {
        Activity activity = start();
        ImageView indicator = activity.findViewById(R.id.drawer_indicator);
        assertTrue(indicator.isShown());
        assertTrue(indicator.getDrawable() instanceof DrawerArrowDrawable);
        ListAdapter entries = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
        // Exactly two entries, in this order; the drawer click test below picks them by position.
        assertEquals(2, entries.getCount());
        assertEquals("More Apps", ((NavDrawerItem) entries.getItem(0)).getTitle());
        assertEquals("Share App", ((NavDrawerItem) entries.getItem(1)).getTitle());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    @Test
    public void eachRowShowsNameCookTimeAndImage() {
        Activity activity = start();
        ListView list = activity.findViewById(R.id.listRecipes);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Coconut Ladoo", text(row, R.id.txtRecipeName));
        assertEquals("Cook time 20 min", text(row, R.id.txtReadyIn));
        ImageView image = row.findViewById(R.id.imgPreview);
        // Shows the image column was resolved by name to this drawable.
        assertEquals(R.drawable.coconut_ladoo, shadowOf(image.getDrawable()).getCreatedFromResId());
        // A recreated fragment view loads the rows again, each once, also when the query ends
        // after the action bar's menu is back.
        List<Runnable> queries = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queries::add);
        Fragment home = activity.getFragmentManager().findFragmentById(R.id.content_frame);
        // Detaching and attaching again destroys and recreates the fragment's view without
        // creating a new fragment.
        activity.getFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getFragmentManager().beginTransaction().attach(home).commitNow();
        // The first idle lets posted work, such as the menu rebuild, run before the queued query;
        // the second delivers the query's results.
        idle(0);
        queries.forEach(Runnable::run);
        idle(0);
        // The count must be 5, not 10, so the reload replaces the rows rather than appending them.
        assertEquals(5, recipes(activity).getCount());
    }

    @Test
    public void aDatabaseWithoutRecipesShowsTheAlert() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("recipes.db");
        // Placing an empty recipes table at the database path before start makes createDataBase
        // keep this file, so the list query returns no rows.
        path.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE recipes (id INTEGER, name TEXT, image TEXT, ready_time TEXT)");
        db.close();
        Activity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtAlert).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listRecipes).getVisibility());
    }

    @Test
    public void pullToRefreshHidesTheIndicatorAfterTwoSeconds() throws Exception {
        SwipeRefreshLayout swipe = start().findViewById(R.id.swipe_refresh_layout);
        // Drags from y 0 to 400 in steps of 50 at x 100, sending DOWN, then MOVEs, then UP; the
        // assertion below shows this is far enough to start a refresh.
        for (int y = 0; y <= 400; y += 50)
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 0 ? MotionEvent.ACTION_DOWN
                    : y == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner's animation calls the listener when it ends, and Robolectric draws no frame
        // to end it: call the listener as that end would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh is still on at 1990 ms and off at 2000 ms, so it ends two seconds after
        // onRefresh.
        idle(1990);
        assertTrue(swipe.isRefreshing());
        idle(10);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void searchNarrowsTheListByAnyPartOfTheNameInAnyCase() {
        Activity activity = start();
        // The adapter is fetched once before searching, so it must be filtered in place rather
        // than replaced.
        ListAdapter list = recipes(activity);
        // Passing submit false still fires the text-change listener, so filtering follows typing.
        search(activity).setQuery("COCO", false);
        assertEquals(1, list.getCount());
        assertEquals("Coconut Ladoo", ((RecipePojo) list.getItem(0)).getName());
        search(activity).setQuery("", false);
        assertEquals(5, list.getCount());
        // Matches the end of one word and the start of the next, as in Coconut Ladoo, in two
        // names.
        search(activity).setQuery("T LAD", true);
        assertEquals(2, list.getCount());
        search(activity).setQuery("pizza", true);
        // A query with no match leaves the adapter empty rather than falling back to all rows.
        assertEquals(0, list.getCount());
    }

    @Test
    public void tappingARowOpensThatRecipeAlsoAfterASearch() {
        Activity activity = start();
        ListView list = activity.findViewById(R.id.listRecipes);
        // With a null view, position 1 and id 1 go straight to the list's click listener.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Built from the captured intent, so the detail reads the database with the extra the
        // click set.
        View shown = Robolectric.buildActivity(RecipeDetailActivity.class, detail).setup().get()
                .getWindow().getDecorView();
        assertEquals("Coconut Ladoo", text(shown, R.id.txtName));
        assertEquals("Cook time 20 min", text(shown, R.id.txtCookTime));
        assertTrue(text(shown, R.id.txtIngredients).contains("desiccated coconut"));
        assertTrue(text(shown, R.id.txtDirections).contains("condensed milk"));

        search(activity).setQuery("rava", true);
        list.performItemClick(null, 0, 0);
        // Position 0 of the filtered list must map to database id 3, not to the unfiltered row 0.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("id_for_detail", -1));
    }

    @Test
    public void theIndicatorOpensAndClosesTheDrawerTurningIntoAnArrowAndBack() {
        Activity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        ImageView indicator = activity.findViewById(R.id.drawer_indicator);
        // With the drawer closed at start, the parameter is 0 and bars are drawn.
        assertFalse(isArrow(indicator));
        indicator.performClick();
        // Drives the animation the click started to its end; the slide must have pushed the
        // parameter to 1.
        frames(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(isArrow(indicator));
        indicator.performClick();
        frames(activity);
        // isDrawerVisible rather than isDrawerOpen, so the drawer must be fully off screen, not
        // just marked closed.
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
        assertFalse(isArrow(indicator));
    }

    @Test
    public void drawerEntriesOpenThePublishersStoreSearchAndShareTheApp() {
        Activity activity = start();
        ListView entries = activity.findViewById(R.id.left_drawer);
        entries.performItemClick(null, 0, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first entry opens a store search by publisher, checked by its prefix only.
        assertTrue(store.getDataString().startsWith("market://search?q=pub:"));
        entries.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must hold the details link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.yippee.ladoo"));
    }

    @Test
    public void backClosesTheDrawerThenCollapsesTheSearchThenLeavesShowingTheInterstitial() {
        Activity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.LEFT);
        // Lets the drawer settle, so back sees it fully open.
        frames(activity);
        activity.onBackPressed();
        frames(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(activity.isFinishing());

        // A menu item with just the id is enough for onOptionsItemSelected to expand the search
        // view.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertFalse(search(activity).isIconified());
        activity.onBackPressed();
        assertTrue(search(activity).isIconified());
        assertFalse(activity.isFinishing());
        // Back handling that only collapses the search must not show the ad.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        // The third back finishes the activity and shows the interstitial with the built-in id,
        // since nothing was saved in this test's preferences.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("showing ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }
}
