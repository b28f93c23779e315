package com.talrera.bean.im;

import com.talrera.constant.Xmlns;

import org.simpleframework.xml.Root;

/**
 * The queue of a blind-box room changed; carries no data.
 */
@NameSpace(desc = Xmlns.BOX_QUEUE_CHANGE)
@Root(name = "query", strict = false)
public class QueueChanger {
}
