/*
 * Shows a song name and the current lyric line in two white text views, read from a
 * LyricViewModel. The model parses LRC text into time-sorted lines and picks the line for the time
 * since its own start(). The view's start() only begins a loop that re-reads the model every
 * TICK_MS, so both starts are needed before a line appears. When drag is on, touch moves shift the
 * view, clamped to the parent control's rect.
 */
package com.tencent.ilive.accompanycomponent.lyrics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lyrics floating over the room while a song plays: the song's name and the line being sung,
 * taken from the song's LRC lyric by the time since the song started. While drag is on, the anchor
 * can move it inside its container.
 */
public class FloatLyricsView extends LinearLayout {
    /**
     * Refresh period in ms; a new line shows at most about this long after its time.
     */
    public static final long TICK_MS = 100;

    public TextView songNameView;
    public TextView lineView;
    public LyricViewModel viewModel = new LyricViewModel();
    public ParentUIControl parentUIControl;
    public boolean dragEnabled;
    /**
     * Keeps start() from posting a second loop; the tick reposts itself only while this is true.
     */
    public boolean running;
    public float lastX;
    public float lastY;

    /**
     * Redraws, then reposts itself; stop() both clears running and removes a pending post, so the
     * loop ends whether or not a run is queued.
     */
    public Runnable tick = new Runnable() {
        @Override
        public void run() {
            showLine();
            if (running) {
                postDelayed(this, TICK_MS);
            }
        }
    };

    public FloatLyricsView(Context context, int style) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        songNameView = new TextView(context);
        lineView = new TextView(context);
        songNameView.setTextColor(Color.WHITE);
        lineView.setTextColor(Color.WHITE);
        addView(songNameView);
        addView(lineView);
    }

    public LyricViewModel getViewModel() {
        return viewModel;
    }

    public void setParentUIControl(ParentUIControl control) {
        this.parentUIControl = control;
    }

    public void start() {
        if (!running) {
            running = true;
            post(tick);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    /**
     * Back to the start of the song's display: nothing sung yet, and in its first place.
     */
    public void reset() {
        // The model is untouched, so while the loop runs the next tick writes the current line
        // back.
        lineView.setText("");
        setTranslationX(0);
        setTranslationY(0);
    }

    public void setDrag(boolean drag) {
        this.dragEnabled = drag;
    }

    public void setLyricColor(int color) {
        lineView.setTextColor(color);
    }

    public final void showLine() {
        songNameView.setText(viewModel.songName);
        lineView.setText(viewModel.currentLine());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates, so moving the view does not shift the reference point
                // between events.
                moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the view, kept inside the container's rect when the parent gives one.
     */
    public final void moveBy(float dx, float dy) {
        float x = getX() + dx;
        float y = getY() + dy;
        RectF bounds = parentUIControl == null ? null : parentUIControl.getContainerRect();
        // Only the rect's size is used, from 0 in the parent's coordinates: width 1080 and view
        // width 400 clamp x 900 to 680, and a view wider than the rect is pinned at 0. A null
        // control or an empty rect leaves the move unclamped.
        if (bounds != null && bounds.width() > 0 && bounds.height() > 0) {
            x = Math.max(0, Math.min(x, bounds.width() - getWidth()));
            y = Math.max(0, Math.min(y, bounds.height() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    public interface ParentUIControl {
        /**
         * Where the lyrics may be moved.
         */
        RectF getContainerRect();
    }

    /**
     * The song's lyric lines and when each starts.
     */
    public static class LyricViewModel {
        public static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

        public String songName = "";
        public String songId;
        /**
         * Parallel to lines and sorted by time; the same index gives a line and its start in ms.
         */
        public List<Long> lineTimes = new ArrayList<>();
        public List<String> lines = new ArrayList<>();
        /**
         * -1 until start(); setLyric sets it back, so start() must follow each new lyric.
         */
        public long startTime = -1;

        public void setSongName(String songName) {
            this.songName = songName == null ? "" : songName;
        }

        /**
         * Takes an LRC lyric: lines like "[01:02.30]text"; a line may carry several times.
         */
        public void setLyric(String songId, String lyric) {
            this.songId = songId;
            lineTimes.clear();
            lines.clear();
            startTime = -1;
            if (lyric == null) {
                return;
            }
            for (String raw : lyric.split("\\r?\\n")) {
                Matcher matcher = LRC_TIME.matcher(raw);
                int end = 0;
                List<Long> times = new ArrayList<>();
                // Only tags back to back from the line's start count, and a line with none adds
                // nothing; "[00:12.5][01:00]Hi" gives 12500 and 60000, both with text "Hi".
                while (matcher.find() && matcher.start() == end) {
                    long ms = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
                    String fraction = matcher.group(3);
                    if (fraction != null) {
                        // The fraction is padded or cut to three digits: "5" is 500 ms, "30" is
                        // 300, "1234" is 123. Digits beyond a long's range throw
                        // NumberFormatException.
                        ms += Long.parseLong((fraction + "00").substring(0, 3));
                    }
                    times.add(ms);
                    end = matcher.end();
                }
                String text = raw.substring(end).trim();
                for (Long time : times) {
                    int index = 0;
                    // Inserted after any equal time, so lines with the same time keep their input
                    // order.
                    while (index < lineTimes.size() && lineTimes.get(index) <= time) {
                        index++;
                    }
                    lineTimes.add(index, time);
                    lines.add(index, text);
                }
            }
        }

        /**
         * The song starts now.
         */
        public void start() {
            startTime = SystemClock.uptimeMillis();
        }

        public String currentLine() {
            return startTime < 0 ? "" : lineAt(SystemClock.uptimeMillis() - startTime);
        }

        /**
         * The line being sung at this time into the song; "" before the first line.
         */
        public String lineAt(long position) {
            String line = "";
            // Takes the last line whose time is at or before position; with times 0, 12500 and
            // 60000, position 30000 gives the second line.
            for (int i = 0; i < lineTimes.size() && lineTimes.get(i) <= position; i++) {
                line = lines.get(i);
            }
            return line;
        }
    }
}
