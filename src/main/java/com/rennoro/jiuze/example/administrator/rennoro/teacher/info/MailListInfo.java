package com.rennoro.jiuze.example.administrator.rennoro.teacher.info;

/**
 * The class's contact list (通讯录). Only the nested DataBean is used: one parent with nickname, account (the phone
 * number), relation to the child (jzdegree), head picture and whether the family has logged in (is_login "1").
 */
public class MailListInfo {

    public static class DataBean {
        private String nickname;
        private String account;
        private String jzdegree;
        private String pic;
        private String is_login;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getJzdegree() {
            return jzdegree;
        }

        public void setJzdegree(String jzdegree) {
            this.jzdegree = jzdegree;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIs_login() {
            return is_login;
        }

        public void setIs_login(String is_login) {
            this.is_login = is_login;
        }
    }
}
