package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * One example (范例) in the example lists: title, content, description, type ("1" platform, "2"
 * school), how often it was used (number), its pictures (image, "" when none) and whether its row
 * is expanded (isall).
 */
public class ExampleInfo {

    private String id;
    private String title;
    private String content;
    private String desc;
    private String type;
    private String number;
    private String image;
    private boolean isall;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isIsall() {
        return isall;
    }

    public void setIsall(boolean isall) {
        this.isall = isall;
    }
}
