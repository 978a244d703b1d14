/*
 * Backs a RecyclerView with a comment list kept by reference; each row is inflated from the
 * comment item layout, and its tap is forwarded to a single listener with no position or comment
 * attached.
 */
package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.R;
import com.tencent.shortvideo.ProtocolShortVideoComments;

import java.util.List;

/** The comments shown inline under a feed; a tap on any of them goes to the listener. */
public class CommentsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CommentsItemClickListener {
        void onItemClick();
    }

    private final List<ProtocolShortVideoComments.Comment> comments;
    /**
     * May stay null; it is read at tap time, so setting it after rows exist still takes effect.
     */
    private CommentsItemClickListener listener;

    public CommentsRecyclerAdapter(List<ProtocolShortVideoComments.Comment> comments) {
        this.comments = comments;
    }

    public void setCommentsItemClickListener(CommentsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feed_comment_item, parent, false);
        // Set once per created view, so recycled rows keep it and binding need not set it again.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick();
                }
            }
        });
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows rather than failing.
        return comments == null ? 0 : comments.size();
    }
}
