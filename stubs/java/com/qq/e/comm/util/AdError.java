// Stand-in for the Tencent ad SDK's com.qq.e.comm.util.AdError.
package com.qq.e.comm.util;

public class AdError {
    private final int mErrorCode;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
