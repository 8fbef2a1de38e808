/*
 * Holds one class-dynamics post as plain string fields with getter and setter pairs. Nothing here
 * checks or converts a value, so each getter returns exactly what was set, or null if it never
 * was.
 */
package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * Class dynamics (动态) as the lists show them. Only the nested DataBean is used: one post with its
 * title, content, poster (repalyperson, head, identity), date, photos and how many children it has
 * been collected for (been_collected / not_collected).
 */
public class DynamicInfo {

    /**
     * Static, so a DataBean can be made without any DynamicInfo instance around it.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String date;
        private String repalyperson;
        private String head;
        /**
         * identity is kept as the raw string it was set to; any meaning of its values lies with
         * the code that reads it.
         */
        private String identity;
        private String photo;
        /**
         * Both counts are strings, so a caller that adds or compares them must parse them and
         * handle null or non-numeric text itself.
         */
        private String been_collected;
        private String not_collected;
        /**
         * classname has a setter but no getter, so a value set here cannot be read back through
         * this class.
         */
        private String classname;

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

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getBeen_collected() {
            return been_collected;
        }

        public void setBeen_collected(String been_collected) {
            this.been_collected = been_collected;
        }

        public String getNot_collected() {
            return not_collected;
        }

        public void setNot_collected(String not_collected) {
            this.not_collected = not_collected;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }
    }
}
