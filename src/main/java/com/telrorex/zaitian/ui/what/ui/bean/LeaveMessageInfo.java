/*
 * Holds one message record as public String fields, each with a plain getter and setter. The ids
 * and the add time stay Strings, so sorting or comparing them as numbers or times needs parsing by
 * the caller, and any field not set stays null.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

public class LeaveMessageInfo {
    public String msgid;//	留言id
    public String fromuid;//	留言人id
    public String from_username;//	留言人名称
    public String touid;//	接收人id
    public String to_username;//	接收人名称
    public String content;//	留言内容
    /**
     * Kept as the raw String given, with no date parsing or format check here; callers ordering
     * messages by time must convert it themselves.
     */
    public String addtime;//	留言时间

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
