package com.talrera.constant;

/**
 * Namespaces (xmlns) of the IM traffic. An incoming iq is routed by the xmlns of its query
 * element, e.g. {@code <iq type="result"><query xmlns="jabber:iq:doll:gameResult">…</query></iq>}.
 */
public final class Xmlns {

    /** Keep-alive; any stanza containing it is handled as a ping, never mapped. */
    public static final String PING = "urn:xmpp:ping";

    /** Sent by the server right after connecting; carries the channel id. */
    public static final String CHANNEL = "jabber:connect:channel";

    public static final String GAME_START = "jabber:iq:doll:gameStart";
    /** Claw moves; the machine echoes them back. */
    public static final String OPERATE_DOLL = "jabber:iq:doll:operatDoll";
    public static final String GAME_RESULT = "jabber:iq:doll:gameResult";
    public static final String GAME_STATUS = "jabber:iq:doll:gameStatus";
    public static final String START_NOTICE = "jabber:iq:doll:startNotice";
    public static final String ROOM_RESERVE = "jabber:iq:doll:roomReserve";
    public static final String BAJI_START_NOTICE = "jabber:iq:doll:bajiStartNotice";
    public static final String HOLD_MACHINE = "jabber:iq:doll:holdMachine";
    public static final String REFRESH_ROOM = "jabber:iq:doll:refreshRoom";
    /** The machine is free for the first user in the reservation queue. */
    public static final String NEXT_USER = "jabber:iq:doll:nextUser";

    public static final String BOX_OPEN_RESULT = "jabber:iq:box:openResult";
    public static final String BOX_QUEUE_CHANGE = "jabber:iq:box:queueChange";
    /** The blind box the player queued for is theirs now. */
    public static final String BOX_PLAYING_USER = "jabber:iq:box:playingUser";

    public static final String AUDIENCE_FORBIDDEN = "jabber:iq:notice:audience:forbidden";
    public static final String RECEIVE_BENEFITS = "jabber:iq:notice:receiveBenefits";
    public static final String NOTIFICATION = "jabber:iq:notice:notification";

    private Xmlns() {
    }
}
