// Stand-in for the Easemob kefu EaseUI (com.hyphenate.helpdesk.easeui): written for this app's calls.
package com.hyphenate.helpdesk.easeui;

/** New-message notifier. Offline no messages arrive, so it never posts anything. */
public class Notifier {
    Notifier() {
    }
}
