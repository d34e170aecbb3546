/*
 * Stand-in for xjkj.nordania.volley.VolleyError (the app's HTTP library, not served by any
 * registry): the error handed to the app's listeners; it wraps Volley's error or a parse failure.
 */
package xjkj.nordania.volley;

public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
