package duia.duiaapp.login.core.model;

/**
 * Answers of the face-check endpoints.
 */
public class FaceEntity {
    /** How many face checks the user has left. */
    public static class checkNumEntity {
        public int checkNum;
    }

    /** Answer of a face check made for login. */
    public static class checkFaceEntity {
    }

    /** Answer of a face check made for account deletion. */
    public static class checkFaceLogoutEntity {
    }
}
