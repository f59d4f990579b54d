/*
 * Wraps one LubanOptions so the compressor reads the size limit and target folder through it; each
 * create() call makes a new config, all sharing the options object passed to the builder.
 */
package com.galvovex.shufa.multiselectpic.compress;

import com.galvovex.shufa.multiselectpic.bean.LubanOptions;

/**
 * The settings an {@link ImageCompressor} works with.
 */
public class CompressConfig {

    private final LubanOptions lubanOptions;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }

    public static class CompressConfigBuilder {
        private final LubanOptions lubanOptions;

        public CompressConfigBuilder(LubanOptions lubanOptions) {
            this.lubanOptions = lubanOptions;
        }

        public CompressConfig create() {
            return new CompressConfig(lubanOptions);
        }
    }
}
