package com.galvovex.product.widget.myjzvdStd;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The media engine the live and detail players name. Its ijkplayer engine is not served by any
 * registry, so it plays through the platform MediaPlayer engine of JZMediaSystem.
 */
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
