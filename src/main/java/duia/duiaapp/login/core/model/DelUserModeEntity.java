package duia.duiaapp.login.core.model;

/**
 * Answer of the account-deletion status query.
 */
public class DelUserModeEntity {
    private int checkNum;
    private int logoutMode;

    public int getCheckNum() {
        return checkNum;
    }

    public int getLogoutMode() {
        return logoutMode;
    }
}
