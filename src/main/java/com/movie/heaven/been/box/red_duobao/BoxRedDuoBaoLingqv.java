/*
 * Read-only reply filled by Gson: code and message tell whether taking the packet succeeded, money
 * and num describe it, and current and total give today's count, all numbers except code kept as
 * strings.
 */
package com.movie.heaven.been.box.red_duobao;

/**
 * Reply of taking a red packet: what BoxRedDuoBaoSignDialog shows (money, count, current/total).
 */
public class BoxRedDuoBaoLingqv {

    private int code;
    private String message;
    private String money;
    private String num;
    private String current;
    private String total;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMoney() {
        return money;
    }

    public String getNum() {
        return num;
    }

    public String getCurrent() {
        return current;
    }

    public String getTotal() {
        return total;
    }
}
