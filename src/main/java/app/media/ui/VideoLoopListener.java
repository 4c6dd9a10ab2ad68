/*
 * Prepared callback for the saved-media video preview. When the player is ready it starts
 * playback, shows the controller with timeout 0 so it stays up, and loops the clip.
 */
package app.media.ui;

import android.media.MediaPlayer;
import android.widget.MediaController;

public final class VideoLoopListener implements MediaPlayer.OnPreparedListener {
    public final MediaController controller;

    public VideoLoopListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        controller.show(0);
        mediaPlayer.setLooping(true);
    }
}
