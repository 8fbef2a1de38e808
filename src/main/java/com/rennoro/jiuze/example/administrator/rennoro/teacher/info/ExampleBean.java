package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * One of the teacher's own examples (我的范例): an example with its category's parent (pid), its category path (classify,
 * JSON array text of {title}) and the list's kind it was loaded under (myType: "1" 在园动态, "2" 亲子任务).
 */
public class ExampleBean extends ExampleInfo {

    private String pid;
    private String classify;
    private String myType;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getMyType() {
        return myType;
    }

    public void setMyType(String myType) {
        this.myType = myType;
    }
}
