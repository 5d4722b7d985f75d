/*
 * Receives a failure as an integer code and a text description.
 */
package app.callback3;

public interface ErrorListener {

    void onError(int errorCode, String errorDesc);
}
