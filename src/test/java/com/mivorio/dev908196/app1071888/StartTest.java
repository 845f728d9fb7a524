/*
 * Robolectric tests that find the launcher activity through the package manager, as a home screen
 * would, and check its single list entry. Tapping that entry starts Gallery227381. ShareTest
 * reuses launch() to reach the dashboard.
 */
package com.mivorio.dev908196.app1071888;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher activity the way the home screen does. */
    static Activity launch() throws ClassNotFoundException {
        // The launch intent comes from the manifest's launcher entry. A null result, when there is
        // no such entry, makes the next line throw.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherListsTheGalleryAndATapOpensIt() throws Exception {
        Activity dashboard = launch();
        RecyclerView recycler = dashboard.findViewById(R.id.recycler);
        // Exactly one row is expected, so a second gallery entry would fail here.
        assertEquals(1, recycler.getChildCount());
        TextView entry = (TextView) recycler.getChildAt(0);
        assertEquals("Photos", entry.getText().toString());

        entry.performClick();
        // The tap only starts an activity, so the check reads the intent queued on the dashboard
        // instead of a new screen.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery227381.class.getName(), started.getComponent().getClassName());
    }
}
