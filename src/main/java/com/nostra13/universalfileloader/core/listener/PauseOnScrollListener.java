/*
 * Turns list scroll-state changes into FileLoader calls. Idle always resumes the loader. Touch
 * scrolling or flinging pauses it only if the matching flag was set at construction. Every
 * callback is then passed to an optional wrapped listener, so callers keep their own scroll
 * handling.
 */
package com.nostra13.universalfileloader.core.listener;

import android.widget.AbsListView;

import com.nostra13.universalfileloader.core.FileLoader;

/**
 * A {@link AbsListView.OnScrollListener} which pauses or resumes {@link FileLoader}
 * tasks while the list scrolls.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

	private FileLoader fileLoader;

	private boolean pauseOnTouchScroll;
	private boolean pauseOnFling;
	private AbsListView.OnScrollListener scrollListener;

	public PauseOnScrollListener(FileLoader fileLoader, boolean pauseOnTouchScroll, boolean pauseOnFling) {
		// Delegates with no wrapped listener; both callbacks check for null before forwarding.
		this(fileLoader, pauseOnTouchScroll, pauseOnFling, null);
	}

	public PauseOnScrollListener(FileLoader fileLoader, boolean pauseOnTouchScroll, boolean pauseOnFling,
			AbsListView.OnScrollListener customListener) {
		this.fileLoader = fileLoader;
		this.pauseOnTouchScroll = pauseOnTouchScroll;
		this.pauseOnFling = pauseOnFling;
		this.scrollListener = customListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// States other than these three change nothing here. With both flags false the loader is
		// never paused by this class, but it is still resumed on idle.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			fileLoader.resume();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (pauseOnTouchScroll) {
				fileLoader.pause();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (pauseOnFling) {
				fileLoader.pause();
			}
			break;
		}
		// Forwarding runs after the pause or resume call, so the wrapped listener sees the loader
		// already updated.
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		 
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
