/*
 * Holds only its nested DataBean. Each theme field is a raw String with a getter and setter,
 * except status. status can be set but has no getter, so its value is not readable through this
 * class.
 */
package com.rennoro.jiuze.example.administrator.rennoro.info;

/**
 * The class's themes (主题). Only the nested DataBean is used: one theme with its name, content,
 * dates, status, theme_status ("进行中" / "已过期") and is_write ("1" when the child has written for it).
 */
public class ThemeInfo {

    public static class DataBean {
        private String id;
        private String name;
        private String content;
        /**
         * Start and end times are kept as text exactly as set; nothing here parses or compares
         * them.
         */
        private String start_time;
        private String end_time;
        private String status;
        /**
         * Stored unchecked, so any text is accepted. Callers compare by string value, and no
         * constant or enum backs the allowed values.
         */
        private String theme_status;
        /**
         * Kept as text; nothing here turns it into a boolean.
         */
        private String is_write;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTheme_status() {
            return theme_status;
        }

        public void setTheme_status(String theme_status) {
            this.theme_status = theme_status;
        }

        public String getIs_write() {
            return is_write;
        }

        public void setIs_write(String is_write) {
            this.is_write = is_write;
        }
    }
}
