/*
 * Prepared callback for the status video preview. Once the player is ready it starts playback,
 * shows the controller with timeout 0 so it stays visible, and loops the clip.
 */
package app.media.ui;

import android.media.MediaPlayer;
import android.widget.MediaController;

public final class StatusVideoLoopListener implements MediaPlayer.OnPreparedListener {
    public final MediaController controller;

    public StatusVideoLoopListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        controller.show(0);
        mediaPlayer.setLooping(true);
    }
}
