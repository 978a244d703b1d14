/*
 * Acts as one fan-out point for player callbacks by implementing every base listener interface
 * itself. Each callback method forwards straight to the delegate stored in the matching public
 * field. The constructor and clearListeners point every field at one per-instance
 * TPPlayerListenersEmptyImpl, and each setter swaps a null argument for that same object, so none
 * of these paths leaves a field null and dispatch needs no checks. The empty implementation only
 * passes the shared tag and a fixed message to TPLogUtil.c, and it returns null for the two
 * post-process frame callbacks.
 */
package com.tencent.thumbplayer.adapter;

import com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener;
import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPPostProcessFrameBuffer;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPSubtitleFrameBuffer;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;
import com.tencent.thumbplayer.utils.TPLogUtil;

public class TPPlayerBaseListeners implements ITPPlayerBaseListener.IOnPreparedListener, ITPPlayerBaseListener.IOnCompletionListener, ITPPlayerBaseListener.IOnInfoListener, ITPPlayerBaseListener.IOnErrorListener, ITPPlayerBaseListener.IOnSeekCompleteListener, ITPPlayerBaseListener.IOnVideoSizeChangedListener, ITPPlayerBaseListener.IOnSubtitleDataListener, ITPPlayerBaseListener.IOnSubtitleFrameOutListener, ITPPlayerBaseListener.IOnVideoFrameOutListener, ITPPlayerBaseListener.IOnAudioPcmOutListener, ITPPlayerBaseListener.IOnVideoProcessOutListener, ITPPlayerBaseListener.IOnAudioProcessOutListener, ITPPlayerBaseListener.IOnStateChangeListener {
    /**
     * Static, so one value is shared by all instances: each constructor call overwrites it, and
     * every instance's empty listener reads it through getTag. The most recently constructed
     * instance's tag is therefore the one all of them pass along.
     */
    public static String TAG = "TPPlayerListenerS";
    /**
     * Every delegate field is public and read on each callback. The constructor, clearListeners
     * and the setters only ever store a non-null value here, so the forwarding methods below call
     * through without a null check.
     */
    public ITPPlayerBaseListener.IOnAudioPcmOutListener audioPcmOutListener;
    public ITPPlayerBaseListener.IOnAudioProcessOutListener audioProcessOutListener;
    public ITPPlayerBaseListener.IOnCompletionListener completionListener;
    /**
     * The no-op delegate, created once per instance and reused as the default for all thirteen
     * callback fields. The setters and clearListeners restore it without allocating.
     */
    public TPPlayerListenersEmptyImpl emptyListener;
    public ITPPlayerBaseListener.IOnErrorListener errorListener;
    public ITPPlayerBaseListener.IOnInfoListener infoListener;
    public ITPPlayerBaseListener.IOnPreparedListener preparedListener;
    public ITPPlayerBaseListener.IOnSeekCompleteListener seekCompleteListener;
    public ITPPlayerBaseListener.IOnStateChangeListener stateChangeListener;
    public ITPPlayerBaseListener.IOnSubtitleDataListener subtitleDataListener;
    public ITPPlayerBaseListener.IOnSubtitleFrameOutListener subtitleFrameOutListener;
    public ITPPlayerBaseListener.IOnVideoFrameOutListener videoFrameOutListener;
    public ITPPlayerBaseListener.IOnVideoProcessOutListener videoProcessOutListener;
    public ITPPlayerBaseListener.IOnVideoSizeChangedListener videoSizeChangedListener;

