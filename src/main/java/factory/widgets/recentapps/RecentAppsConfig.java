/*
 * Provides the settings screen. A start button posts the ongoing notification that launches
 * RecentApps, a stop button cancels it, and a checkbox records in the "prefs" store whether the
 * boot receiver should post it. onCreate loads the layout and restores the checkbox from
 * "bootchecked", where only a stored 1 checks it. It then attaches this activity as the click
 * handler and a BootCheckListener as the change handler.
 */
package factory.widgets.recentapps;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class RecentAppsConfig extends Activity implements View.OnClickListener {
    Button startButton, stopButton;
    private NotificationManager notificationManager;
    private Notification notification;
    private CheckBox checkBox;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonStart: {
			this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	        this.notification = new Notification(R.drawable.status5, "Notification!", 0);
	        Context context = getApplicationContext();
	        Intent notificationIntent = new Intent(this, RecentApps.class);
	        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0); 
	        this.notification.defaults |= Notification.DEFAULT_SOUND;   // Sound
	        this.notification.flags |= Notification.FLAG_NO_CLEAR;      // Not removed by "clear all"
	        this.notification.flags |= Notification.FLAG_ONGOING_EVENT; // Shown as ongoing
	        this.notification.setLatestEventInfo(context, "Launch Recent Applications", "", pendingNotificationIntent);   
	    	// This uses the same id as OnBootReceiver, so pressing start again replaces the
	    	// notification instead of adding a second one.
	    	this.notificationManager.notify(344544644, this.notification);

	    	break;
		}
		case R.id.buttonStop: {
    		NotificationManager mNotificationManager =
    		        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    		// Cancelling by id removes the notification whether this screen or the boot receiver
    		// posted it.
    		mNotificationManager.cancel(344544644);

    		break;
		}
	}
}

@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Context mContext = getApplicationContext();
        SharedPreferences mPrefs = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        int value = mPrefs.getInt("bootchecked", 0); 
        this.checkBox = (CheckBox) findViewById(R.id.checkBox1);
        if (value == 1) {
        	checkBox.setChecked(true);
        } else {
        	checkBox.setChecked(false);
        }
        this.startButton = (Button) this.findViewById(R.id.buttonStart);
        this.stopButton = (Button) this.findViewById(R.id.buttonStop);
        this.startButton.setOnClickListener(this);
        this.stopButton.setOnClickListener(this);
        // The listener is attached after setChecked, so restoring the saved state neither shows a
        // toast nor rewrites the preference.
        this.checkBox.setOnCheckedChangeListener(new BootCheckListener(this, mPrefs));
}
}
