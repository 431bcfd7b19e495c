/*
 * Stores the state of a checkbox as the integer preference "bootchecked", 1 when checked and 0
 * when not, and shows a toast on each change. The boot receiver later reads that value to decide
 * whether to post or cancel the launcher notification.
 */
package factory.widgets.recentapps;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

final class BootCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RecentAppsConfig config;
    private final SharedPreferences mPrefs;

    BootCheckListener(RecentAppsConfig config, SharedPreferences mPrefs) {
        this.config = config;
        this.mPrefs = mPrefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (buttonView.isChecked()) {
            Toast.makeText(config, "Button Checked", Toast.LENGTH_LONG).show();
            SharedPreferences.Editor ed = mPrefs.edit();
            ed.putInt("bootchecked", 1);
            ed.commit();
        }
        else {
            Toast.makeText(config, "Button UNChecked", Toast.LENGTH_LONG).show();
            SharedPreferences.Editor ed = mPrefs.edit();
            ed.putInt("bootchecked", 0);
            ed.commit();
        }
    }
}
