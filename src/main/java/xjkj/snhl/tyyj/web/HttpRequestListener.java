/*
 * Callbacks a model hands its reply to: start and end of the request, then exactly one of a
 * success with the parsed result, a server error (any code but 0 and 1), a token error (code 1) or
 * a network failure.
 */
package xjkj.snhl.tyyj.web;

public interface HttpRequestListener<T> {
    void onPerExecute();

    void onPostExecute();

    void onResponseSuccess(int code, T t);

    void onResponseError(int code, String desc);

    void onTokenError(int code, String desc);

    void onNetworkError();
}
