package cn.cyrenia.mcd;

/**
 * A consume code of a voucher order.
 */
public class BuyComsuptionCodeVo implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String consumerCode;
	private String isUse;

	public String getConsumerCode() { return consumerCode; }
	public String getIsUse() { return isUse; }
}