    /**
     * Sets the shared static tag from logTag, then points every delegate at a fresh empty
     * listener. A callback that arrives before any setter has run reaches a no-op rather than a
     * null field.
     */
    public TPPlayerBaseListeners(String logTag) {
        TAG = logTag;
        this.emptyListener = new TPPlayerListenersEmptyImpl();
        TPPlayerListenersEmptyImpl tPPlayerListenersEmptyImpl = this.emptyListener;
        this.preparedListener = tPPlayerListenersEmptyImpl;
        this.completionListener = tPPlayerListenersEmptyImpl;
        this.infoListener = tPPlayerListenersEmptyImpl;
        this.errorListener = tPPlayerListenersEmptyImpl;
        this.seekCompleteListener = tPPlayerListenersEmptyImpl;
        this.videoSizeChangedListener = tPPlayerListenersEmptyImpl;
        this.subtitleDataListener = tPPlayerListenersEmptyImpl;
        this.videoFrameOutListener = tPPlayerListenersEmptyImpl;
        this.audioPcmOutListener = tPPlayerListenersEmptyImpl;
        this.subtitleFrameOutListener = tPPlayerListenersEmptyImpl;
        this.stateChangeListener = tPPlayerListenersEmptyImpl;
        this.videoProcessOutListener = tPPlayerListenersEmptyImpl;
        this.audioProcessOutListener = tPPlayerListenersEmptyImpl;
    }

    /**
     * Static because the nested empty listener is a static class and has no outer instance to read
     * the tag from.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Restores all thirteen delegates to the empty listener made in the constructor, without
     * touching TAG or allocating a new one. Afterwards this object no longer references any
     * previously installed handler, and later callbacks reach only the no-op methods.
     */
    public void clearListeners() {
        TPPlayerListenersEmptyImpl tPPlayerListenersEmptyImpl = this.emptyListener;
        this.preparedListener = tPPlayerListenersEmptyImpl;
        this.completionListener = tPPlayerListenersEmptyImpl;
        this.infoListener = tPPlayerListenersEmptyImpl;
        this.errorListener = tPPlayerListenersEmptyImpl;
        this.seekCompleteListener = tPPlayerListenersEmptyImpl;
        this.videoSizeChangedListener = tPPlayerListenersEmptyImpl;
        this.subtitleDataListener = tPPlayerListenersEmptyImpl;
        this.videoFrameOutListener = tPPlayerListenersEmptyImpl;
        this.audioPcmOutListener = tPPlayerListenersEmptyImpl;
        this.subtitleFrameOutListener = tPPlayerListenersEmptyImpl;
        this.stateChangeListener = tPPlayerListenersEmptyImpl;
        this.videoProcessOutListener = tPPlayerListenersEmptyImpl;
        this.audioProcessOutListener = tPPlayerListenersEmptyImpl;
    }

    /**
     * Each setter stores the given handler, or the empty listener when it is null, so passing null
     * unregisters instead of leaving a field that would throw on dispatch. Only one handler is
     * held per callback, and a new one replaces the old.
     */
    public void setOnPreparedListener(ITPPlayerBaseListener.IOnPreparedListener prepare_listen) {
        this.preparedListener = prepare_listen == null ? this.emptyListener : prepare_listen;
    }

    public void setOnCompletionListener(ITPPlayerBaseListener.IOnCompletionListener complete_listen) {
        this.completionListener = complete_listen == null ? this.emptyListener : complete_listen;
    }

    public void setOnInfoListener(ITPPlayerBaseListener.IOnInfoListener info_listen) {
        this.infoListener = info_listen == null ? this.emptyListener : info_listen;
    }

    public void setOnErrorListener(ITPPlayerBaseListener.IOnErrorListener error_listen) {
        this.errorListener = error_listen == null ? this.emptyListener : error_listen;
    }

    public void setOnSeekCompleteListener(ITPPlayerBaseListener.IOnSeekCompleteListener seek_comp_listen) {
        this.seekCompleteListener = seek_comp_listen == null ? this.emptyListener : seek_comp_listen;
    }

    public void setOnVideoSizeChangedListener(ITPPlayerBaseListener.IOnVideoSizeChangedListener video_size_chg_listen) {
        this.videoSizeChangedListener = video_size_chg_listen == null ? this.emptyListener : video_size_chg_listen;
    }

