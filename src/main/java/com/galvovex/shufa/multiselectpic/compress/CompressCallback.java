/*
 * Listener interfaces: onStart marks a start, and the nested interface receives a TImage list,
 * either alone or with a path string.
 */
package com.galvovex.shufa.multiselectpic.compress;

import com.galvovex.shufa.multiselectpic.bean.TImage;

import java.util.ArrayList;

public interface CompressCallback
{
    void onStart();

    interface CompressResultCallback
    {
        void onResult(ArrayList<TImage> images);

        void onResultWithPath(ArrayList<TImage> images, String path);
    }
}
