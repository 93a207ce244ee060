/*
 * Resolves the launcher class by name from the launch intent and drives it through setup. It then
 * alternates 10 ms sleeps with main-looper idles, so the list query's result can arrive from its
 * background thread. If no adapter appears, the alert text is printed instead; print reads fresh
 * rows straight from each adapter by view id.
 */
package com.renvivan.ladoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yippee.ladoo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a start: launches the manifest's launcher activity under Robolectric as
 * Android would, waits for the recipe list and prints what the screen shows. Not one of the tests:
 * run it with mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Needs a launcher entry in the manifest; without one, launch is null and the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ListView recipes = activity.findViewById(R.id.listRecipes);
        // Waits up to 500 rounds of 10 ms, about five seconds, and stops early once either outcome
        // is on screen.
        for (int i = 0; i < 500 && recipes.getAdapter() == null
                && activity.findViewById(R.id.txtAlert).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Started " + activity.getLocalClassName());
        System.out.println("Action bar: drawer indicator "
                + (activity.findViewById(R.id.drawer_indicator).isShown() ? "shown" : "hidden")
                + (activity.findViewById(R.id.action_search) != null ? ", search box" : ""));
        print("Drawer", ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter(), R.id.title);
        if (recipes.getAdapter() == null)
            System.out.println(((TextView) activity.findViewById(R.id.txtAlert)).getText());
        else
            print("Recipes", recipes.getAdapter(), R.id.txtRecipeName, R.id.txtReadyIn);
    }

    private static void print(String title, ListAdapter adapter, int... textIds) {
        System.out.println(title + ":");
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row; the null parent leaves it
            // without layout params, which reading text does not need.
            View row = adapter.getView(i, null, null);
            StringBuilder line = new StringBuilder("  ");
            for (int id : textIds)
                line.append(((TextView) row.findViewById(id)).getText()).append("  ");
            // Drops the two spaces appended after the last column.
            System.out.println(line.toString().stripTrailing());
        }
    }
}
