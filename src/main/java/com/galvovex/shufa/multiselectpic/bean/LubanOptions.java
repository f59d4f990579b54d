package com.galvovex.shufa.multiselectpic.bean;

/**
 * Compression options: the largest file size in bytes and the folder the compressed copies go to.
 */
public class LubanOptions {

    private int maxSize;
    private String storePath;

    private LubanOptions() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public String getStorePath() {
        return storePath;
    }

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public Builder setStrorePath(String storePath) {
            options.storePath = storePath;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
