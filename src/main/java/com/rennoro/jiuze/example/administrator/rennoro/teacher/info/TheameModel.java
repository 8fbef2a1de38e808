package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * One option of a theme or menu picker: the label shown (itemText) and the id sent to the server
 * (itemId).
 */
public class TheameModel {

    private String itemText;
    private String itemId;

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
