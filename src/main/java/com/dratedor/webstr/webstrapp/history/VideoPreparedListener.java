/*
 * Preparation callback that starts playback of the given video view as soon as its media player
 * reports it is ready.
 */
package com.dratedor.webstr.webstrapp.history;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * Starts the preview video once it is prepared
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    VideoPreparedListener(MediaGridAdapter adapter, VideoView videoView) {
        this.adapter = adapter;
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.start();
    }

    final MediaGridAdapter adapter;
    final VideoView videoView;
}