    /**
     * Same null-to-empty rule as the other setters; subtitle data and subtitle frames are kept in
     * separate fields with separate setters.
     */
    public void setOnSubtitleDataListener(ITPPlayerBaseListener.IOnSubtitleDataListener subtitle_data_listen) {
        this.subtitleDataListener = subtitle_data_listen == null ? this.emptyListener : subtitle_data_listen;
    }

    public void setOnSubtitleFrameOutListener(ITPPlayerBaseListener.IOnSubtitleFrameOutListener subtitle_frame_out_listen) {
        this.subtitleFrameOutListener = subtitle_frame_out_listen == null ? this.emptyListener : subtitle_frame_out_listen;
    }

    public void setOnVideoFrameOutListener(ITPPlayerBaseListener.IOnVideoFrameOutListener video_frame_out_listen) {
        this.videoFrameOutListener = video_frame_out_listen == null ? this.emptyListener : video_frame_out_listen;
    }

    public void setOnAudioPcmOutListener(ITPPlayerBaseListener.IOnAudioPcmOutListener audio_pcm_out_listen) {
        this.audioPcmOutListener = audio_pcm_out_listen == null ? this.emptyListener : audio_pcm_out_listen;
    }

    public void setOnVideoProcessOutListener(ITPPlayerBaseListener.IOnVideoProcessOutListener video_process_out_listen) {
        this.videoProcessOutListener = video_process_out_listen == null ? this.emptyListener : video_process_out_listen;
    }

    public void setOnAudioProcessOutListener(ITPPlayerBaseListener.IOnAudioProcessOutListener audio_process_out_listen) {
        this.audioProcessOutListener = audio_process_out_listen == null ? this.emptyListener : audio_process_out_listen;
    }

    /**
     * Same null-to-empty rule; the state-change delegate is restored by clearListeners like all
     * the others.
     */
    public void setOnStateChangeListener(ITPPlayerBaseListener.IOnStateChangeListener state_listen) {
        this.stateChangeListener = state_listen == null ? this.emptyListener : state_listen;
    }

    /**
     * Forwards to the prepared delegate. No forwarding method is synchronized, so a setter called
     * on another thread only changes which delegate a concurrent callback happens to read.
     */
    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnPreparedListener
    public void a() {
        this.preparedListener.a();
    }

    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnSeekCompleteListener
    public void b() {
        this.seekCompleteListener.b();
    }

    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnCompletionListener
    public void onCompletion() {
        this.completionListener.onCompletion();
    }

    /**
     * Passes the new state before the old state, in the same order it received them.
     */
    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnStateChangeListener
    public void onStateChange(int new_state, int old_state) {
        this.stateChangeListener.onStateChange(new_state, old_state);
    }

    /**
     * Passes all four arguments unchanged, including extraData, which the delegate receives as
     * whatever object or null the caller gave.
     */
    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnInfoListener
    public void a(int what, long extra, long extra2, Object extraData) {
        this.infoListener.a(what, extra, extra2, extraData);
    }

    /**
     * Returns the video-process delegate's result as is. With the empty listener installed, that
     * result is null, so the caller gets no processed buffer back.
     */
    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnVideoProcessOutListener
    public TPPostProcessFrameBuffer b(TPPostProcessFrameBuffer postProcessFrameBuffer) {
        return this.videoProcessOutListener.b(postProcessFrameBuffer);
    }

    /**
     * The error delegate gets both int arguments and both long arguments in the order received.
     */
    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnErrorListener
    public void a(int what, int errorCode, long arg, long extra2) {
        this.errorListener.a(what, errorCode, arg, extra2);
    }

