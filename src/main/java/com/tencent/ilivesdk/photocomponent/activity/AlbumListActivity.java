/*
 * Shows the device's photo albums in a list and hands the chosen album on to PhotoListActivity.
 * onCreate builds the title bar and the list; onStart launches a background query once, and its
 * result fills the adapter on the UI thread. Tapping an album with no photos or no name shows a
 * toast instead; otherwise this activity's own intent, with the album id and name added, starts
 * the photo list for a result. That result is relayed back: OK passes its data on to this
 * activity's caller and code 2 cancels, both closing this screen.
 */
package com.tencent.ilivesdk.photocomponent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.ilive.actionbar.CommonTitleActivity;
import com.tencent.ilivesdk.albumcomponent.R;
import com.tencent.ilivesdk.photocomponent.PhotoComponentManager;
import com.tencent.ilivesdk.photocomponent.album.AlbumInfo;
import com.tencent.ilivesdk.photocomponent.album.AlbumListAdapter;
import com.tencent.ilivesdk.photocomponent.album.AlbumListHelper;
import com.tencent.ilivesdk.photocomponent.album.MediaFileFilter;

import java.util.List;

public class AlbumListActivity extends CommonTitleActivity {

	public ListView albumListView;
	public AlbumListAdapter albumAdapter;
	public AsyncTask<Object, Object, List<AlbumInfo>> queryTask;

	/**
	 * Ordinal passed to MediaFileFilter.filterOfOrdinal when the albums are queried.
	 */
	public int filterType = 1;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code leaves this screen open so the user can pick another album.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (resultCode == 2) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_albumlist);
		Log.d("AlbumListActivity", "onCreate");

		setupTitleBar();
		setupListView();
	}

	@Override
	public void onDestroy() {
		removeContentViews();
		super.onDestroy();
	}


	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent matters because the click listener reuses getIntent() to
		// carry extras onward.
		setIntent(intent);
	}

	@Override
	public void onStart() {
		super.onStart();

		// queryTask is never reset to null, so the query runs once per instance even though
		// onStart runs again after returning from the photo list.
		if (queryTask == null) {
			queryTask = new QueryAlbumTask();
			queryTask.execute();
		}
	}

	public final void setupTitleBar() {
		setTitleLayoutVisibility(View.VISIBLE);
		setTitleBarBackgroundColor(getResources().getColor(R.color.half_transparent));
		setTitleText(getString(R.string.od_title_album_list));
		setTitleColor(Color.WHITE);
		setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		setTitleTopVisibility(View.VISIBLE);
		setTitleBottomVisibility(View.GONE);
		setLeftButtonVisibility(View.VISIBLE);
		setRightButtonVisibility(View.GONE);
	}

	public final void setupListView() {
		albumAdapter = new AlbumListAdapter(this);
		albumListView = (ListView) findViewById(R.id.album_list);
		albumListView.setAdapter(albumAdapter);
		albumListView.setOnItemClickListener(new AlbumListItemClickListener());

		// 定义OverScrollMode
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			albumListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}


	public final void removeContentViews() {
		ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
		contentView.removeAllViews();
	}


	private class QueryAlbumTask extends AsyncTask<Object, Object, List<AlbumInfo>> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public List<AlbumInfo> doInBackground(Object... params) {
			AlbumListHelper albumHelper = new AlbumListHelper(AlbumListActivity.this, MediaFileFilter.filterOfOrdinal(filterType));
			return albumHelper.queryAlbums(100);
		}

		@Override
		public void onPostExecute(List<AlbumInfo> list) {
			albumAdapter.setAlbumList(list);
			albumListView.setAdapter(albumAdapter);
			albumAdapter.notifyDataSetChanged();
		}
	}


	private class AlbumListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AlbumInfo album = albumAdapter.getItem(position);
			// A missing album, a non-positive count or an empty name all count as no album, e.g.
			// an album with photoCount 0.
			if (album == null || album.photoCount <= 0 || TextUtils.isEmpty(album.name)) {
				PhotoComponentManager.getInstance().getToast2().showToast("没有这个相册");
				return;
			}

			// Reusing the incoming intent forwards whatever extras the caller sent, plus the album
			// id and name.
			Intent intent = getIntent();
			intent.putExtra("ALBUM_ID",album.id);
			intent.putExtra("ALBUM_NAME",album.name);
			intent.setClass(AlbumListActivity.this, PhotoListActivity.class);
			startActivityForResult(intent, 0);
		}
	}
}
