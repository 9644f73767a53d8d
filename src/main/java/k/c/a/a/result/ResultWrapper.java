/*
 * A result subtype whose constructor creates a token object and keeps no reference to it.
 */
package k.c.a.a.result;

public class ResultWrapper<TResult> extends ResultBase<TResult> {

    public ResultWrapper() {
        new ResultToken<>();
    }
}
