/*
 * Stand-in for xjkj.nordania.volley.ParseError: a reply that the listener could not read.
 */
package xjkj.nordania.volley;

public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
