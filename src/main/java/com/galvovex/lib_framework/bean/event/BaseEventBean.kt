package com.galvovex.lib_framework.bean.event

/**
 * Event posted on the event bus to jump to the column with this id.
 */
class BaseEventBean(var columnID: Int)
