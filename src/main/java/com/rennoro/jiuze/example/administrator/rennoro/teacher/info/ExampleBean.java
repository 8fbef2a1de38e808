package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * One of the teacher's own examples (我的范例): title, content, description, type ("1" platform, "2"
 * school), how often it was used (number), its category's parent (pid), its category path (classify,
 * JSON array text of {title}) and the list's kind it was loaded under (myType: "1" 在园动态, "2" 亲子任务).
 */
public class ExampleBean {

    private String id;
    private String title;
    private String content;
    private String desc;
    private String type;
    private String number;
    private String pid;
    private String classify;
    private String myType;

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

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getMyType() {
        return myType;
    }

    public void setMyType(String myType) {
        this.myType = myType;
    }
}
