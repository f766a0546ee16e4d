/*
 * Lesson order detail with buyer, student and the lessons bought, each in a nested ProductItem.
 * Status comes both as a code and as ready text, so screens can show statusStr without mapping
 * codes.
 */
package cn.cyrenia.mcd.vo.lesson;

import cn.cyrenia.mcd.vo.base.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * 课程订单详情 (getLessonOrderDetail)
 */
public class LessonOrderDetailVo extends BaseVo {
	private String number;		//订单号
	private String createTime;		//下单时间
	/**
	 * An absent key leaves 0, the same as unconfirmed; 2 is not among the listed codes.
	 */
	private int status;		//订单状态：-1已取消 0未确认 1已预约 3已完成
	private String statusStr;		//订单状态文字
	/**
	 * Null, not empty, when the reply has no productList key.
	 */
	private List<ProductItem> productList;		//课程
	private String contactName;		//联系人
	private String contactPhone;		//联系电话
	private String studentName;		//学员姓名
	/**
	 * An absent key leaves 0, which is neither male nor female.
	 */
	private int studentSex;		//学员性别：1男 2女
	private int studentAge;		//学员年龄
	private String learningObj;		//学习对象
	private String learningGoals;		//学习目标
	private String lessonNum;		//课时
	private String reserveNotes;		//预约备注
	private String remark;		//商家备注

	public String getNumber() {
		return number;
	}
	public String getCreateTime() {
		return createTime;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusStr() {
		return statusStr;
	}
	public List<ProductItem> getProductList() {
		return productList;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public String getStudentName() {
		return studentName;
	}
	public int getStudentSex() {
		return studentSex;
	}
	public int getStudentAge() {
		return studentAge;
	}
	public String getLearningObj() {
		return learningObj;
	}
	public String getLearningGoals() {
		return learningGoals;
	}
	public String getLessonNum() {
		return lessonNum;
	}
	public String getReserveNotes() {
		return reserveNotes;
	}
	public String getRemark() {
		return remark;
	}

	/**
	 * 订单中的课程
	 */
	public static class ProductItem implements Serializable {
		/**
		 * ProductItem is Serializable so a detail bean holding it can be serialized. num and price
		 * are strings, so a line total needs both parsed: "2" and "30.00" give 60.00.
		 */
		private String pic;		//图片
		private String name;		//名称
		private String num;		//数量
		private String price;		//单价

		public String getPic() {
			return pic;
		}
		public String getName() {
			return name;
		}
		public String getNum() {
			return num;
		}
		public String getPrice() {
			return price;
		}
	}
}
