package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dalritor.victory.activity.MainActivity;

/**
 * The drawer toggle on the action bar's home button. Opening or closing the drawer rebuilds the
 * options menu, so onPrepareOptionsMenu swaps settings / new task for finish / Weibo.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    public MainDrawerToggle(MainActivity activity, Activity host, DrawerLayout drawerLayout,
                            int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(host, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.supportInvalidateOptionsMenu();
    }
}