    /**
     * Java picks this overload for two long arguments; the other a overloads are told apart by
     * their parameter types.
     */
    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnVideoSizeChangedListener
    public void a(long width, long height) {
        this.videoSizeChangedListener.a(width, height);
    }

    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnSubtitleDataListener
    public void a(TPSubtitleData subtitleData) {
        this.subtitleDataListener.a(subtitleData);
    }

    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnSubtitleFrameOutListener
    public void a(TPSubtitleFrameBuffer subtitleFrame) {
        this.subtitleFrameOutListener.a(subtitleFrame);
    }

    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnVideoFrameOutListener
    public void a(TPVideoFrameBuffer videoFrameBuffer) {
        this.videoFrameOutListener.a(videoFrameBuffer);
    }

    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnAudioPcmOutListener
    public void a(TPAudioFrameBuffer audioData) {
        this.audioPcmOutListener.a(audioData);
    }

    /**
     * Returns the audio-process delegate's result unchanged, which is null when no handler is set
     * and the empty listener answers.
     */
    @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnAudioProcessOutListener
    public TPPostProcessFrameBuffer a(TPPostProcessFrameBuffer postProcessFrameBuffer) {
        return this.audioProcessOutListener.a(postProcessFrameBuffer);
    }

    /**
     * Static, so it holds no outer reference and reads the tag through getTag. Its private
     * constructor lets only the enclosing class create it.
     */
    private static class TPPlayerListenersEmptyImpl implements ITPPlayerBaseListener.IOnPreparedListener, ITPPlayerBaseListener.IOnCompletionListener, ITPPlayerBaseListener.IOnInfoListener, ITPPlayerBaseListener.IOnErrorListener, ITPPlayerBaseListener.IOnSeekCompleteListener, ITPPlayerBaseListener.IOnVideoSizeChangedListener, ITPPlayerBaseListener.IOnSubtitleDataListener, ITPPlayerBaseListener.IOnSubtitleFrameOutListener, ITPPlayerBaseListener.IOnVideoFrameOutListener, ITPPlayerBaseListener.IOnAudioPcmOutListener, ITPPlayerBaseListener.IOnVideoProcessOutListener, ITPPlayerBaseListener.IOnAudioProcessOutListener, ITPPlayerBaseListener.IOnStateChangeListener {
        private TPPlayerListenersEmptyImpl() {
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnPreparedListener
        public void a() {
            // Each no-op callback only passes the shared tag and a fixed message naming the
            // callback to TPLogUtil.c; no state changes.
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onPrepared");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnSeekCompleteListener
        public void b() {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onSeekComplete");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnCompletionListener
        public void onCompletion() {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onCompletion");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnStateChangeListener
        public void onStateChange(int new_state, int old_state) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onStateChange");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnInfoListener
        public void a(int what, long extra, long extra2, Object extraData) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onInfo");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnVideoProcessOutListener
        public TPPostProcessFrameBuffer b(TPPostProcessFrameBuffer postProcessFrameBuffer) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onVideoProcessFrameOut");
            // This null is what a caller of the video post-process callback receives whenever no
            // handler is installed.
            return null;
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnErrorListener
        public void a(int what, int errorCode, long arg, long extra2) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onError");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnVideoSizeChangedListener
        public void a(long width, long height) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onVideoSizeChanged");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnSubtitleDataListener
        public void a(TPSubtitleData subtitleData) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onSubtitleData");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnSubtitleFrameOutListener
        public void a(TPSubtitleFrameBuffer subtitleFrame) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , TPSubtitleFrameBuffer");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnVideoFrameOutListener
        public void a(TPVideoFrameBuffer videoFrameBuffer) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onVideoFrameOut");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnAudioPcmOutListener
        public void a(TPAudioFrameBuffer audioData) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onAudioFrameOut");
        }

        @Override // com.tencent.thumbplayer.adapter.player.ITPPlayerBaseListener.IOnAudioProcessOutListener
        public TPPostProcessFrameBuffer a(TPPostProcessFrameBuffer postProcessFrameBuffer) {
            TPLogUtil.c(TPPlayerBaseListeners.getTag(), " empty base listener , notify , onAudioProcessFrameOut");
            // Null here mirrors the video case for audio post-processing when no handler is set.
            return null;
        }
    }
}
