/*
 * Plays one short video full screen from the URL, feed id and anchor uin in the launching intent,
 * which are gathered into a VideoData that both the player view and the operator view model read.
 * The operator bar is added only when the player module has a host proxy, so operationViewModel
 * may stay null while playerView is always set in onCreate. The pause, resume and destroy
 * callbacks forward to the player, and destroy also releases the view model's host listener.
 */
package com.tencent.shortvideoplayer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.shortvideoplayer.data.VideoData;
import com.tencent.shortvideoplayer.logic.IHostModuleProxy;
import com.tencent.shortvideoplayer.viewmodel.PlayOperationViewModel;
import com.tencent.shortvideoplayer.widget.VideoPlayerView;
import com.tencent.videoplayer.R;
import com.tencent.videoplayer.databinding.LayoutPlayOperatorBinding;
import com.tencent.videoplayer.databinding.QqstoryPlayVideoActivityBinding;

/**
 * The story player page: plays the video of "video_url" (feed "feeds_id" by anchor
 * "anchor_uin") in the page's player frame, with the operator bar over it once the player module
 * has its host. Deleting the own video closes the page.
 */
public class StoryPlayVideoActivity extends AppActivity {
    private VideoPlayerView playerView;
    private PlayOperationViewModel operationViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and then set as the content view, so its root gets
        // the window's layout params.
        QqstoryPlayVideoActivityBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.qqstory_play_video_activity, null, false);
        setContentView(binding.getRoot());

        VideoData videoData = new VideoData();
        videoData.videoUrl = getIntent().getStringExtra("video_url");
        videoData.videoId = getIntent().getStringExtra("feeds_id");
        // A missing "anchor_uin" extra gives anchor 0.
        videoData.anchorId = getIntent().getLongExtra("anchor_uin", 0L);

        IHostModuleProxy hostProxy = AppRuntime.getComponent(ShortVideoPlayerModule.class).getHostProxy();
        // Without a host proxy there is no operator bar and operationViewModel stays null, which
        // onDestroy checks before releasing it.
        if (hostProxy != null) {
            // Attaching to dragContainer puts the operator layout inside the page's container,
            // over the player frame.
            LayoutPlayOperatorBinding operatorBinding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.layout_play_operator, binding.dragContainer, true);
            // Page type 1 is the detail page; icon and share texts are null, so a share started
            // here carries no title or text. The constructor registers a follow listener with the
            // host and queries the follow state at once.
            operationViewModel = new PlayOperationViewModel(hostProxy, videoData, 1, null, null,
                    new PlayOperationViewModel.OnDeleteFeedListener() {
                        @Override
                        public void onDeleteFeed(boolean success, String feedId) {
                            if (success) {
                                // A failed delete leaves the page open.
                                finish();
                            }
                        }
                    });
            operatorBinding.videoOperatorBinding.setViewModel(operationViewModel);
        }

        playerView = new VideoPlayerView(this);
        // Playback starts at once in the layout's player frame with the data read above.
        playerView.play(binding.videoPlayer, videoData);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the view model removes its follow listener from the host, which would
        // otherwise keep holding the view model.
        playerView.release();
        if (operationViewModel != null) {
            operationViewModel.release();
        }
    }
}
