package duia.duiaapp.login.core.model;

/**
 * Answer of the student lookup: the user's student record.
 */
public class StudentIEntity {
    private int studentId;
    private String name;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }
}
