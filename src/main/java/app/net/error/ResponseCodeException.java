/*
 * Checked exception that pairs a numeric response code with either a message or a wrapped cause;
 * the code is kept in a public field and read back through getResponseCode.
 */
package app.net.error;

/**
 * Exception that carries a response code.
 */
public class ResponseCodeException extends Exception {

    public int mResponseCode;

    public ResponseCodeException(int responseCode, String message) {
        super(message);
        this.mResponseCode = responseCode;
    }

    public ResponseCodeException(int responseCode, Throwable throwable) {
        super(throwable);
        this.mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return this.mResponseCode;
    }
}
