package cn.bmob.v3.exception;

/**
 * Replacement for the Bmob SDK's error type (the SDK is not served): a code and a message.
 */
public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
