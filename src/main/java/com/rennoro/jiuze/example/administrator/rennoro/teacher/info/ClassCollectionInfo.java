package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * Class members as the screens list them (class_members, class_collection, parent_task_info).
 * Only the nested ChildrenBean is used: one child with its head picture, whether it is ticked in a
 * picker grid and how many photos it has been tagged in.
 */
public class ClassCollectionInfo {

    public static class DataBean {

        public static class ChildrenBean {
            private String id;
            private String name;
            private String head;
            private boolean checked;
            private int num;
            private String bbsreplay_id;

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

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setBbsreplay_id(String bbsreplay_id) {
                this.bbsreplay_id = bbsreplay_id;
            }
        }
    }
}
