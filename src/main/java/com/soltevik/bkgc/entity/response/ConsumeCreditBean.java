/*
 * Carries two nullable Integer values, credit and second, with plain getters and setters and no
 * relation between them enforced.
 */
package com.soltevik.bkgc.entity.response;

public class ConsumeCreditBean {

    private Integer credit;
    private Integer second;

    public Integer getCredit() {
        return credit;
    }

    public Integer getSecond() {
        return second;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }
}
