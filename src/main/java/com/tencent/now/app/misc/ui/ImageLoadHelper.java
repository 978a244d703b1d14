/*
 * Wraps Universal Image Loader display calls with a per-view record kept in two view tags.
 * view_tag1 holds the last URL requested for the view, and view_tag2 holds whether that load
 * completed. Each display call first asks isImageTagLoaded. A case-insensitive URL match with a
 * completed flag skips the loader and replays the started and complete callbacks to the listener.
 * Otherwise the tags are reset to the new URL with false and the load starts. On completion,
 * markImageTagLoaded sets the flag only if the view's URL tag still matches. Every callback is
 * forwarded to the caller's listener when one is given.
 */
package com.tencent.now.app.misc.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.afwrapper.R;

/**
 * 图片加载辅助类
 * 1. 业务判断列表,项图片是否加载过
 *
 */
public class ImageLoadHelper {

    public static void displayImageAware(final String url, final ImageAware imageAware,
                                         final DisplayImageOptions options, final ImageLoadingListener listener) {
        // A null imageAware skips the check and always loads. A null wrapped view makes the check
        // return false.
        if (imageAware != null && isImageTagLoaded(url, imageAware.getWrappedView(), listener)) {
            return;
        }

        ImageLoader.getInstance().displayImage(url, imageAware, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(s, view);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(s, view);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(s, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (imageAware != null) {
                    // The view is fetched again at completion time. If it was given another URL in
                    // the meantime, the tag no longer matches and nothing is marked.
                    markImageTagLoaded(s, imageAware.getWrappedView(), true);
                }

                if (listener != null) {
                    listener.onLoadingComplete(s, view, bitmap);
                }
            }
        });
    }

    public static void displayImageView(final String url, final ImageView imageView,
                                        final DisplayImageOptions options, final ImageLoadingListener listener) {

        if (isImageTagLoaded(url, imageView, listener)) {
            return;
        }

        ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(s, view);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(s, view);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(s, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                markImageTagLoaded(s, imageView, true);

                if (listener != null) {
                    listener.onLoadingComplete(s, view, bitmap);
                }
            }
        });
    }

    public static void displayImage(final String url, final ImageView imageView,
                                    DisplayImageOptions options) {
        // Form without a listener, so a cached hit returns without any callback.
        displayImageView(url, imageView, options, null);
    }

    private static boolean isImageTagLoaded(String url, View view, ImageLoadingListener listener) {
        if (view != null) {
            String preUrlTag = (String) view.getTag(R.string.view_tag1);
            Boolean preLoaded = (Boolean) view.getTag(R.string.view_tag2);

            // Example: tags "a.png" and true with a request for "A.PNG" compare equal ignoring
            // case and count as loaded. A null url or an empty tag never matches.
            if (!TextUtils.isEmpty(preUrlTag) && url != null && preUrlTag.compareToIgnoreCase(url) == 0
                    && preLoaded != null && preLoaded) {

                if (listener != null) {
                    listener.onLoadingStarted(url, view);
                    // The replayed completion may carry a null bitmap when the memory cache is
                    // absent or no longer holds the URL.
                    Bitmap bitmap =
                            ImageLoader.getInstance().getMemoryCache() != null ? ImageLoader.getInstance().getMemoryCache()
                                    .get(url) : null;
                    listener.onLoadingComplete(url, view, bitmap);
                }
                return true;
            } else {
                // Records the pending URL with a false flag so markImageTagLoaded can tell a stale
                // completion from the current one. A null url is stored too, and it never matches
                // later.
                view.setTag(R.string.view_tag1, url);
                view.setTag(R.string.view_tag2, new Boolean(false));
            }
        }

        return false;
    }

    private static void markImageTagLoaded(String url, View view, boolean setLoaded) {
        if (view != null) {
            String preUrlTag = (String) view.getTag(R.string.view_tag1);

            // Example: the tags switched to "b.png" while "a.png" was still loading. The late
            // completion for "a.png" fails this comparison, and the flag stays false.
            if (!TextUtils.isEmpty(preUrlTag) && preUrlTag.compareToIgnoreCase(url) == 0) {
                view.setTag(R.string.view_tag2, new Boolean(true));
            }
        }
    }
}
