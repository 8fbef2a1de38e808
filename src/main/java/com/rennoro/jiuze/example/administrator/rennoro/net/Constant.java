/*
 * Collects the server's HTTP endpoint addresses as public string constants that other classes read
 * directly, with no state and nothing to call. Every endpoint is a full absolute address written
 * out literally, repeating the host and the albums/index.php script, so none is built from
 * BASE_URL and editing BASE_URL alone moves no endpoint. Two route families sit under that script:
 * Api/Api for the entries up to NOT_READ_TEACHER, and Api/App from CREATE_ASSESSMENT to the end.
 * GROWTH_BOOK alone uses the ?s=/Home/Clazz/book query form instead of a path. Each field is a
 * static final String set from a literal, so Java inlines its value into every class that reads
 * it, and a changed address reaches callers only once they are recompiled.
 */
package com.rennoro.jiuze.example.administrator.rennoro.net;

/**
 * Has only static final fields and no methods, so it is used as Constant.NAME; the implicit public
 * constructor still allows instances, but they carry nothing.
 */
public class Constant {
    /**
     * Root address of the server, ending in a slash so a relative path can be appended directly;
     * for example, BASE_URL + "albums/index.php/Api/Api/login" gives exactly the string in LOGIN.
     * The endpoints below spell this root out again rather than concatenating it, so BASE_URL and
     * every endpoint must be kept on the same host by hand.
     */
    public static final String BASE_URL = "https://app.example/";

    /**
     * 验证码
     */
    public static final String GET_CODE = "https://app.example/albums/index.php/Api/Api/reg_message";

    /**
     * 登陆
     */
    public static final String LOGIN = "https://app.example/albums/index.php/Api/Api/login";

    /**
     * 关于我们
     */
    public static final String ABOUT_US = "https://app.example/albums/index.php/Api/Api/about";

    /**
     * 意见反馈
     */
    public static final String FEEDBACK = "https://app.example/albums/index.php/Api/Api/feedback";

    /**
     * 家人关系
     */

    public static final String WHO = "https://app.example/albums/index.php/Api/Api/modify_info";

    /**
     * 修改个人信息，头像上传
     */
    public static final String HEAD_PHOTO = "https://app.example/albums/index.php/Api/Api/upload_head_file";

    /**
     * 客服热线
     */
    public static final String CUSTOMER = "https://app.example/albums/index.php/Api/Api/custom_service";

    /**
     * 修改个人信息
     */
    public static final String CHANGE_HEAD = "https://app.example/albums/index.php/Api/Api/update_head";

    /**
     * 修改个人信息
     */
    public static final String BIRTHDAY = "https://app.example/albums/index.php/Api/Api/birthday_set";

    /**
     * 获取通知列表
     */
    public static final String NOTICE = "https://app.example/albums/index.php/Api/Api/class_notice";

    /**
     * 发布通知
     */
    public static final String RELEASE_NOTICE = "https://app.example/albums/index.php/Api/Api/re_class_notice";
    /**
     * 发布动态
     */
    public static final String RELEASE_DYNAMIC = "https://app.example/albums/index.php/Api/Api/re_class_notice";

    /**
     * 首页通知邮件列表
     */
    public static final String NOTICEMAIL_LIST = "https://app.example/albums/index.php/Api/Api/news_class_notice";

    /**
     * 首页通知列表
     */
    public static final String MAIL_LIST = "https://app.example/albums/index.php/Api/Api/mail_list";

    /**
     * 通知详情
     */
    public static final String CLASS_NOTICE_DETAIL = "https://app.example/albums/index.php/Api/Api/view_situation";

    /**
     * 通知详情崔查收
     */
    public static final String CHECK_NOTICE = "https://app.example/albums/index.php/Api/Api/view_record";

    /**
     * 通知详情
     */
    public static final String CLASS_NOTICE_DETAIL_X = "https://app.example/albums/index.php/Api/Api/class_notice_info";

    /**
     * 任务盒子列表
     */
    public static final String TASK_LIST = "https://app.example/albums/index.php/Api/Api/news_parent_offspring";

    /**
     * 任务盒子详情
     */
    public static final String PARENT_CHILD_TASK_DETAIL = "https://app.example/albums/index.php/Api/Api/parent_task_info";

    /**
     * 亲子任务
     */
    public static final String PARENT_AND_CHILD = "https://app.example/albums/index.php/Api/Api/parent_offspring";

    /**
     * 待办列表
     */
    public static final String WAIT_LIST = "https://app.example/albums/index.php/Api/Api/backlog";

