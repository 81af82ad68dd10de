// Stand-in for the ShareSDK sign-in service: the signed-in account of one platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, userName, userIcon;

    void signIn(String id, String name, String icon) {
        userId = id;
        userName = name;
        userIcon = icon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
