package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalritor.victory.activity.MainActivity;
import com.dalritor.victory.service.AlertService;

/**
 * Class for interacting with the main interface of the service.
 */
public class AlertServiceConnection implements ServiceConnection {
    /**
     * Connection that stores the bound service on the activity. Code reading alertService must
     * handle null.
     */
    final MainActivity activity;

    public AlertServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // This is called when the connection with the service has been
        // established, giving us the service object we can use to
        // interact with the service.
        if(service instanceof AlertService.LocalBinder) {
            AlertService.LocalBinder binder = (AlertService.LocalBinder)service;
            activity.alertService = binder.getService();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // This is called when the connection with the service has been
        // unexpectedly disconnected.
        activity.alertService = null;
    }
}
