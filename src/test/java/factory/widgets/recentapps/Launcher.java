/*
 * Drives the app by hand on Robolectric rather than asserting anything: run launches the first
 * launcher activity, then for each step acts, drains the main looper and prints the screen, toast
 * and notifications through show. The screen field holds the controller that show reads. Only
 * launch replaces it, at start and on reopen. An activity opened from a notification is printed as
 * opened but not kept, so later output still describes the launcher screen.
 */
package factory.widgets.recentapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Android host on Robolectric: opens the manifest's launcher activity, then plays the
 * comma-separated -Dsteps (a view id name taps that view; boot, notification, reopen) and prints
 * what a person would see after each. Not run by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
    private ActivityController<? extends Activity> screen;

    @Test
    public void run() throws Exception {
        launch();
        // With no property the split yields one empty step, which takes no action but still idles
        // and prints the first screen once under "after :".
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.equals("boot")) {
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            } else if (step.equals("notification")) {
                // Only the first active notification is tapped, by rebuilding the activity from
                // the intent saved in its content PendingIntent.
                StatusBarNotification[] showing = notificationManager.getActiveNotifications();
                if (showing.length == 0) System.out.println("no notification to tap");
                else open(shadowOf(showing[0].getNotification().contentIntent).getSavedIntent());
            } else if (step.equals("reopen")) {
                // The old controller is driven through pause, stop and destroy before launch swaps
                // in a fresh one, so only one launcher instance stays live.
                screen.pause().stop().destroy();
                launch();
            } else if (!step.isEmpty()) {
                // Any other step text is read as an id resource name in the app's own package, and
                // that view is clicked on the current screen.
                screen.get().findViewById(app.getResources().getIdentifier(step, "id", app.getPackageName())).performClick();
            }
            // Idling after every step lets work posted to the main looper, such as broadcast
            // delivery, finish before the state is printed.
            shadowOf(Looper.getMainLooper()).idle();
            show(step);
        }
    }

    private void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching launcher activity in the package is used; get(0) throws when the
        // manifest declares none.
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        screen = open(main.setClassName(app, name));
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // The component class must load and be an Activity subclass, else forName or asSubclass
        // throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // An activity that calls finish during setup still gets a controller, and the note tells
        // that case apart.
        System.out.println("opened " + type.getSimpleName() + (controller.get().isFinishing() ? ", which closed itself" : ""));
        return controller;
    }

    private void show(String step) {
        System.out.println("after " + step + ":");
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child of the root layout is cast to Button, so each must be one.
            // CheckBox-style CompoundButtons print their tick state, others print as plain
            // buttons.
            Button button = (Button) layout.getChildAt(i);
            String state = button instanceof CompoundButton ? (((CompoundButton) button).isChecked() ? "[x] " : "[ ] ") : "button ";
            System.out.println("  " + state + button.getText());
        }
        System.out.println("  latest toast: " + ShadowToast.getTextOfLatestToast());
        for (StatusBarNotification shown : notificationManager.getActiveNotifications()) {
            System.out.println("  notification " + shown.getId() + ": "
                    + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
        }
    }
}
