/*
 * Reacts to a broadcast by reading the "bootchecked" preference that the config screen's checkbox
 * writes. On 1 it posts an ongoing, non-clearable notification whose tap launches the RecentApps
 * activity, and on 0 it cancels that notification. Any other stored value leaves the notification
 * unchanged.
 */
package factory.widgets.recentapps;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class OnBootReceiver extends BroadcastReceiver
{
        private Notification notification;
	
	@Override
	public void onReceive(Context context, Intent intent) {
        	SharedPreferences mPrefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        	int bootChecked = mPrefs.getInt("bootchecked", 0);
        	if (bootChecked == 1) {
	        	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        	        notification = new Notification(R.drawable.status5, "Notification!", 0);
	                Intent myIntent = new Intent(context, RecentApps.class);
	                // The pending intent starts the activity from outside any activity context,
	                // which requires a new task.
	                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, myIntent, 0); 
	                notification.defaults |= Notification.DEFAULT_SOUND;   // Sound
	                notification.flags |= Notification.FLAG_NO_CLEAR;      // Not removed by "clear all"
	                notification.flags |= Notification.FLAG_ONGOING_EVENT; // Shown as ongoing
	                notification.setLatestEventInfo(context, "Launch Recent Applications", "", pendingNotificationIntent);   
	            	// The id must match the one RecentAppsConfig uses, so either component can
	            	// replace or cancel the same notification.
	            	notificationManager.notify(344544644, notification);
	    	} else if (bootChecked == 0) {
        		NotificationManager mNotificationManager =
        		        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        		mNotificationManager.cancel(344544644);
        	}
	}
}
