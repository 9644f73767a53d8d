/*
 * A public pair of text and number, where number takes the constructor's index argument.
 */
package duia.duiaapp.login.register.entity;

public class IntStringPair {
	public int number;
	public String text;
	public IntStringPair(String text, int widthAndHeight, int index) {
		this.number = index;
		this.text=text;
	}
}
