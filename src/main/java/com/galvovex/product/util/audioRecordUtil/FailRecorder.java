/*
 * Records a failed recording as a FailType together with the Throwable that caused it, both fixed
 * at construction.
 */
package com.galvovex.product.util.audioRecordUtil;

/**
 * 录音失败的对象，主要记录
 */

public class FailRecorder {

    public FailRecorder(FailType type, Throwable throwable){
        this.type = type;
        this.throwable = throwable;
    }


    private final FailType type;
    private final Throwable throwable;

    public FailType getType(){
        return type;
    }

    /**
     * Two kinds: missing permission, or any other cause.
     */
    public enum  FailType{

        NO_PERMISSION,

        UNKNOWN

    }
}
