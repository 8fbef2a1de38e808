/*
 * Stand-in for PictureSelector 2 (not served by any registry): PictureMimeType, the kind of media to
 * pick and the kind a LocalMedia's picture type names.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** 2 for a "video..." type, 3 for an "audio..." type, otherwise (also null) 1, an image. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return TYPE_VIDEO;
        if (pictureType != null && pictureType.startsWith("audio")) return TYPE_AUDIO;
        return TYPE_IMAGE;
    }
}
