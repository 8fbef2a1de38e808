/*
 * Plain data holder for a named picture that keeps two separate path strings, one for showing and
 * one for uploading, each read and written through its own getter and setter.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

public class ExamplePicInfo {

    private String name;
    private String show_src;
    private String upload_src;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_src() {
        return show_src;
    }

    public void setShow_src(String show_src) {
        this.show_src = show_src;
    }

    public String getUpload_src() {
        return upload_src;
    }

    public void setUpload_src(String upload_src) {
        this.upload_src = upload_src;
    }
}
