package cn.cyrenia.mcd.vo.base;

import java.io.Serializable;

/**
 * Base of the reply beans: every reply carries retFlag ("1" = success) and retMsg; list items get
 * the list's total in count (copied in by JsonParserDyn.parseJson2List).
 */
public class BaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int retFlag;
    private String retMsg;
    private int count;

    public int getRetFlag() {
        return retFlag;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
