package com.library.umenglibray.model;

/**
 * A social platform's profile of the user, as LoginHelper hands it on. Gender is the platform's
 * own text (Weibo 1/0, QQ 男/女, WeChat 1/2).
 */
public class UserInfo {
    private String platformId;
    private String name;
    private String avatar;
    private String gender;
    private String token;

    public UserInfo(String platformId, String name, String avatar, String gender, String token) {
        this.platformId = platformId;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
        this.token = token;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getToken() {
        return token;
    }
}
