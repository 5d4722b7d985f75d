package com.soltevik.bkgc.entity.response;

import java.util.List;

/**
 * Reply of tools/translateEnglishToChinese: one entry per translated line, in input order.
 */
public class TranslateResultBean {
    private List<TransResultBean> trans_result;

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(List<TransResultBean> trans_result) {
        this.trans_result = trans_result;
    }

    /**
     * A source line and its translation.
     */
    public static class TransResultBean {
        private String src;
        private String dst;

        public String getSrc() {
            return src;
        }

        public String getDst() {
            return dst;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }
    }
}
