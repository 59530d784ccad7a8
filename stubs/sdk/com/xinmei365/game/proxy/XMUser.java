// Stand-in for the channel SDK's signed-in user.
package com.xinmei365.game.proxy;

/**
 * Holds six strings given at construction, each returned unchanged.
 */
public class XMUser {

    private final String prodcutCode, token, channelID, userID, channelLabel, channelUserId;

    public XMUser(String prodcutCode, String token, String channelID, String userID, String channelLabel,
            String channelUserId) {
        this.prodcutCode = prodcutCode;
        this.token = token;
        this.channelID = channelID;
        this.userID = userID;
        this.channelLabel = channelLabel;
        this.channelUserId = channelUserId;
    }

    public String getProdcutCode() { return prodcutCode; }
    public String getToken() { return token; }
    public String getChannelID() { return channelID; }
    public String getUserID() { return userID; }
    public String getChannelLabel() { return channelLabel; }
    public String getChannelUserId() { return channelUserId; }
}
