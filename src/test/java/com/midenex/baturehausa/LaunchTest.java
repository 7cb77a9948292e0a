/*
 * Starts the app the way the host does and follows each hand-off between screens. The launcher
 * class comes from the launch intent the package manager builds from the manifest, not from a
 * fixed name. nextScreen reads which activity an activity has just started. setFirstUse writes the
 * "firstuse" flag in "mySharedPrefs", which decides whether the splash leads to setup or to
 * Welcome; with no flag stored, the splash takes the first-use path.
 */
package com.midenex.baturehausa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as the host starts it: the launcher activity from the manifest, then the splash. The
 * README's start command runs launcherFromManifestOpensSplash.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started intent off the shadow's queue, so two calls see two different starts.
     * If nothing was started, the intent is null and this throws NullPointerException.
     */
    static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private void setFirstUse(boolean firstuse) {
        // commit writes at once, so the value is in place before the activity built next reads it.
        context.getSharedPreferences("mySharedPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("firstuse", firstuse).commit();
    }

    @Test
    public void launcherFromManifestOpensSplash() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Fails if the manifest's launcher activity changes.
        assertEquals(LauncherBenditas.class, launcher);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(SplashShow.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
        System.out.println("Started " + launcher.getSimpleName() + ", handed on to " + SplashShow.class.getSimpleName());
    }

    @Test
    public void returningUserGoesToWelcome() {
        setFirstUse(false);
        // An activity that finishes in onCreate is never started or shown by the host, so its
        // logo fade never plays.
        Activity activity = Robolectric.buildActivity(LauncherBenditas.class).create().get();
        assertEquals(Welcome.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashOpensPersonalizeOnFirstUseElseWelcome() {
        Activity splash = Robolectric.setupActivity(SplashShow.class);
        assertEquals(Personalize.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());

        setFirstUse(false);
        assertEquals(Welcome.class.getName(), nextScreen(Robolectric.setupActivity(SplashShow.class)));
    }
}