    /**
     * 接送任务邀请家人
     */
    public static final String INVITATION_FAMILY = "https://app.example/albums/index.php/Api/Api/invitation";

    /**
     * 接送任务详情中查看已邀请列表
     */
    public static final String INVITATION_LIST = "https://app.example/albums/index.php/Api/Api/be_relation";

    /**
     * 轮播图
     */
    public static final String BANNER_LIST = "https://app.example/albums/index.php/Api/Api/banner_list";

    /**
     * 亲子任务发布
     */
    public static final String RELEASE_PARENT_AND_CHILD = "https://app.example/albums/index.php/Api/Api/task";

    /**
     * 动态
     */
    public static final String DYNAMIC_TEACHER = "https://app.example/albums/index.php/Api/Api/dynamic_teacher";
    /**
     * 动态图片添加
     */
    public static final String ADD_PIC = "https://app.example/albums/index.php/Api/Api/dynamic_add_img";
    /**
     * 动态图片编辑
     */
    public static final String CHANGE_PIC = "https://app.example/albums/index.php/Api/Api/dynamic_edit_img";
    /**
     * 动态图片删除
     */
    public static final String DEL_PIC = "https://app.example/albums/index.php/Api/Api/dynamic_del_img";
    /**
     * 动态文字编辑
     */
    public static final String CHANGE_DT = "https://app.example/albums/index.php/Api/Api/dynamic_words";
    /**
     * 发布动态
     */
    public static final String RELEASE_D = "https://app.example/albums/index.php/Api/Api/release_dynamic";
    /**
     * 删除动态
     */
    public static final String DELEAT_DYNAMIC = "https://app.example/albums/index.php/Api/Api/dynamic_del";

    /**
     * 上传图片
     */
    public static final String PHOTO = "https://app.example/albums/index.php/Api/Api/upload_file";

    /**
     * 班级通讯录
     */
    public static final String CHILD_LIST = "https://app.example/albums/index.php/Api/Api/class_members";

    /**
     * 成长档案
     */
    public static final String GROWTH_BOOK = "https://app.example/albums/index.php?s=/Home/Clazz/book";

    /**
     * 班级集锦
     */
    public static final String CLASS_COLLECTION_DETAIL = "https://app.example/albums/index.php/Api/Api/class_collection";

    /**
     * 个人信息
     */
    public static final String INFORMATION = "https://app.example/albums/index.php/Api/Api/personal";

    /**
     * 个人集锦
     */
    public static final String PERSONAL_DYNAMIC = "https://app.example/albums/index.php/Api/Api/personal_dynamic";

    /**
     * 班级列表
     */
    public static final String CLASS_LIST = "https://app.example/albums/index.php/Api/Api/class_list";

    /**
     * 班级信息
     */
    public static final String CLASS_DETAIL = "https://app.example/albums/index.php/Api/Api/children_class_info";

    /**
     * 发布接送通知
     */
    public static final String FIRST = "https://app.example/albums/index.php/Api/Api/children_first";

    /**
     * 收藏照片
     */
    public static final String COLLECT_PIC = "https://app.example/albums/index.php/Api/Api/collection";
    /**
     * 取消收藏照片
     */
    public static final String CANCEL_COLLECT_PIC = "https://app.example/albums/index.php/Api/Api/cancel_collection";

    /**
     * 所有收藏照片
     */
    public static final String ALL_COLLECT_PIC = "https://app.example/albums/index.php/Api/Api/all_photo";

    /**
     * 朋友圈
     */
    public static final String DYNAMIC = "https://app.example/albums/index.php/Api/Api/dynamic";

    /**
     * 动态详情
     */
    public static final String DYNAMIC_DETAIL = "https://app.example/albums/index.php/Api/Api/dynamic_info";

    /**
     * 朋友圈身份选择全班全部，个人评论
     */
    public static final String CICRLE_TEACHER = "https://app.example/albums/index.php/Api/Api/teacher_dynamic";

    /**
     * 问题列表
     */
    public static final String THEAME_LIST = "https://app.example/albums/index.php/Api/Api/bbslicst";

    /**
     * 朋友圈评论
     */
    public static final String COMMENT = "https://app.example/albums/index.php/Api/Api/comment";

    /**
     * 获得宝宝的兴趣爱好
     */
    public static final String GET_HOBBY = "https://app.example/albums/index.php/Api/Api/hobby";

    /**
     * 设置选择的兴趣爱南
     */
    public static final String SET_HOBBY = "https://app.example/albums/index.php/Api/Api/set_hobby";

    /**
     * 选择身份
     */
    public static final String CHOICE = "https://app.example/albums/index.php/Api/Api/choice_identity";

