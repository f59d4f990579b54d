package com.iflytek.cloud;

/** Stand-in for iFlytek's init callback: code is ErrorCode.SUCCESS or an error. */
public interface InitListener {
    void onInit(int code);
}
