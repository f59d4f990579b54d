package collect;

/**
 * Columns of the collection table (CollectProvider), in the order that readers index them.
 */
public class CollectColumns {
    public static final String[] PROJECTION = {
            "_id",
            "COLLECT_TITLE",
            "COLLECT_ABSTRACT",
            "COLLECT_ICON",
            "COLLECT_MIDDLEPIC",
            "COLLECT_URL",
            "COLLECT_ATTID",
            "COLLECT_NEWSID",
            "COLLECT_SHAREURL",
            "COLLECT_PARENTID",
            "COLLECT_COLUMNID",
            "COLLECT_TIME",
            "COLLECT_DATATYPE",
            "COLLECT_EXTRADATA"
    };
}
