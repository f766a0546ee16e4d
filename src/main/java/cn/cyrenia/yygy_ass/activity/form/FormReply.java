/*
 * Lets the user write a text reply of up to 500 characters to a form entry, attach up to nine
 * photos, and upload both to the server. Picked photos come back through onActivityResult, are
 * compressed and saved as copies, and are shown by loadAdpater in a three-column grid whose last
 * tile is the "000000" add entry. mSelectPath and imagePaths hold the same paths plus that
 * trailing marker. The reply button is only clickable while there is text or at least one photo.
 * reply() strips the marker, sends text and files in one upload request, and MyHandler reads the
 * outcome.
 */
package cn.cyrenia.yygy_ass.activity.form;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.imge.ImgUtil;
import cn.cyrenia.mcd.widget.imgpicker.MultiImageSelectorActivity;
import cn.cyrenia.vertify.network.request.HttpUploadFileRequestPool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseAct;
import cn.cyrenia.yygy_ass.adapter.TakeAwayPicGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FormReply extends BaseAct implements View.OnClickListener {

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.rel_topbar)
    RelativeLayout relTopbar;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.tv_txtnum)
    TextView tvTxtnum;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.formreply_gridview_pic)
    GridView gridView_pic;
    @BindView(R.id.tv_reply)
    TextView tvReply;

    /**
     * Pixel width of one grid column; loadAdpater multiplies it by the row count to size the grid.
     */
    private int width;
    private TakeAwayPicGridView gridAdapter;

    //选中添加图片后展示图片返回值标记
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths of the compressed copies saved by onActivityResult; once passed to loadAdpater it also
     * ends with the "000000" add marker.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();//该路径缓存在sd上
    /**
     * Backing list of the grid adapter: a refilled copy of the selected paths with the add marker
     * always last.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Id of the form entry being answered, read from the "formId" extra and sent as "answerId".
     */
    private String formId;

    //回复接口标记
    private static final int REPLY_WHAT = 1;
    private static final String REPLY = "formDetail";
    private MyHandler handler;

    /**
     * Scratch copy of imagePaths without the add marker, rebuilt on every reply() call to list the
     * files to upload.
     */
    private ArrayList<String> replypath = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_reply_layout);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 减去GridView的边距后按三列计算每项宽度
        width = (dm.widthPixels - PublicUtil.dip2px(60)) / 3;

        formId = getIntent().getStringExtra("formId");
        FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR,relTopbar);
        handler=new MyHandler();
        handler=new MyHandler();
        btnBack.setOnClickListener(this);
        ivPic.setOnClickListener(this);
        loadDialog = createLoadingDialog(R.string.loaddata);

        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter shows the current length against a limit of 500, e.g. "12/500".
                tvTxtnum.setText(s.length()+"/500");

                // Any text enables the reply button; clearing the text disables it only when no
                // real photo is attached, that is when the list is empty or holds just the add
                // marker.
                if(s.length()>0){
                    FunctionPublic.setBackgroundColor("4A90E2",tvReply);
                    tvReply.setOnClickListener(FormReply.this);

                }else {
                    if(mSelectPath.size()==0 || (mSelectPath.size()==1 && "000000".equals(mSelectPath.get(0)))){
                        FunctionPublic.setBackgroundColor("CCCCCC",tvReply);
                        tvReply.setOnClickListener(null);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_pic://加图片
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);//是否显示拍摄图片
                intent.putExtra("max_select_count", 9);//最大可选择图片数量
                intent.putExtra("select_count_mode", 1);//选择模式
                // Drops the trailing add marker so the picker preselects only real photo paths.
                if (mSelectPath.size() >= 1) {
                    if("000000".equals(mSelectPath.get(mSelectPath.size() - 1))){
                        mSelectPath.remove(mSelectPath.size() - 1);
                    }
                }
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra("default_list", mSelectPath);//默认选择图片
                }
                startActivityForResult(intent, REQUEST_IMAGE);
                // Sets up the grid right away, before the picker returns; its adapter starts with
                // imagePaths plus the add marker.
                initGridView(gridView_pic);
                break;
            case R.id.tv_reply:
                reply();
                break;
            default:
                break;
        }
    }

    //回复提交
    private void reply(){

        loadDialog.show();

        Map<String,Object> map=new HashMap<>();
        map.put("appId",getInfo().getCurrentAppId());
        map.put("userId",getInfo().getUserId());
        map.put("answerId",formId);
        map.put("type","2");
        map.put("replyContent",etReply.getText().toString().trim());

        if(HQCHApplication.DEBUG){
            map.put("requestType", "1");
        }else{
            map.put("requestType", "0");
        }

        map.put("deviceType", "1");//系统类型(máy loại hệ thống) 1:代表安卓(đại diện cho Android)
        map.put("imei", YYGYContants.IMEI);//设备号(số thiết bị)

        // Starts from imagePaths and removes the trailing add marker, so only real files are
        // uploaded.
        replypath.clear();
        replypath.addAll(imagePaths);
        if(replypath.size() >= 1){
            if("000000".equals(replypath.get(replypath.size() - 1))){
                replypath.remove(replypath.size() - 1);
            }
        }
        // Keyed by path, so files keep their selection order and a duplicated path is sent once.
        Map<String,File> files=new LinkedHashMap<>();
        for (int i=0;i<replypath.size();i++){
            files.put(replypath.get(i).toString(),new File(replypath.get(i)));
        }

        Log.e("lck", "reply: replypath--------->"+replypath.size() );

        // Sends the parameters and files under REPLY_WHAT; the outcome comes back to handler on
        // the main thread.
        HttpUploadFileRequestPool file=new HttpUploadFileRequestPool(REPLY_WHAT,YYGYContants.FORM_REPLY,handler,map,files);
        file.doRequest(file);
    }
    //初始化GridView控制器
    private void initGridView(final GridView gridView) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Column count from the screen width in inches, never below 3; e.g. 1080 px at 480 dpi
        // gives 2, raised to 3.
        int padding = dm.widthPixels / dm.densityDpi;
        if (padding < 3) {
            padding = 3;
        }
        gridView.setNumColumns(padding);

        //设置每个GridView项的点击监听器
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击末尾的添加项时重新选择图片，否则删除点击的图片
                if ("000000".equals((String)parent.getItemAtPosition(position))) {
                    Intent intent = new Intent(FormReply.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);//是否显示拍摄图片
                    intent.putExtra("max_select_count", 9);//最大可选择图片数量
                    intent.putExtra("select_count_mode", 1);//选择模式
                    if (mSelectPath.size() >= 1) {
                        if("000000".equals(mSelectPath.get(mSelectPath.size() - 1))){
                            mSelectPath.remove(mSelectPath.size() - 1);
                        }
                    }
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);//默认选择图片
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                } else {
                    // Grid positions match mSelectPath, since loadAdpater fills imagePaths from
                    // it, so the tapped photo is removed by index.
                    mSelectPath.remove(position);
                    // A single remaining entry can only be the add marker, so no photo is left;
                    // the list is emptied and, with no text either, the reply button is disabled.
                    if (mSelectPath.size()==1){
                        mSelectPath.clear();
                        if (etReply.getText().length()==0){
                            FunctionPublic.setBackgroundColor("CCCCCC",tvReply);
                            tvReply.setOnClickListener(null);
                        }
                    }
                    loadAdpater(mSelectPath, gridView);
                }
            }
        });
        // 添加末尾的添加图片项
        if (!imagePaths.contains("000000")) {
            imagePaths.add("000000");
        }
        gridAdapter = new TakeAwayPicGridView(imagePaths, this);
        gridView.setAdapter(gridAdapter);

    }

    //加载GridView适配器
    private void loadAdpater(ArrayList<String> paths, GridView gridView) {
        // Empties imagePaths and refills it from paths below; when paths is empty the grid is
        // hidden and the add-photo layout shown instead.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths.size() == 0) {
            gridView_pic.setVisibility(View.GONE);
            llPic.setVisibility(View.VISIBLE);
        }
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        // Appends the add marker to paths itself, so mSelectPath also ends with it after this
        // call.
        paths.add("000000");
        imagePaths.addAll(paths);
        // Height follows the row count, marker included: 1–3 entries give one row (width + 10 dp),
        // 4–6 give two, 7–10 give three; e.g. 5 photos + marker = 6 entries = 2 rows.
        if (imagePaths.size() > 0 && imagePaths.size() < 4) {
            gridView.getLayoutParams().height = width + PublicUtil.dip2px(10);
        } else if (imagePaths.size() > 3 && imagePaths.size() < 7) {
            gridView.getLayoutParams().height = width * 2 + PublicUtil.dip2px(20);
        } else if (imagePaths.size() > 6 && imagePaths.size() < 11) {
            gridView.getLayoutParams().height = width * 3 + PublicUtil.dip2px(30);
        }
        gridAdapter = new TakeAwayPicGridView(imagePaths, this);
        gridView.setAdapter(gridAdapter);
        // Closes the loading dialog that onActivityResult opened.
        loadDialog.hide();
    }

    //选中图片后返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {

            loadDialog.show();
            llPic.setVisibility(View.GONE);
            gridView_pic.setVisibility(View.VISIBLE);
            // A new result replaces the earlier selection, since the picker was handed the old
            // paths as its default list.
            if (mSelectPath.size() > 0) {
                mSelectPath.clear();
            }
            //返回多张照片路径
            for (int i = 0; i < data.getStringArrayListExtra("select_result").size(); i++) {
                // Each chosen image is compressed to width 640 and saved as a new .jpg in the
                // "upload" folder, named from the MD5 of the current time; an image whose save
                // throws IOException is left out.
                Bitmap img = ImgUtil.compressBywidth(data.getStringArrayListExtra("select_result").get(i), 640, 100);
                String sdcardPath = null;
                try {
                    sdcardPath = ImgUtil.saveMyBitmap(img, HQCHApplication.mDirGenerator.getFoldPath("upload"), PublicUtil.getMD5Str("" + System.currentTimeMillis()) + ".jpg", ".jpg");
                    mSelectPath.add(sdcardPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
                // Any saved photo enables the reply button, even with no text.
                if(mSelectPath.size()>0){
                    FunctionPublic.setBackgroundColor("4A90E2",tvReply);
                    tvReply.setOnClickListener(this);
                }
            loadAdpater(mSelectPath, gridView_pic);
        }
    }

    private class MyHandler extends Handler {

        /**
         * The loading dialog is hidden once the reply returns. Only a successful reply closes the screen.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String soResult = bundle.getString("soresult");

            // Messages with other what codes are ignored; NO_DATA or WEB_ERROR counts as a network
            // failure and shows a toast, and any other result is judged by checkResult.
            if(msg.what==REPLY_WHAT){
                if(WebServiceRequest.NO_DATA.equals(soResult) || WebServiceRequest.WEB_ERROR.equals(soResult)){//网络链接失败
                    loadDialog.hide();
                    Toast.makeText(FormReply.this, "回复提交失败", Toast.LENGTH_SHORT).show();
                }else {
                    loadDialog.hide();
                    if(checkResult(soResult,"回复提交失败","回复提交成功")){
                        finish();
                    }
                }
            }
        }
    }

}
