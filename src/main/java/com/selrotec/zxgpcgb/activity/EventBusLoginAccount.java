/*
 * Holds an avatar, a level and a nickname, all set once in the constructor and read back only
 * through getters, since there are no setters.
 */
package com.selrotec.zxgpcgb.activity;

public class EventBusLoginAccount {

    private String Avatar;
    private String Level;
    private String NickName;


    public EventBusLoginAccount(String avatar,String level, String nickName) {
        Avatar = avatar;
        Level = level;
        NickName = nickName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getLevel() {
        return Level;
    }

    public String getNickName() {
        return NickName;
    }
}
