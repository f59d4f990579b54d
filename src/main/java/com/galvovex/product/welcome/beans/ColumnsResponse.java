package com.galvovex.product.welcome.beans;

import com.galvovex.product.bean.Column;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of getColumns: the columns of one parent, and the headline columns kept at the front.
 */
public class ColumnsResponse implements Serializable {
    public ArrayList<Column> columns;
    public ArrayList<Column> topColumns;
}
