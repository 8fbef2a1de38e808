/*
 * Mutable picture record holding show and collection flags, a picture name and an iv value, all
 * kept as strings that stay null until a setter assigns them.
 */
package com.rennoro.jiuze.example.administrator.rennoro.info;

public class pbInfo {
    private String is_show;
    private String is_collection;
    private String picName;
    private String iv;

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * A second accessor pair over the same is_collection field, so getCollection and
     * getIs_collection return the same value, and a value set through setCollection or
     * setIs_collection is seen by both getters.
     */
    public String getCollection() {
        return is_collection;
    }

    public void setCollection(String collection) {
        is_collection = collection;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }
}
