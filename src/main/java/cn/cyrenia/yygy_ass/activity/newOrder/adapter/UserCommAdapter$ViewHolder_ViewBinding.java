/*
 * Connects each view field of a comment-list row holder to the matching child view of an inflated
 * row, and later lets those views go. The constructor looks up all sixteen views by id inside the
 * given source view and writes them straight into the holder's fields, so the holder is usable as
 * soon as construction returns. unbind reverses this by clearing the same fields and its own
 * reference to the holder. It may run only once per instance, because a second call finds that
 * reference already null and throws.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.yygy_ass.R;

public class UserCommAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and later cleared; null here marks the binding as already
   * released.
   */
  private UserCommAdapter.ViewHolder target;

  /**
   * Must run on the UI thread; source is the row view inflated from the item layout, and that
   * layout has to contain every id used below.
   */
  @UiThread
  public UserCommAdapter$ViewHolder_ViewBinding(UserCommAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when its id is missing from source or the
    // view found is not of the requested class, so dropping or retyping one of these views in the
    // layout makes row creation fail instead of leaving a null field.
    target.reserveLiveserviceCommItemIvScore = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_iv_score, "field 'reserveLiveserviceCommItemIvScore'", ImageView.class);
    target.reserveLiveserviceCommItemTvScore = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_tv_score, "field 'reserveLiveserviceCommItemTvScore'", TextView.class);
    target.reserveLiveserviceCommItemHead = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_head, "field 'reserveLiveserviceCommItemHead'", RemoteImageView.class);
    target.reserveLiveserviceCommItemTvName = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_tv_name, "field 'reserveLiveserviceCommItemTvName'", TextView.class);
    target.reserveLiveserviceCommItemTvTime = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_tv_time, "field 'reserveLiveserviceCommItemTvTime'", TextView.class);
    target.reserveLiveserviceCommItemTvContent = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_tv_content, "field 'reserveLiveserviceCommItemTvContent'", TextView.class);
    // This container starts empty from the binding's point of view; the adapter adds picture rows
    // to it at runtime.
    target.reserveLiveserviceCommItemDynAddRoot = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_dyn_add_root, "field 'reserveLiveserviceCommItemDynAddRoot'", LinearLayout.class);
    target.reserveLiveserviceCommItemLlDyngood = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_ll_dyngood, "field 'reserveLiveserviceCommItemLlDyngood'", LinearLayout.class);
    target.reserveLiveserviceCommItemLlGood = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_ll_good, "field 'reserveLiveserviceCommItemLlGood'", LinearLayout.class);
    target.reserveLiveserviceCommItemLlDynbad = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_ll_dynbad, "field 'reserveLiveserviceCommItemLlDynbad'", LinearLayout.class);
    target.reserveLiveserviceCommItemLlBad = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_ll_bad, "field 'reserveLiveserviceCommItemLlBad'", LinearLayout.class);
    target.reserveLiveserviceCommItemLlGoodandbad = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_ll_goodandbad, "field 'reserveLiveserviceCommItemLlGoodandbad'", LinearLayout.class);
    target.reserveLiveserviceCommItemTvReply = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_tv_reply, "field 'reserveLiveserviceCommItemTvReply'", TextView.class);
    target.reserveLiveserviceCommItemIvEdit = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_iv_edit, "field 'reserveLiveserviceCommItemIvEdit'", ImageView.class);
    target.reserveLiveserviceCommItemLlReply = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_ll_reply, "field 'reserveLiveserviceCommItemLlReply'", LinearLayout.class);
    target.reserveLiveserviceCommItemBtnReply = Utils.findRequiredViewAsType(source, R.id.reserve_liveservice_comm_item_btn_reply, "field 'reserveLiveserviceCommItemBtnReply'", TextView.class);
  }

  /**
   * Any subclass overriding unbind has to call through to this version, as the annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The holder is read and the stored reference cleared before any field is touched, so a
    // repeated call hits the null check and throws rather than running the clearing twice.
    UserCommAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views. After this the
    // holder's fields stay null until a new binding is made for it.
    target.reserveLiveserviceCommItemIvScore = null;
    target.reserveLiveserviceCommItemTvScore = null;
    target.reserveLiveserviceCommItemHead = null;
    target.reserveLiveserviceCommItemTvName = null;
    target.reserveLiveserviceCommItemTvTime = null;
    target.reserveLiveserviceCommItemTvContent = null;
    target.reserveLiveserviceCommItemDynAddRoot = null;
    target.reserveLiveserviceCommItemLlDyngood = null;
    target.reserveLiveserviceCommItemLlGood = null;
    target.reserveLiveserviceCommItemLlDynbad = null;
    target.reserveLiveserviceCommItemLlBad = null;
    target.reserveLiveserviceCommItemLlGoodandbad = null;
    target.reserveLiveserviceCommItemTvReply = null;
    target.reserveLiveserviceCommItemIvEdit = null;
    target.reserveLiveserviceCommItemLlReply = null;
    target.reserveLiveserviceCommItemBtnReply = null;
  }
}
