/*
 * Plays one video stream behind a preview image. After the view is laid out, it loads a still
 * image sized to the screen width and the video view's measured height. It then starts playback if
 * a URL is present, and hides the preview once the player reports that video rendering has
 * started. Playback is stopped when the view is destroyed; the other lifecycle overrides only log.
 */
package com.talrera.util.verticalviewpager;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.leyi.amuse.R;
import com.talrera.media.IjkVideoView;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.LogUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RoomDemoFragment extends BaseFragment  {
    int videoHeight;
    @BindView(R.id.aoi) IjkVideoView videoView;
    private String videoUrl;
    @BindView(R.id.se)
    ImageView iv_preview;

    @Override
    protected void initData() {
        // Posting defers the measurement until after layout. Read directly in initData, the
        // measured size would still be zero, giving an image request with zero height.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                videoHeight = videoView.getMeasuredHeight();
                int videoWidth = videoView.getMeasuredWidth();
                LogUtils.logError("--宽高-video-" + videoWidth + "--h-" + videoHeight);
                // The image query asks for the screen width and the video's measured height, so
                // the preview matches the area the video covers.
                ImageUtil.loadImg(iv_preview, "http://ks3-cn-beijing.ksyun.com/doll/record/live/ks_e012_front/picture/ks_e012_front.jpg" + "?imageView2/2/w/" + App.screen_width + "/h/" + videoHeight);

            }
        });
        // With no URL the method stops here: no player is started, but the posted runnable still
        // loads the preview image.
        if (videoUrl == null) return;
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setOnInfoListener(this::onVideoInfo);
        videoView.start();
    }

    /**
     * Returns false for every info code. Only the rendering-start event acts, swapping the static
     * preview for live video.
     */
    private boolean onVideoInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // The null check covers an event arriving after the binding has cleared the view
            // fields.
            if (iv_preview != null) {
                iv_preview.setVisibility(View.GONE);
            }
        }
        return false;
    }


    @Override
    protected int setContentView() {
        return R.layout.gq;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logVerbose("-fragment--onCreate--");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logVerbose("-fragment--onPause--");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logVerbose("-fragment--onResume--");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logVerbose("-fragment--onStop--");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logVerbose("-fragment--onDestroy--");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here ties the player's lifetime to the view, so playback does not continue
        // after the layout is torn down.
        if (videoView != null) videoView.stopPlayback();
        LogUtils.logVerbose("-fragment--onDestroyView--");
    }


}
