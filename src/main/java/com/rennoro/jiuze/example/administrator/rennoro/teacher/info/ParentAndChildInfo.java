package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * Parent-child tasks (亲子任务) as the teacher's task list shows them. Only the nested DataBean is used: one task
 * with its title, content, theme (menuname, menucontent), the publishing teacher (personname), its date (ctime) and
 * how many children have done it (complete_count) and not yet (new_count).
 */
public class ParentAndChildInfo {

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String menuname;
        private String menucontent;
        private String personname;
        private String complete_count;
        private String new_count;
        private String ctime;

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

        public String getMenuname() {
            return menuname;
        }

        public void setMenuname(String menuname) {
            this.menuname = menuname;
        }

        public void setMenucontent(String menucontent) {
            this.menucontent = menucontent;
        }

        public String getPersonname() {
            return personname;
        }

        public void setPersonname(String personname) {
            this.personname = personname;
        }

        public String getComplete_count() {
            return complete_count;
        }

        public void setComplete_count(String complete_count) {
            this.complete_count = complete_count;
        }

        public String getNew_count() {
            return new_count;
        }

        public void setNew_count(String new_count) {
            this.new_count = new_count;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
