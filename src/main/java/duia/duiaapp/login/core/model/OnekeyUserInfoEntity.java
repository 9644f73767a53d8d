package duia.duiaapp.login.core.model;

/**
 * Answer of users/verifyLogin (one-key login): the user and the kind of result.
 */
public class OnekeyUserInfoEntity {
    public UserInfoEntity users;
    public int resultType;

    public UserInfoEntity getUserInfoEntity() {
        return users;
    }
}
