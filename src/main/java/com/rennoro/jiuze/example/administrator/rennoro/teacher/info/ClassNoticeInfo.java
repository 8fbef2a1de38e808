package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * Class notices (班级通知) as the teacher's and the parent's notice lists show them. Only the nested
 * DataBean is used: one notice with its title, date, the publishing teacher (repalyperson) and head
 * picture, and for the parent whether it has been read (is_see, "0" unread, "1" read); for the
 * teacher its content, class name and how many parents have read it (seed) and not yet (no_see).
 */
public class ClassNoticeInfo {

    public static class DataBean {
        private String title;
        private String date;
        private String repalyperson;
        private String head;
        private String id;
        private String is_see;
        private String classname;
        private String content;
        private String no_see;
        private String seed;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_see() {
            return is_see;
        }

        public void setIs_see(String is_see) {
            this.is_see = is_see;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNo_see() {
            return no_see;
        }

        public void setNo_see(String no_see) {
            this.no_see = no_see;
        }

        public String getSeed() {
            return seed;
        }

        public void setSeed(String seed) {
            this.seed = seed;
        }
    }
}
