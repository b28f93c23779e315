// Stand-in for the Easemob kefu SDK (com.hyphenate.helpdesk.model): written for this app's calls.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

/** The skill-group queue a conversation is routed to; serializable for intent extras. */
public class QueueIdentityInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String queueName;

    QueueIdentityInfo() {
    }

    public QueueIdentityInfo queueName(String queueName) {
        this.queueName = queueName;
        return this;
    }
}
