/*
 * Mutable record for one feed post: String fields with setters, most with getters, plus three
 * public fields that the feed changes directly. classname, not_collected, been_collected, photo
 * and originalphoto have setters only. The public urlList and urlList2 start empty and isShowAll
 * starts false. The lists are filled by whoever owns the model, independently of the photo
 * strings.
 */
package com.rennoro.jiuze.example.administrator.rennoro.nine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the class circle as a feed row shows it: author (repalyperson, head, identity), title,
 * content, date, photos (urlList the thumbnails, urlList2 the originals), likes, comments (JSON array
 * text) and whether the parent's child has collected it (collectstatus "0" no, "1" yes, "2" nothing
 * to collect).
 */
public class NineGridTestModel {
    /**
     * Initialised here so a new model never has null photo lists. When both lists are empty and
     * passed to NineGridTestLayout.setUrlList, that layout hides itself.
     */
    public List<String> urlList = new ArrayList<>();
    /**
     * When this list is empty, NineGridTestLayout.setUrlList falls back to the list passed as
     * thumbnails for the tap targets.
     */
    public List<String> urlList2 = new ArrayList<>();
    /**
     * Starts false; passing true to NineGridTestLayout.setIsShowAll lifts its nine-photo limit.
     */
    public boolean isShowAll = false;

    private String title;
    private String content;
    private String id;
    private String classname;
    private String date;
    private String repalyperson;
    private String head;
    private String not_collected;
    private String been_collected;
    /**
     * Raw text kept apart from urlList; nothing in this class parses it into the lists.
     */
    private String photo;
    private String originalphoto;
    private String is_fabulous;
    /**
     * Raw comment text rather than a list. comment_count is a separate field, not derived from it,
     * so the two are set independently.
     */
    private String comment;
    /**
     * Counts are strings; for example, Integer.parseInt("3") + 1 gives 4 after a new like.
     */
    private String thumbs_count;
    private String thumbs_users;
    private String comment_count;
    private String identity;
    /**
     * Plain text with no check on set; a value outside the three described is stored unchanged.
     */
    private String collectstatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRepalyperson() {
        return repalyperson;
    }

    public void setRepalyperson(String repalyperson) {
        this.repalyperson = repalyperson;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNot_collected(String not_collected) {
        this.not_collected = not_collected;
    }

    public void setBeen_collected(String been_collected) {
        this.been_collected = been_collected;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setOriginalphoto(String originalphoto) {
        this.originalphoto = originalphoto;
    }

    public String getIs_fabulous() {
        return is_fabulous;
    }

    public void setIs_fabulous(String is_fabulous) {
        this.is_fabulous = is_fabulous;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getThumbs_count() {
        return thumbs_count;
    }

    public void setThumbs_count(String thumbs_count) {
        this.thumbs_count = thumbs_count;
    }

    public String getThumbs_users() {
        return thumbs_users;
    }

    public void setThumbs_users(String thumbs_users) {
        this.thumbs_users = thumbs_users;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCollectstatus() {
        return collectstatus;
    }

    public void setCollectstatus(String collectstatus) {
        this.collectstatus = collectstatus;
    }
}
