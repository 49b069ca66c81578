package common;

import entity.User;

/** The user who logged in at the start. */
public class LoginInfo {

    private static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        LoginInfo.user = user;
    }
}
