/*
 * Runnable that leaves the splash screen. It starts StatusMainActivity from the splash activity
 * and then finishes the splash, so pressing back does not return to it.
 */
package app.status.splash;

import android.content.Intent;

import com.lorreza.whastweb.tools.statusdownloader.StatusMainActivity;
import com.lorreza.whastweb.tools.statusdownloader.StatusSplashActivity;

public final class StatusSplashNavigator implements Runnable {
    public final StatusSplashActivity splashActivity;

    public StatusSplashNavigator(StatusSplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        this.splashActivity.startActivity(new Intent(this.splashActivity, StatusMainActivity.class));
        this.splashActivity.finish();
    }
}
