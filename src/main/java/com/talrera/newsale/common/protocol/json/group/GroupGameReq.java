/*
 * Group game request that adds the player's nickname and avatar and the game's name, cover, type
 * and difficulty to the base header, plus two public boolean flags. The full constructor sets the
 * six private fields but not the flags. getCommand reports GROUP_GAME_RQ, and toString prints only
 * the six private fields.
 */
package com.talrera.newsale.common.protocol.json.group;

import com.talrera.newsale.common.protocol.consts.ProtocolConsts;
import com.talrera.newsale.common.protocol.json.BaseReq;

import java.io.Serializable;

public class GroupGameReq extends BaseReq implements Serializable {
    private String uNick;    //用户昵称
    private String uAvatar;     //用户头像
    private String gName;     //游戏名称
    private String gImage;      //游戏封面
    private String gType;       //游戏类型
    private Integer gLevel;     //游戏难度
    /**
     * Public and without accessors; no constructor sets these two flags, so both stay false unless
     * a caller assigns them directly.
     */
    public boolean isLuck;      //是否是运气商品
    public boolean isFragmentSend;  //是否是碎片商品


    public GroupGameReq() {
    }

    /**
     * Fills the base header and the six private fields only; isLuck and isFragmentSend keep their
     * default false.
     */
    public GroupGameReq(long id, String from, String to, long ts, String uNick, String uAvatar, String gName, String gImage, String gType, Integer gLevel) {
        super(id, from, to, ts);
        this.uNick = uNick;
        this.uAvatar = uAvatar;
        this.gName = gName;
        this.gImage = gImage;
        this.gType = gType;
        this.gLevel = gLevel;
    }

    public String getuNick() {
        return uNick;
    }

    public void setuNick(String uNick) {
        this.uNick = uNick;
    }

    public String getuAvatar() {
        return uAvatar;
    }

    public void setuAvatar(String uAvatar) {
        this.uAvatar = uAvatar;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgImage() {
        return gImage;
    }

    public void setgImage(String gImage) {
        this.gImage = gImage;
    }

    public String getgType() {
        return gType;
    }

    public void setgType(String gType) {
        this.gType = gType;
    }

    public Integer getgLevel() {
        return gLevel;
    }

    public void setgLevel(Integer gLevel) {
        this.gLevel = gLevel;
    }

    /**
     * Lists just the six private fields, so logged output shows neither the two flags nor the id,
     * sender, receiver or timestamp.
     */
    @Override
    public String toString() {
        return "GroupGameReq{" +
                "uNick='" + uNick + '\'' +
                ", uAvatar='" + uAvatar + '\'' +
                ", gName='" + gName + '\'' +
                ", gImage='" + gImage + '\'' +
                ", gType='" + gType + '\'' +
                ", gLevel=" + gLevel +
                '}';
    }

    @Override
    public Byte getCommand() {
        return ProtocolConsts.Command.GROUP_GAME_RQ;
    }
}
