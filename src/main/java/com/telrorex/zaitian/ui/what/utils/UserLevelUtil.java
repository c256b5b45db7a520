/*
 * Maps numeric values, passed as strings, to fixed display titles: userLevel turns a score or star
 * id into a rank title, and fansLevel turns a fan count into a tier name. Both methods are
 * independent, parse their input with Integer.valueOf, and return an empty string when no branch
 * matches.
 */
package com.telrorex.zaitian.ui.what.utils;

public class UserLevelUtil {
    /**
     * Branches are tested from top to bottom and the first match wins; each one matches either on
     * the score range or on the starId value. For example, score 150 with starId 5 stops at the
     * second branch because of the score, and starId is never checked. Score -5 with starId 0
     * matches the first branch through starId. Non-numeric input throws NumberFormatException.
     */
    public static String userLevel(String score, String starId) {
        String levelId = "";
        int level_score = Integer.valueOf(score);
        int level = Integer.valueOf(starId);
        if (0 <= level_score && level_score <= 99 || level == 0) {
            levelId = "伴读书童";
        } else if (100 <= level_score && level_score <= 299 || level == 1) {
            levelId = "应试童生";
        } else if (300 <= level_score && level_score <= 499 || level == 1) {
            levelId = "附生秀才";
        } else if (500 <= level_score && level_score <= 999 || level == 2) {
            levelId = "增生秀才";
        } else if (1000 <= level_score && level_score <= 1999 || level == 2) {
            levelId = "禀生秀才";
        } else if (2000 <= level_score && level_score <= 4999 || level == 3) {
            levelId = "佳榜举人";
        } else if (5000 <= level_score && level_score <= 9999 || level == 4) {
            levelId = "佳榜解元";
        } else if (10000 <= level_score && level_score <= 19999 || level == 5) {
            levelId = "杏榜贡士";
        } else if (20000 <= level_score && level_score <= 49999 || level == 6) {
            levelId = "杏榜会元";
        } else if (50000 <= level_score && level_score <= 99999 || level == 7) {
            levelId = "进士出身";
        } else if (100000 <= level_score && level_score <= 199999 || level == 8) {
            levelId = "头名传胪";
        } else if (200000 <= level_score && level_score <= 499999 || level == 9) {
            levelId = "进士及第";
        } else if (500000 <= level_score && level_score <= 999999 || level == 10) {
            levelId = "三名探花";
        } else if (1000000 <= level_score && level_score <= 1999999 || level == 11) {
            levelId = "次名榜眼";
        } else if (2000000 <= level_score && level_score <= 10000000 || level == 12) {
            levelId = "头名状元";
        }
        return levelId;
    }

    /**
     * Each range maps to one tier and the ranges are tested in rising order. For example, 750
     * falls in 500..999 and gives the third tier; a negative count matches no range and gives "".
     */
    public static String fansLevel(String fansNum) {
        String levelId = "";
        int fans_num = Integer.valueOf(fansNum);

        if (0 <= fans_num && fans_num <= 1) {
            levelId = "见习";
        } else if (2 <= fans_num && fans_num <= 499) {
            levelId = "学徒";
        } else if (500 <= fans_num && fans_num <= 999) {
            levelId = "弟子";
        } else if (1000 <= fans_num && fans_num <= 1999) {
            levelId = "执事";
        } else if (2000 <= fans_num && fans_num <= 4999) {
            levelId = "香主";
        } else if (5000 <= fans_num && fans_num <= 7999) {
            levelId = "堂主";
        } else if (8000 <= fans_num && fans_num <= 9999) {
            levelId = "护法";
        } else if (10000 <= fans_num && fans_num <= 19999) {
            levelId = "长老";
        } else if (20000 <= fans_num && fans_num <= 49999) {
            levelId = "掌门";
        } else if (50000 <= fans_num && fans_num <= 69999) {
            levelId = "宗师";
        } else if (70000 <= fans_num && fans_num <= 99999) {
            levelId = "盟主";
        } else if (100000 <= fans_num && fans_num <= 199999) {
            levelId = "黄金盟主";
        } else if (200000 <= fans_num && fans_num <= 299999) {
            levelId = "白金盟主";
        } else if (500000 <= fans_num) {
            levelId = "上帝";
        }

        return levelId;
    }
}