    /**
     * 取消点赞
     */
    public static final String CANCEL_LIKE = "https://app.example/albums/index.php/Api/Api/cancel_fabulou";

    /**
     * 点赞
     */
    public static final String LIKE = "https://app.example/albums/index.php/Api/Api/fabulou";

    /**
     * 是否有新的通知
     */

    public static final String NOT_READ = "https://app.example/albums/index.php/Api/Api/unread_information";

    /**
     * 老师首页通知
     */

    public static final String NOT_READ_TEACHER = "https://app.example/albums/index.php/Api/Api/teacher_strip";

    /**
     * 创建测评
     */

    public static final String CREATE_ASSESSMENT = "https://app.example/albums/index.php/Api/App/post_star";
    /**
     * 测评列表
     */

    public static final String ASSESSMENT_LIST = "https://app.example/albums/index.php/Api/App/getStarList";
    /**
     * 测评详情
     */

    public static final String ASSESSMENT_DETAIL = "https://app.example/albums/index.php/Api/App/getStarInfo";
    /**
     * 修改测评
     */

    public static final String CHANGE_ASSESSMENT_CHILD = "https://app.example/albums/index.php/Api/App/editStar_child";
    /**
     * 删除测评
     */

    public static final String DELETE_ASSESSMENT = "https://app.example/albums/index.php/Api/App/deleteStar";
    /**
     * 班级测评详情
     */

    public static final String ASSESSMENT_DETAIL_CHILD = "https://app.example/albums/index.php/Api/App/getStarInfo_child";
    /**
     * 创建寄语
     */

    public static final String CREATE_MESSAGE = "https://app.example/albums/index.php/Api/App/post_jiyu";
    /**
     * 寄语列表
     */

    public static final String MESSAGE = "https://app.example/albums/index.php/Api/App/getJiyuList";
    /**
     * 寄语详情
     */

    public static final String MESSAGE_DETAIL = "https://app.example/albums/index.php/Api/App/getJiyuInfo";
    /**
     * 修改寄语
     */

    public static final String EDIT_MESSAGE = "https://app.example/albums/index.php/Api/App/editJiyu";
    /**
     * 删除寄语
     */

    public static final String DELETE_MESSAGE = "https://app.example/albums/index.php/Api/App/deleteJiyu";
    /**
     * 班级寄语详情
     */

    public static final String MESSAGE_DETAIL_CHILD = "https://app.example/albums/index.php/Api/App/getJiyuInfo_child";
    /**
     * 修改班级寄语
     */

    public static final String CHANGE_MESSAGE_CHILD = "https://app.example/albums/index.php/Api/App/editJiyu_child";
    /**
     * 班级创建榜样
     */

    public static final String EXAMPLE_TYPE = "https://app.example/albums/index.php/Api/App/getClassify1";
    /**
     * 创建榜样
     */

    public static final String EXAMPLE_TYPE_JY = "https://app.example/albums/index.php/Api/App/getClassify3";
    /**
     *修改寄语榜样
     */

    public static final String CHANGE_EXAMPLE = "https://app.example/albums/index.php/Api/App/UpdateExample";
    /**
     *删除寄语榜样
     */

    public static final String DEL_EXAMPLE = "https://app.example/albums/index.php/Api/App/DelExample";
    /**
     * 创建测评榜样
     */

    public static final String EXAMPLE_TYPE_QZ = "https://app.example/albums/index.php/Api/App/getClassify2";
    /**
     * 班级测评榜样
     */

    public static final String EXAMPLE_LIST = "https://app.example/albums/index.php/Api/App/getExample1";

    /**
     * 测评创建榜样
     */

    public static final String EXAMPLE_LIST_QZ = "https://app.example/albums/index.php/Api/App/getExample2";

    /**
     * 寄语创建榜样
     */

    public static final String EXAMPLE_LIST_MESSAGE = "https://app.example/albums/index.php/Api/App/getExample3";
    /**
     * 我的榜样详情
     */

    public static final String MY_EXAMPLE_DETAIL = "https://app.example/albums/index.php/Api/App/getExampleInfo";
    /**
     * 我的榜样列表
     */

    public static final String MY_EXAMPLE = "https://app.example/albums/index.php/Api/App/getExampleList";
/**
 * 不是首次创建
 */

    public static final String HAD_CREAT = "https://app.example/albums/index.php/Api/App/if_menu";
    /**
     * 发送已创建榜样
     */

    public static final String SEND_PARENT = "https://app.example/albums/index.php/Api/App/sent_to_parents";

}
