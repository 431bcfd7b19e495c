/*
 * Checks that the boot broadcast leaves the ongoing notification up only while the configuration
 * checkbox is ticked. The same activity instance is reused across three boots, so each phase
 * depends on the click before it.
 */
package factory.widgets.recentapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class OnBootReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    private void boot() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to its receiver before the next assertion
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootShowsNotificationOnlyWhileBoxIsTicked() {
        RecentAppsConfig config = Robolectric.buildActivity(RecentAppsConfig.class).setup().get();
        config.findViewById(R.id.buttonStart).performClick();
        // Start has just posted the notification, so this null check requires a boot with the box
        // never ticked to leave it gone.
        boot();
        assertNull("never ticked", notifications.getNotification(344544644));

        CheckBox box = config.findViewById(R.id.checkBox1);
        box.performClick();
        boot();
        assertEquals("Launch Recent Applications", shadowOf(notifications.getNotification(344544644)).getContentTitle());

        // A second click unticks the box, and the next boot must again leave no notification.
        box.performClick();
        boot();
        assertNull("unticked", notifications.getNotification(344544644));
    }
}
