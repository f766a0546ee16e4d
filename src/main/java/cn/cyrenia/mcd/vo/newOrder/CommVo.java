/*
 * Takeaway comment: Gson fills the inherited comment fields too, plus lists of liked and disliked
 * dishes, each null when absent.
 */
package cn.cyrenia.mcd.vo.newOrder;

import java.util.ArrayList;

/**
 * 外卖店铺的一条用户评论（getUserComment 的 commList 项）：评论字段加上喜欢、不喜欢的菜品
 */
public class CommVo extends CommListInfoVo {
	private ArrayList<String> likeDish;//喜欢的菜品
	private ArrayList<String> unLikeDish;//不喜欢的菜品

	public ArrayList<String> getLikeDish() {
		return likeDish;
	}

	public ArrayList<String> getUnLikeDish() {
		return unLikeDish;
	}
}
