/*
 * Binds a root FrameLayout that includes two child layouts, the video operator controls and the
 * record view, and passes invalidation, pending-binding checks and binding passes on to both child
 * bindings. It has no variables of its own, so its flags only record that it or a child was marked
 * changed. The constructor maps the views, attaches the children as contained bindings and then
 * invalidates everything so that the first pass runs.
 */
package com.tencent.videoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.videoplayer.R;

public class LayoutPlayOperatorBinding extends ViewDataBinding {

	@Nullable
	public final LayoutRecordViewBinding recordViewBinding;
	@Nullable
	public final LayoutVideoOperatorBinding videoOperatorBinding;

	/**
	 * Starts at -1 until the constructor's invalidateAll sets 0x4; bit 0x1 marks a record-view
	 * change and bit 0x2 marks a video-operator change.
	 */
	private long dirtyFlags = -1;
	@NonNull
	private final FrameLayout rootLayout;
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewIds;

	static{
		// There are three slots: the root at index 0 includes layout_video_operator at slot 1 and
		// layout_record_view at slot 2, which is why the constructor reads the child bindings from
		// bindings[1] and bindings[2].
		includedLayouts = new ViewDataBinding.IncludedLayouts(3);
		includedLayouts.setIncludes(0, new String[]{"layout_video_operator", "layout_record_view"}, new int[]{1, 2}, new int[]{R.layout.layout_video_operator, R.layout.layout_record_view});
		viewIds = null;
	}


	public LayoutPlayOperatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The 2 reserves two local observable field ids, which onFieldChange maps to the record
		// view (0) and the video operator (1).
		super(bindingComponent, root, 2);
		final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
		this.rootLayout = ((FrameLayout)(bindings[0]));
		this.rootLayout.setTag(null);
		this.recordViewBinding = ((LayoutRecordViewBinding)(bindings[2]));
		setContainedBinding(this.recordViewBinding);
		this.videoOperatorBinding = ((LayoutVideoOperatorBinding)(bindings[1]));
		setContainedBinding(this.videoOperatorBinding);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x4L;
		}
		// The children are invalidated too, so one call here refreshes the whole included tree.
		videoOperatorBinding.invalidateAll();
		recordViewBinding.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
        // Its own flags are checked under the lock and the children outside it, so pending work in
        // either child keeps this binding pending as well.
        if (videoOperatorBinding.hasPendingBindings()) {
            return true;
        }
        if (recordViewBinding.hasPendingBindings()) {
            return true;
        }
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Any id is accepted and reported as set, and nothing is stored.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onRecordViewChange((LayoutRecordViewBinding) object, fieldId);
			case 1 :
				return onVideoOperatorChange((LayoutVideoOperatorBinding) object, fieldId);
		}
		return false;
	}
	private boolean onRecordViewChange(LayoutRecordViewBinding RecordView, int fieldId) {
		switch (fieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x1L;
				}
				return true;
		}
		return false;
	}
	private boolean onVideoOperatorChange(LayoutVideoOperatorBinding VideoOperator, int fieldId) {
		switch (fieldId) {
			case 0 :
				synchronized(this) {
					dirtyFlags |= 0x2L;
				}
				return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Flags are cleared under the lock before the children run, so a change flagged during the
		// pass stays set for the next one.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		executeBindingsOn(videoOperatorBinding);
		executeBindingsOn(recordViewBinding);
	}
	@NonNull
	public static LayoutPlayOperatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The root must carry this layout's tag; any other view, including one with no tag, is
		// rejected with a RuntimeException.
		if (!"layout/layout_play_operator_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new LayoutPlayOperatorBinding(bindingComponent, view);
	}

}
