package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * An assessment (评估) entry: an item being created (type, content), an item of an assessment
 * (name = its type, content), a child who was rated (id, name, photo, desc), or one of a child's
 * ratings (id, starsettitle, starsetcontent, star "1"–"3", change: whether the row can be edited).
 */
public class AssessmentInfo {

    private String id;
    private String name;
    private String content;
    private String photo;
    private String desc;
    private String type;
    private String starsettitle;
    private String starsetcontent;
    private String star;
    private boolean change;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStarsettitle() {
        return starsettitle;
    }

    public void setStarsettitle(String starsettitle) {
        this.starsettitle = starsettitle;
    }

    public String getStarsetcontent() {
        return starsetcontent;
    }

    public void setStarsetcontent(String starsetcontent) {
        this.starsetcontent = starsetcontent;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
