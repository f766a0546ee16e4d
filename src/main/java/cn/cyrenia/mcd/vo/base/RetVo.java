package cn.cyrenia.mcd.vo.base;

/**
 * The bare reply envelope {"retFlag":..., "retMsg":...}.
 */
public class RetVo extends BaseVo {

    private static final long serialVersionUID = 1L;
}
