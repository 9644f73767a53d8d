/*
 * Empty abstract generic base for result types, carrying only its type parameter.
 */
package k.c.a.a.result;

public abstract class ResultBase<TResult> {
}
