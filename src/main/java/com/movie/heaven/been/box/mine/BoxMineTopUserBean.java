/*
 * Gson-mapped user profile row. It holds id, nickname, avatar image, balance, game duration,
 * phone, invitation code and invite count as strings, plus a bind flag. It reports view type 0 and
 * implements Serializable, so instances can be written with Java serialization.
 */
package com.movie.heaven.been.box.mine;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BoxMineTopUserBean implements MultiItemEntity, Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headImg")
    private String headImg;
    /**
     * Balance and duration arrive as strings, so any comparison or sum needs parsing first.
     */
    @SerializedName("moneyBalance")
    private String moneyBalance;
    @SerializedName("gameDuration")
    private String gameDuration;
    @SerializedName("phone")
    private String phone;
    @SerializedName("invitation_code")
    private String invitationCode;
    @SerializedName("inviteNumber")
    private String inviteNumber;
    /**
     * Unlike the other fields this one has no SerializedName. It stays false until setBindCode
     * runs or a JSON key matching the field name is read.
     */
    private boolean isBindCode;//是否绑定邀请码

    public String getGameDuration() {
        return gameDuration;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInviteNumber() {
        return inviteNumber;
    }

    public String getMoneyBalance() {
        return moneyBalance;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isBindCode() {
        return isBindCode;
    }

    public void setBindCode(boolean bindCode) {
        isBindCode = bindCode;
    }

    public void setGameDuration(String gameDuration) {
        this.gameDuration = gameDuration;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setInviteNumber(String inviteNumber) {
        this.inviteNumber = inviteNumber;
    }

    public void setMoneyBalance(String moneyBalance) {
        this.moneyBalance = moneyBalance;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Puts every field on one line, including phone and invitation code, so anything that logs
        // this string records them too.
        return "BoxMineTopUserBean{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headImg='" + headImg + '\'' +
                ", moneyBalance='" + moneyBalance + '\'' +
                ", gameDuration='" + gameDuration + '\'' +
                ", phone='" + phone + '\'' +
                ", invitationCode='" + invitationCode + '\'' +
                ", inviteNumber='" + inviteNumber + '\'' +
                ", isBindCode=" + isBindCode +
                '}';
    }

    @Override
    public int getItemType() {
        // Type 0, below the 1 of BoxMineNavBean and the 2 of BoxMineLatelyPlayingBean in the same
        // package.
        return 0;
    }
}
