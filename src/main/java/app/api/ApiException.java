package app.api;

/**
 * A failed request: the server's errCode and errMsg, or a negative code for a failure that never
 * got a server answer (see ApiCallback.NETWORK_ERROR).
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
