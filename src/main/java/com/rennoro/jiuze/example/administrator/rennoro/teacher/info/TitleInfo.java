package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * One category title of an example, shown as a tag.
 */
public class TitleInfo {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
