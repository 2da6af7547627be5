package com.norsarel.salescontacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norsarel.salescontacts.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host, and prints what each screen shows:
 * {@code mvn -q test -Dtest=AppStart}. It does the host's part only: the org stand-in on
 * 127.0.0.1 and the phone's contacts provider (AppTestBase), the launcher's SplashActivity, and
 * each activity that the app then asks Android to start.
 */
public class AppStart extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws ClassNotFoundException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            System.out.println("== " + screen.getSimpleName());
            for (String text : texts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
    }
}
