package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * A growth message (寄语) or assessment (评估) round in the teacher's lists (menuname, ctime, number
 * of children still waiting, all, status, message2), and one child of a round in its detail (name,
 * photo, parent: "1" when the parent has answered). Flags are the server's "0"/"1" strings.
 */
public class CreateMessageInfo {

    private String id;
    private String menuname;
    private String ctime;
    private String number;
    private String all;
    private String status;
    private String message2;
    private String name;
    private String photo;
    private String parent;
    private String recordid;
    private String childid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuname() {
        return menuname;
    }

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }
}
