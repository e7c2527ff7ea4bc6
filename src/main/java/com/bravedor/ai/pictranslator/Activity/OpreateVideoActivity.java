/*
 * Plays the video whose address arrives as an intent extra, in a VideoView with a MediaController.
 * Playback stops when the activity is destroyed, and the activity finishes when the back image is
 * tapped.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.R;

/**
 * 操作演示视频：播放传入地址的视频
 */
public class OpreateVideoActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "OpreateVideoActivity";

    private VideoView mVideoView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_opreate_video);
        findViewById(R.id.go_back_imageView).setOnClickListener(this);
        mVideoView = (VideoView) findViewById(R.id.videoView);
        mVideoView.setMediaController(new MediaController(this));
        // When the extra is missing, no URI is set and nothing plays; the screen still opens.
        String videoUrl = getIntent().getStringExtra(Constants.PREFERENCES_GLOBAL_OPREATE_VIDEO_ULR);
        if (videoUrl != null) {
            // Playback starts straight from onCreate, so the video begins as soon as the screen
            // opens, with no tap needed.
            mVideoView.setVideoURI(Uri.parse(videoUrl));
            mVideoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back_imageView) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mVideoView is assigned in onCreate, so it is set here. stopPlayback releases the player
        // that setVideoURI created.
        mVideoView.stopPlayback();
    }
}
