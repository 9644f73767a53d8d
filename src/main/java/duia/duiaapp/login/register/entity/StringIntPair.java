/*
 * A public pair of text and number, where number takes the constructor's minWidth argument.
 */
package duia.duiaapp.login.register.entity;

public class StringIntPair {
	public String text;
	public int number;

	public StringIntPair(String text, int widthAndHeight, int minWidth) {
		this.number = minWidth;
		this.text=text;
	}
}
