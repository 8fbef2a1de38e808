package com.rennoro.jiuze.example.administrator.rennoro.util.scan.tool;

/**
 * Describe：Tool工具类注意事项
 */
public class RxNote {

}
