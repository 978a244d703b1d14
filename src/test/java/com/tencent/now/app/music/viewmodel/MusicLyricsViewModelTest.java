/*
 * Inflates the lyrics layout through data binding and attaches a fresh MusicLyricsViewModel. It
 * then taps the lyrics label twice, checking after each tap that the lyric view flips between
 * VISIBLE and GONE and comes back.
 */
package com.tencent.now.app.music.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.accompany.R;
import com.tencent.accompany.databinding.LayoutLyricsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The lyrics panel: a tap on the lyrics label switches between the song's video and its lyrics. */
@RunWith(RobolectricTestRunner.class)
public class MusicLyricsViewModelTest {

    @Test
    public void labelTapSwitchesBetweenVideoAndLyrics() {
        // The layout is inflated with a null parent and attachToParent false, so the binding owns
        // a detached view tree that needs no window.
        LayoutLyricsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.layout_lyrics, null, false);
        binding.setViewModel(new MusicLyricsViewModel());
        // Bindings are applied lazily. executePendingBindings pushes the view model's state into
        // the views before each visibility check; without it the checks would read stale
        // visibility.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.lyricView.getVisibility());

        binding.lyricsText.performClick();
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.lyricView.getVisibility());

        binding.lyricsText.performClick();
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.lyricView.getVisibility());
    }
}
