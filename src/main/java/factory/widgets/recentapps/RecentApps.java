/*
 * Opens the system recent-apps panel through the platform's hidden status bar service, reached by
 * reflection, and then closes itself at once. It fetches the raw "statusbar" binder from
 * ServiceManager and wraps it with the asInterface method of the first class nested in the status
 * bar service interface. It then calls toggleRecentApps on the result.
 */
package factory.widgets.recentapps;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.Method;

public class RecentApps extends Activity {
    String statusBarServiceClassName = "com.android.internal.statusbar.IStatusBarService";
    String serviceManagerClassName = "android.os.ServiceManager";
    String serviceManagerNativeClassName = "android.os.ServiceManagerNative";
    
    Class statusBarServiceClass;
    Object statusBarService;
    Method toggleRecentAppsMethod;
    Class statusBarStubClass;
    Class serviceManagerClass;
    Class serviceManagerNativeClass;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    try {
	    	if ((statusBarService == null) || (toggleRecentAppsMethod == null)) {
				serviceManagerClass = Class.forName(serviceManagerClassName);
				serviceManagerNativeClass = Class.forName(serviceManagerNativeClassName);
				Method getServiceMethod = serviceManagerClass.getMethod("getService", new Class[] { String.class });
				// getService is static, so the receiver argument is ignored, and the result is the
				// status bar service's IBinder.
				Object rawBinder = getServiceMethod.invoke(serviceManagerClass, new Object[] { "statusbar" });
	            
				statusBarServiceClass = Class.forName(statusBarServiceClassName);
				Class[] statusBarServiceClasses = statusBarServiceClass.getClasses();
				statusBarStubClass = statusBarServiceClasses[0];
	
				Method asInterfaceMethod = statusBarStubClass.getMethod("asInterface", new Class[] { IBinder.class });
				statusBarService = asInterfaceMethod.invoke(null, new Object[] { rawBinder });
				toggleRecentAppsMethod = statusBarStubClass.getMethod("toggleRecentApps");
			} 

			// Toggle Recent Apps
			toggleRecentAppsMethod.invoke(statusBarService);
	    } catch (Exception exc) {
				// Any reflection or invocation failure is only logged, so the panel simply does
				// not open.
				exc.printStackTrace();
	    }
	    
	    finish();
	}   
}
