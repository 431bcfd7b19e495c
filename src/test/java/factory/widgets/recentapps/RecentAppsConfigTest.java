/*
 * Checks the configuration screen: start posts an ongoing notification that opens RecentApps and
 * stop removes it. Tapping that notification yields an activity that finishes at once. The
 * checkbox stores the boot choice in SharedPreferences as 1 or 0 with a toast per click. A fresh
 * screen reads the choice back without toasting.
 */
package factory.widgets.recentapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecentAppsConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void startPostsOngoingNotificationOpeningRecentAppsAndStopCancelsIt() {
        RecentAppsConfig config = Robolectric.buildActivity(RecentAppsConfig.class).setup().get();
        config.findViewById(R.id.buttonStart).performClick();
        Notification notification = notifications.getNotification(344544644);
        assertEquals("Launch Recent Applications", shadowOf(notification).getContentTitle());
        // Masking with both flags checks that both are set while ignoring any other flags the
        // notification carries. For example, flags 0x22 plus an extra 0x10 still masks to 0x22.
        assertEquals(Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT,
                notification.flags & (Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT));
        // The content intent must name RecentApps as its component, which the tap test below
        // relies on.
        assertEquals(RecentApps.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        config.findViewById(R.id.buttonStop).performClick();
        assertNull(notifications.getNotification(344544644));
    }

    @Test
    public void notificationTapOpensRecentAppsWhichClosesItself() {
        Robolectric.buildActivity(RecentAppsConfig.class).setup().get().findViewById(R.id.buttonStart).performClick();
        Intent tap = shadowOf(notifications.getNotification(344544644).contentIntent).getSavedIntent();
        // Building RecentApps from the tapped intent and running setup must leave it finishing, so
        // it closes itself during creation.
        assertTrue(Robolectric.buildActivity(RecentApps.class, tap).setup().get().isFinishing());
    }

    @Test
    public void checkBoxStoresBootChoiceThatComesBackTickedWithoutToast() {
        CheckBox box = Robolectric.buildActivity(RecentAppsConfig.class).setup().get().findViewById(R.id.checkBox1);
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        box.performClick();
        // The -1 default tells an unwritten key apart from a stored 0.
        assertEquals(1, prefs.getInt("bootchecked", -1));
        assertEquals("Button Checked", ShadowToast.getTextOfLatestToast());
        box.performClick();
        assertEquals(0, prefs.getInt("bootchecked", -1));
        assertEquals("Button UNChecked", ShadowToast.getTextOfLatestToast());

        // A third click leaves the stored value at 1, and the toast count is taken after it. The
        // reopened screen must then show the box ticked from storage without adding a toast.
        box.performClick();
        int toasts = ShadowToast.shownToastCount();
        CheckBox reopened = Robolectric.buildActivity(RecentAppsConfig.class).setup().get().findViewById(R.id.checkBox1);
        assertTrue(reopened.isChecked());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
