/*
 * Stand-in for xjkj.nordania.volley.RetryPolicy: Volley's retry policy under the library's name,
 * so that a Request takes it as it is.
 */
package xjkj.nordania.volley;

public interface RetryPolicy extends com.android.volley.RetryPolicy {
}
