package android.mysalesteam.ru.ordermodule.network.responses.wrappers;

/**
 * A task's result: success with its data, or the error code (0 network, 2 session expired).
 */
public class DefaultResponseWrapper<D> {
    private boolean mSuccess;
    private D mData;
    private int mErrorCode;

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        mData = data;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
}
