/*
 * Holds one inserted module's settings as public fields, with the module type codes declared as
 * integer constants. showMore stays package-private and is read through a method that turns it
 * into a boolean.
 */
package com.galvovex.product.home.bean;

/**
 * 插入模块
 */
public class InsertModuleBean {
    public String name;
    public int moduleID;
    public int position;      // 模块的插入位置
    int showMore;
    public int type;    // 0 普通栏目  1 订阅栏目
    public int count;   // 显示条数
    public String mark;
    public String subIDs;  // 选择订阅栏目
    public TargetColumn targetColumn;
    public ModuleData data;
    public String datalistStr;
    public int videoStyle; // 视频显示样式
    public int recommStyle; // 样式
    public int fieldStyle;// 样式

    /** 问v标题 */
    public final static int MODULE_TYPE_QUESTION_BAR = 2;    // 问v标题
    /** 提问 */
    public final static int MODULE_TYPE_ASK = 3;    // 提问

    public final static int MODULE_TYPE_ACTIVITY = 4;    // 活动
    /** 信源数据 */
    public final static int MODULE_TYPE_XYSELFMEDIA = 5;    // 融媒体
    /** 客户端文章 */
    public final static int MODULE_TYPE_XYARTICLE = 6;    // 融媒体
    public final static int MODULE_TYPE_SUBCRIBE_COLUMN = 1;  // 订阅
    public final static int MODULE_TYPE_NORMAL_COLUMN = 0;  // 普通
    public final static int MODULE_TYPE_VIDEO = 9;  // 视频
    public final static int MODULE_TYPE_SPECIAL = 10;

    /**
     * Any positive value is true, and zero or a negative value is false, so 2 counts the same as
     * 1.
     */
    public boolean showMore() {
        return showMore > 0;
    }

    /**
     * Being a non-static inner class, each TargetColumn needs an enclosing InsertModuleBean
     * instance to be created, unlike ModuleData.
     */
    public class TargetColumn {
        public String style;
        public int id;
        public String icon;
        public int isJump;
    }

    public static class ModuleData {
        public int type; // 数据类型
        public String linkIDs;
        public String list;
    }
}
