/*
 * Stand-in for PictureSelector 2 (not served by any registry): LocalMedia, one picked image: its path,
 * the paths of its compressed and cut copies and its MIME type.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String compressPath;
    private String cutPath;
    private String pictureType;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
