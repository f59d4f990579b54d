package com.galvovex.shufa.multiselectpic.provider

import androidx.core.content.FileProvider

/**
 * 文件提供者
 */
class MyFileProvider : FileProvider()
