/*
 * Carries a single step number between components.
 */
package duia.duiaapp.login.retrieve.bean;

public class StepInfo {
    public int step;

    public StepInfo(int step) {
        this.step = step;
    }
}
