package com.tencent.ilivesdk.photocomponent.album;

/**
 * Which pictures an album lists: every image, or only still images (no animated gif), given to
 * the pickers by ordinal.
 */
public enum MediaFileFilter {
    ALL_IMAGES(null),
    STILL_IMAGES("image/gif");

    public final String excludedMimeType;

    MediaFileFilter(String excludedMimeType) {
        this.excludedMimeType = excludedMimeType;
    }

    /**
     * An unknown ordinal gives every image.
     */
    public static MediaFileFilter filterOfOrdinal(int ordinal) {
        MediaFileFilter[] filters = values();
        return (ordinal >= 0 && ordinal < filters.length) ? filters[ordinal] : ALL_IMAGES;
    }

    /**
     * The media store selection, and its arguments, for this filter within one bucket (or all
     * buckets when bucketId is null).
     */
    public String selection(String bucketId) {
        StringBuilder sb = new StringBuilder();
        if (bucketId != null) {
            sb.append(android.provider.MediaStore.Images.Media.BUCKET_ID).append("=?");
        }
        if (excludedMimeType != null) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(android.provider.MediaStore.Images.Media.MIME_TYPE).append("!=?");
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public String[] selectionArgs(String bucketId) {
        if (bucketId != null && excludedMimeType != null) {
            return new String[]{bucketId, excludedMimeType};
        } else if (bucketId != null) {
            return new String[]{bucketId};
        } else if (excludedMimeType != null) {
            return new String[]{excludedMimeType};
        }
        return null;
    }
}
