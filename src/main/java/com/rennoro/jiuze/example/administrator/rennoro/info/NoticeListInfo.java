/*
 * Wraps the nested DataBean, the per-task record that NoticeListAdapter binds; the outer class
 * declares no members of its own. Every field is a String set through its setter. menuid, pics,
 * task_type, menucontent and content have setters but no getters, so they are stored but cannot be
 * read back through this class.
 */
package com.rennoro.jiuze.example.administrator.rennoro.info;

/**
 * 亲子任务列表 (任务提醒): one task of news_parent_offspring per DataBean, with its theme (menuid, menuname),
 * the publishing teacher (personname) and whether this child has done it (is_complete "1").
 */
public class NoticeListInfo {

    /**
     * Static, so instances are created without an outer NoticeListInfo.
     */
    public static class DataBean {
        private String id;
        private String menuid;
        private String menuname;
        private String personname;
        private String pics;
        private String title;
        private String task_type;
        private String menucontent;
        private String ctime;
        private String content;
        /**
         * Compared against "1" by NoticeListAdapter; null or any other text reads as not
         * completed.
         */
        private String is_complete;

        /**
         * Passed as the "id" extra when a task row is tapped.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMenuid(String menuid) {
            this.menuid = menuid;
        }

        public String getMenuname() {
            return menuname;
        }

        public void setMenuname(String menuname) {
            this.menuname = menuname;
        }

        public String getPersonname() {
            return personname;
        }

        public void setPersonname(String personname) {
            this.personname = personname;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public void setMenucontent(String menucontent) {
            this.menucontent = menucontent;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_complete() {
            return is_complete;
        }

        public void setIs_complete(String is_complete) {
            this.is_complete = is_complete;
        }
    }
}
