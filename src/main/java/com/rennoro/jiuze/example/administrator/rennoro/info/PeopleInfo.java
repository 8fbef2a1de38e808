/*
 * Plain data holder with two string properties, jzdegree and number, each read and written only
 * through its own getter and setter, and both null until set.
 */
package com.rennoro.jiuze.example.administrator.rennoro.info;

public class PeopleInfo {
    private String jzdegree;
    private String number;

    public String getJzdegree() {
        return jzdegree;
    }

    public void setJzdegree(String jzdegree) {
        this.jzdegree = jzdegree;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
