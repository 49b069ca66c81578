package common;

import entity.User;

/** The user who logged in when the program started. */
public class LoginInfo {

    private static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        LoginInfo.user = user;
    }
}
