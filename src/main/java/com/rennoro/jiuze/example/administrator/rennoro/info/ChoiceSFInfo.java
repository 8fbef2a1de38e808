/*
 * Plain mutable holder: each of the six String fields has one getter and one setter, nothing is
 * checked or converted, and every field stays null until set.
 */
package com.rennoro.jiuze.example.administrator.rennoro.info;

/**
 * One cell of the choice grid: an identity (sfId, sfName) or a child (id, name, classid,
 * is_first_login).
 */
public class ChoiceSFInfo {
    private String sfId;
    private String sfName;
    /**
     * ChoiceSFAdapter binds only sfId and sfName; these next four fields are not used by the grid
     * cell.
     */
    private String id;
    private String classid;
    private String name;
    private String is_first_login;

    public String getSfId() {
        return sfId;
    }

    public void setSfId(String sfId) {
        this.sfId = sfId;
    }

    public String getSfName() {
        return sfName;
    }

    public void setSfName(String sfName) {
        this.sfName = sfName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_first_login() {
        return is_first_login;
    }

    public void setIs_first_login(String is_first_login) {
        this.is_first_login = is_first_login;
    }
}
