/*
 * Final generic type with no members, so its instances hold no state.
 */
package k.c.a.a.result;

public final class ResultToken<TResult> {
}
