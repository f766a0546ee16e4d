/*
 * Lets the user edit a product's pictures and rich detail: up to 9 banner pictures in a
 * three-column grid, and an ordered list of text, picture and video rows. onCreateView reads the
 * arguments and binds the views, then either parses existing detail JSON or starts with an empty
 * detail. Picker results come back through onActivityResult under three request codes, and
 * currentClickLinePos carries the target row from the tap to that result. Visibility of the detail
 * area depends on the needEditPicTxt and isTakeawayProduct flags and on the openDetail switch. The
 * host screen collects the edits through the public getters near the end.
 */
package cn.cyrenia.yygy_ass.activity.newOrder.productStock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.product.ProductDetailVo;
import cn.cyrenia.mcd.vo.product.ProductGridPicVo;
import cn.cyrenia.mcd.vo.product.ProductLineCellVo;
import cn.cyrenia.mcd.widget.ProductAddLineCell;
import cn.cyrenia.mcd.widget.dialog.DialogProductAddEditText;
import cn.cyrenia.mcd.widget.dialog.DialogProductAddLine;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.YYGYContants;
import cn.cyrenia.yygy_ass.activity.BaseFragment;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.SelectPicGridView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The banner placeholder, the add-row button and the detail switch all use this fragment as their
 * click listener, and onClick tells them apart by view id.
 */
public class ProductOrTakeawayEditPicTxtFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.product_edit_pic_rel_galleryImg)
    RelativeLayout rel_galleryImg; //顶部默认banner选择图片
    @BindView(R.id.product_edit_pic_img_galleryImg)
    ImageView img_gelleryImg; //顶部默认banner选择图片

    /**
     * Three-column grid of banner pictures. setGridStatus hides it while the list is empty and
     * shows rel_galleryImg in its place.
     */
    @BindView(R.id.product_edit_pic_grid)
    GridView gridView;
    /**
     * Holds one ProductAddLineCell per detail row, in the same order as lineCellList, so a list
     * index is also a child index here.
     */
    @BindView(R.id.product_stockedit_picContent)
    LinearLayout lin_picContent; //图文详情父容器
    /**
     * Shown when there are no rows; tapping it opens the row-type dialog to insert the first row.
     */
    @BindView(R.id.product_stockedit_picContentAdd)
    LinearLayout lin_picContentAdd; //图文详情父容器


    /**
     * Row holding the on/off switch; it is only made visible for takeaway products that allow
     * detail editing.
     */
    @BindView(R.id.product_edit_pic_rel_opendetail)
    RelativeLayout rel_openDetail;
    @BindView(R.id.product_edit_pic_tv_opendetail)
    TextView btn_openDetail; //是否打开外卖详情


    /**
     * Created in initWidget and cancelled in onDestroyView.
     */
    private Dialog loadTipDialog;
    private MyHandler handler;

    private String shopId;
    private String productId;
    private String productDetailJson;
    /**
     * Both flags are strings compared against "1"; any other value, including null, counts as off.
     */
    private String isTakeawayProduct; //是否是外卖商品
    private String needEditPicTxt; //是否需要图文编辑

    /**
     * These codes are passed to the picker and matched in onActivityResult to decide where the
     * returned media go.
     */
    private final int REQUEST_IMAGE_LINE = 1; //选择行对象的图片
    private final int REQUEST_IMAGE_CELLS = 2; //选择多张图片
    private final int REQUEST_IMAGE_BANNER = 3; //顶部图片

    private SelectPicGridView gridAdapter;
    /**
     * Value put in picUrl of the placeholder tile that invites adding another picture; the grid
     * click handler, the free-slot count and getGalleryPicStr recognise the tile by this value.
     */
    private String blankPicFlag = "000000"; //空图标志
    /**
     * Pixel width of one grid cell, computed in initWidget and used by setGridHeigh.
     */
    private int gridItemWidth;

    private int bannerMaxPicNum = 9; //顶部banner最多可上传9张图

    private List<MediaEntity> mTempSelectMedia = new ArrayList<>();

    /**
     * Server pictures loaded in setProductData carry no UUID; pictures picked here get one in
     * loadAdpaterWithMediaData, and that UUID marks an entry as needing upload.
     */
    private ArrayList<ProductGridPicVo> gridImagePaths = new ArrayList<>(); //gridview的数据源
    /**
     * Index i matches child i of lin_picContent, and the add, delete and move methods keep each
     * cell's linePos equal to its index.
     */
    private ArrayList<ProductAddLineCell> lineCellList = new ArrayList<ProductAddLineCell>(); //行对象

    /**
     * Parsed from the arguments or created empty; after loading, only its openDetail flag is
     * changed here.
     */
    ProductDetailVo productDetail; //图文详情对象

    /**
     * Row index that the next insert, link, video or picture result applies to. Menu clicks, cell
     * clicks and the add button set it, and the multi-picture result advances it.
     */
    private int currentClickLinePos;

    /**
     * Views must be bound before initWidget touches them. Both branches leave productDetail
     * non-null before the switch can be clicked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_edit_pic, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            shopId = bundle.getString("shopId");
            productId = bundle.getString("productId"); //不为空表示编辑，为空表示添加商品
            productDetailJson = bundle.getString("productDetailJson");
            isTakeawayProduct = bundle.getString("isTakeawayProduct");
            needEditPicTxt = bundle.getString("needEditPicTxt");
        }
        System.out.println(">>>传递参数>>>>productId:" + productId);
        System.out.println(">>>传递参数>>>>shopId:" + shopId);
        System.out.println(">>>传递参数>>>>productDetailJson:" + productDetailJson);
        System.out.println(">>>传递参数>>>>isTakeawayProduct:" + isTakeawayProduct);
        System.out.println(">>>图文_--传递参数>>>>needEditPicTxt:" + needEditPicTxt);

        ButterKnife.bind(this, view);
        initWidget();

        // Runs before any rows exist, so with needEditPicTxt "1" it shows the add button;
        // setProductData calls it again once rows are added.
        setDetailPicTxtStatus();

        if (StringUtil.isNotNull(productId)) { //显示图文详情
            setProductData(productDetailJson);
        } else {//添加商品
            // A new product starts with the switch off. For takeaway products with editing
            // enabled, changeTakeawaypenDeatil then hides the whole detail area.
            productDetail = new ProductDetailVo();
            productDetail.setOpenDetail(0); //默认不开启详情设置
            changeTakeawaypenDeatil();
        }

        return view;
    }

    /**
     * 设置详情图文显示状态
     */
    private void setDetailPicTxtStatus() {
        //根据行业以及控件的状态显示
        if ("1".equals(needEditPicTxt)) {
            if (lineCellList != null && lineCellList.size() > 0) {
                lin_picContent.setVisibility(View.VISIBLE);
            } else {
                lin_picContentAdd.setVisibility(View.VISIBLE);
                lin_picContent.setVisibility(View.GONE);
            }

            if ("1".equals(isTakeawayProduct)) { //外卖商品需要显示外卖图文详情开关
                rel_openDetail.setVisibility(View.VISIBLE);
            } else { //非外卖商品不需要显示外卖详情编辑
                rel_openDetail.setVisibility(View.GONE);
            }

        } else { //其他行业没有图文详情以及详情开关
            lin_picContent.setVisibility(View.GONE);
            lin_picContentAdd.setVisibility(View.GONE);
            rel_openDetail.setVisibility(View.GONE);
        }
        // The listener is attached whether or not the switch row is visible.
        rel_openDetail.setOnClickListener(ProductOrTakeawayEditPicTxtFragment.this);
    }


    private void initWidget() {
        //初始化gridview item的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // Three columns share the screen width minus 40 dp of spacing. Example: on a 1080-pixel
        // screen where dip2px(40) returns 120, each item is (1080 - 120) / 3 = 320 pixels.
        gridItemWidth = (width - PublicUtil.dip2px(40)) / 3;

        loadTipDialog = createLoadingDialog(R.string.loaddata);
        handler = new MyHandler();

        rel_galleryImg.setOnClickListener(ProductOrTakeawayEditPicTxtFragment.this);
        lin_picContentAdd.setOnClickListener(this); //添加图文详情监听

        // The list is still empty here, so setGridStatus inside initGridView keeps the large
        // placeholder shown and the grid hidden.
        rel_galleryImg.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        initGridView(gridView);

        lin_picContentAdd.setVisibility(View.VISIBLE);
        lin_picContent.setVisibility(View.GONE);
    }

    /**
     * 每个一个图文详情以及图片等资料
     *
     * @param productDetailJson
     */
    private void setProductData(String productDetailJson) {
        productDetail = JsonParserDyn.parseJson2Vo(productDetailJson, ProductDetailVo.class);
        if (productDetail == null) {
            productDetail = new ProductDetailVo();
            productDetail.setOpenDetail(0);
            return;
        }

        if (productDetail != null) {
            //顶部商品图片
            if (StringUtil.isNotNull(productDetail.getBannerPicUrl())) {
                // bannerPicUrl is a ';'-separated list of relative paths. picUrl keeps the
                // relative path and serverPicUrl adds the targetUrl prefix. Example: "a.jpg;b.jpg"
                // gives two entries plus one placeholder, three in all. These entries have no
                // UUID, so getPicTxtUploadPicList skips them and getGalleryPicStr sends the
                // relative path back.
                String[] bannerPics = productDetail.getBannerPicUrl().split(";");
                if (bannerPics != null) {
                    for (int i = 0; i < bannerPics.length; i++) {
                        ProductGridPicVo productGridPicVo = new ProductGridPicVo();
                        productGridPicVo.setPicUrl(bannerPics[i]);
                        productGridPicVo.setServerPicUrl(productDetail.getTargetUrl() + bannerPics[i]);
                        System.out.println(">>>>>>" + productDetail.getTargetUrl() + bannerPics[i]);

                        gridImagePaths.add(productGridPicVo);
                    }
                    //图片少于9张添加空图标
                    if (gridImagePaths.size() < 9) {
                        ProductGridPicVo productGridPicVo = new ProductGridPicVo();
                        productGridPicVo.setPicUrl(blankPicFlag);
                        gridImagePaths.add(productGridPicVo);
                    }
                    // Attaches a new adapter over the filled list, which also sets the grid height
                    // and shows the grid.
                    initGridView(gridView);
                }
            }

            //内容详情
            ArrayList<ProductLineCellVo> typeList = productDetail.getTypeList();
            if (typeList != null && typeList.size() > 0) {
                //动态添加行以及数据
                for (int i = 0; i < typeList.size(); i++) {
                    // picLocalPath keeps the relative path and picUrl becomes the full address.
                    // getPicTxtParam later sends picLocalPath back for rows that have no UUID.
                    typeList.get(i).setLinePos(i);
                    typeList.get(i).setPicLocalPath(typeList.get(i).getPicUrl());
                    typeList.get(i).setPicUrl(productDetail.getTargetUrl() + typeList.get(i).getPicUrl());

                    // getLineWigdet builds an empty cell of the row's type, and initData then
                    // loads the stored values. Cells are appended, so rows appear in JSON order.
                    ProductAddLineCell cell = getLineWigdet(typeList.get(i).getType());
                    if (i == 0) {
                        cell.setLinePos(i);
                    }

                    LinearLayout.LayoutParams lParams = getLineWigdetLayoutParams(typeList.get(i).getType());
                    cell.initData(typeList.get(i));
                    lin_picContent.addView(cell, lParams);
                    lineCellList.add(cell);

                    changeContentView();
                }
            }
        }

        //根据行业以及控件的状态显示
        setDetailPicTxtStatus();

        // For takeaway products, the stored openDetail flag then overrides that visibility.
        if ("1".equals(isTakeawayProduct)) {
            changeTakeawaypenDeatil();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_edit_pic_rel_galleryImg: //属性图片
                getBannerPicCanSelectNum();
                break;
            // When rows exist, the new row goes at the end. With no rows, currentClickLinePos
            // keeps its value, which starts at 0.
            case R.id.product_stockedit_picContentAdd:  //点击添加

                if (lineCellList != null && lineCellList.size() > 0) {
                    currentClickLinePos = lineCellList.size();
                }
                showAddLineTip();
                break;
            // Toggles openDetail between 0 and 1; any other stored value becomes 1.
            case R.id.product_edit_pic_rel_opendetail:
                if (productDetail.getOpenDetail() == 1) {
                    productDetail.setOpenDetail(0);
                } else {
                    productDetail.setOpenDetail(1);
                }
                changeTakeawaypenDeatil();
                break;
        }
    }

    //显示是否关闭外卖详情
    private void changeTakeawaypenDeatil() {
        if ("1".equals(needEditPicTxt) && "1".equals(isTakeawayProduct)) {
            if (productDetail.getOpenDetail() == 0) {
                btn_openDetail.setBackgroundResource(R.drawable.icon_switch_off);
                lin_picContent.setVisibility(View.GONE);
                lin_picContentAdd.setVisibility(View.GONE);
            } else { //打开
                btn_openDetail.setBackgroundResource(R.drawable.icon_switch_on);
                if (lineCellList != null && lineCellList.size() > 0) {
                    lin_picContent.setVisibility(View.VISIBLE);
                } else {
                    lin_picContentAdd.setVisibility(View.VISIBLE);
                    lin_picContent.setVisibility(View.GONE);
                }
            }
        }
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String jsonStr = data.getString("soresult");
            switch (msg.what) {

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTipDialog != null) {
            loadTipDialog.cancel();
        }
    }

    /**
     * 初始化
     *
     * @param gridView
     */
    private void initGridView(GridView gridView) {
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = gridImagePaths.get(position).getPicUrl();
                // Tapping the placeholder opens the picker with the free slot count; tapping a
                // real picture removes it at once, with no confirmation.
                if (blankPicFlag.equals(path)) { //点击空图，重新选择照片
                    getBannerPicCanSelectNum();
                } else { //点击已经有图，移除
                    gridImagePaths.remove(position);
                    // After a removal, a placeholder is appended unless the list is empty or
                    // already ends with one. Example: 9 pictures with no placeholder, remove one,
                    // gives 8 pictures plus a placeholder. 3 pictures plus a placeholder, remove
                    // one, gives 2 plus the same placeholder.
                    if (gridImagePaths.size() > 0 && (gridImagePaths.size() <= 9) && !(blankPicFlag.equals(gridImagePaths.get(gridImagePaths.size() - 1).getPicUrl()))) { //不到9张图，补上空图
                        ProductGridPicVo blankPic = new ProductGridPicVo();
                        blankPic.setPicUrl(blankPicFlag);

                        gridImagePaths.add(blankPic);
                    }
                    gridAdapter.notifyDataSetChanged();
                    setGridHeigh();
                }
            }
        });
        gridAdapter = new SelectPicGridView(gridImagePaths, getContext());
        gridView.setAdapter(gridAdapter);
        setGridHeigh();
        setGridStatus(gridImagePaths.size());
    }

    /**
     * 获取当前banner能选择的最多图片数量
     */
    private int getBannerPicCanSelectNum() {
        int currentNum = bannerMaxPicNum;
        if (gridImagePaths != null) {
            currentNum = bannerMaxPicNum - gridImagePaths.size();

            if (gridImagePaths.size() > 0 && blankPicFlag.equals(gridImagePaths.get(gridImagePaths.size() - 1).getPicUrl())) {
                currentNum++;
            }
        }
        getPic(currentNum, REQUEST_IMAGE_BANNER, new ArrayList<MediaEntity>());
        System.out.println(">>>>currentNum>>>>>" + currentNum);
        return currentNum;
    }


    /**
     * 获取图片和视频后  加载数据到gridview和gridviewAdapter
     *
     * @param mediaList
     * @param gridView
     */
    private void loadAdpaterWithMediaData(List<MediaEntity> mediaList, GridView gridView) {
        ProductGridPicVo picVo;

        if (gridImagePaths.size() > 0 && blankPicFlag.equals(gridImagePaths.get(gridImagePaths.size() - 1).getPicUrl())) { //去掉空图
            gridImagePaths.remove(gridImagePaths.size() - 1);
            System.out.println(">>移除图片>>>>>");
        }

        for (int i = 0; i < mediaList.size(); i++) { //图片存到本地字符串集合
            // Prefers the compressed file and falls back to the original local path.
            String path = mediaList.get(i).getCompressPath();
            if (path == null) {
                path = mediaList.get(i).getLocalPath();
            }

            // A path already in the list is not added again, so picking the same file twice yields
            // one entry.
            boolean isExist = false;
            for (ProductGridPicVo picFlagVo : gridImagePaths) {
                System.out.println(">>>picVo>>>>>" + picFlagVo.getPicUrl());
                if (picFlagVo.getPicUrl().equals(path)) {
                    isExist = true;
                    break;
                }
            }


            if (path != null && !isExist) { //去掉重复的图片
                picVo = new ProductGridPicVo();

                picVo.setPicUrl(path); //图片本地地址
                // This prefixed UUID pairs the local file with its slot in getPicTxtUploadPicList
                // and replaces the path in getGalleryPicStr.
                picVo.setPicUrlUUID(YYGYContants.UPLOAD_PIC_FLAG + UUID.randomUUID().toString());

                gridImagePaths.add(picVo);
            }

            System.out.println(">>>getCompressPathL>>>>>" + path);
        }

        // The 9-picture bound is not enforced here; it rests on the count that
        // getBannerPicCanSelectNum passed to the picker.
        if (gridImagePaths.size() < 9) { //如果没达到9张，添加空图
            picVo = new ProductGridPicVo();
            picVo.setPicUrl(blankPicFlag);
            gridImagePaths.add(picVo);
        }

        //刷新图片列表
        setGridHeigh();
        setGridStatus(gridImagePaths.size());

        // initWidget always creates the adapter, so this path normally only refreshes it.
        if (gridAdapter == null) {
            gridAdapter = new SelectPicGridView(gridImagePaths, getContext());
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any entry, even a lone placeholder, shows the grid in place of the large placeholder banner.
     */
    private void setGridStatus(int gridsize) {
        if (gridsize > 0) {
            gridView.setVisibility(View.VISIBLE);
            rel_galleryImg.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            rel_galleryImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Height follows the number of rows in three columns: 1-3 entries take one row, 4-6 take two
     * and 7-10 take three, each with extra dp for spacing. Example: 5 entries with 320-pixel items
     * gives 2 * 320 plus dip2px(30). Zero entries or more than 10 leave the height unchanged.
     */
    private void setGridHeigh() {
        if (gridImagePaths.size() > 0 && gridImagePaths.size() < 4) {
            gridView.getLayoutParams().height = gridItemWidth + PublicUtil.dip2px(20);
        } else if (gridImagePaths.size() > 3 && gridImagePaths.size() < 7) {
            gridView.getLayoutParams().height = gridItemWidth * 2 + PublicUtil.dip2px(30);
        } else if (gridImagePaths.size() > 6 && gridImagePaths.size() < 11) {
            gridView.getLayoutParams().height = gridItemWidth * 3 + PublicUtil.dip2px(40);
        }
    }

    /**
     * 点击菜单
     *
     * @param menuType 菜单点击项类型  1移除  2上移  3添加链接   4 下方插入
     * @param linePos  当前行数 0开始
     */
    private void cellMenuClick(int menuType, int linePos, int lineType) {
        System.out.println(">>menuType:" + menuType + " >>>linePos:" + linePos + " >>>lineType:" + lineType);

        currentClickLinePos = linePos;

        switch (menuType) {
            case 1: //移除
                delCell(lineType, currentClickLinePos);
                break;
            case 2: //上移
                moveUpCell(lineType, currentClickLinePos);
                break;
            case 3: //添加链接
                showAddLinkDialog();
                break;
            // Example: insert on row 2 puts the new row at index 3, directly below the clicked
            // one.
            case 4: //下方插入
                currentClickLinePos++;
                showAddLineTip();
                break;
            default:
                break;
        }


    }

    /**
     * 展示选择行的类型
     */
    private void showAddLineTip() {
        DialogProductAddLine dialog = new DialogProductAddLine(getContext());
        dialog.setLineTypeClickListener(new DialogProductAddLine.DialogLineTypeClickListener() {
            @Override
            public void onSureClickListener(int type) {
                if (type == 2) { //多图处理
                    getPic(9, REQUEST_IMAGE_CELLS, new ArrayList<MediaEntity>());
                } else {
                    addCell(type, currentClickLinePos);
                }

            }
        });
        dialog.show();
    }

    /**
     * 添加链接专门处理
     */
    private void showAddLinkDialog() {
        DialogProductAddEditText dialog = new DialogProductAddEditText(getContext());
        dialog.setSureClickListener(new DialogProductAddEditText.DialogEditTextSureClickListener() {
            @Override
            public void onSureClickListener(String editText) {
                lineCellList.get(currentClickLinePos).setLinkUrl(editText);
            }
        });
        dialog.setTitle("添加链接", "请填写链接地址");
        dialog.show();
    }

    /**
     * 添加视频专门处理
     */
    private void showAddVideoDialog() {
        System.out.println(">>>>addvideo>>>>>>>>>>");
        DialogProductAddEditText dialog = new DialogProductAddEditText(getContext());
        dialog.setCanceledOnTouchOutside(false); // 如果没有添加成功 则必须添加成功

        dialog.setSureClickListener(new DialogProductAddEditText.DialogEditTextSureClickListener() {
            @Override
            public void onSureClickListener(String editText) {
                //找到视频并解析
                if (StringUtil.isNotNull(PublicUtil.getVideoUrlByVideoIdType(editText))) {
                    lineCellList.get(currentClickLinePos).setVideoUrl(editText);
                } else {
                    initToast("视频ID错误", Toast.LENGTH_SHORT);
                }
            }
        });
        dialog.setTitle("添加视频", "请填写视频ID");
        dialog.show();
    }

    /**
     * 添加行对象 承载添加进去的数据
     *
     * @param lineType 添加对象的行类型
     * @param linePos  添加的位置
     */
    private ProductAddLineCell addCell(int lineType, int linePos) {
        ProductAddLineCell cell = getLineWigdet(lineType);
        LinearLayout.LayoutParams lParams = getLineWigdetLayoutParams(lineType);
        cell.setLinePos(linePos); //记录行的位置
        if (cell != null && lParams != null) {
            for (int i = linePos; i < lineCellList.size(); i++) { //移动以下的行的位置
                lineCellList.get(i).setLinePos(lineCellList.get(i).getLinePos() + 1);
            }
            lin_picContent.addView(cell, linePos, lParams);
            lineCellList.add(linePos, cell);
        }
        changeContentView();

        // The video dialog writes to currentClickLinePos, which callers have already set to this
        // new row's index.
        if (lineType == 3) { //如果为视频 添加成功后直接弹框添加
            showAddVideoDialog();
        }

        return cell;
    }

    /**
     * 移除行对象
     *
     * @param lineType 删除对象的行类型
     * @param linePos  删除对象的位置
     */
    private void delCell(int lineType, int linePos) {
        if (lineCellList != null && lineCellList.size() > 0) {
            for (int i = linePos + 1; i < lineCellList.size(); i++) { //移动以下的行的位置
                lineCellList.get(i).setLinePos(lineCellList.get(i).getLinePos() - 1);
            }
            lin_picContent.removeViewAt(linePos);
            lineCellList.remove(linePos);
        }

        if (lineCellList != null) {
            for (int i = 0; i < lineCellList.size(); i++) {
                System.out.println(">>>" + i + "  type: " + lineCellList.get(i).getLineCellVo().getType() + "  pos: " + lineCellList.get(i).getLineCellVo().getLinePos());
            }
        }
        changeContentView();
    }

    /**
     * 上移
     *
     * @param lineType
     * @param clickPos 点击项的位置 也就是下标
     */
    private void moveUpCell(int lineType, int clickPos) {
        System.out.println(">>>lineType>>>" + lineType + ">>>clickPos:" + clickPos);
        if (lineCellList != null) {
            for (int i = 0; i < lineCellList.size(); i++) {
                System.out.println(">>>" + i + "  type: " + lineCellList.get(i).getLineCellVo().getType() + "  pos: " + lineCellList.get(i).getLineCellVo().getLinePos());
            }
        }
        if (clickPos <= 0) {
            System.out.println(">>第一行 不能移动");
            return;
        }

        //如果只有一行则不能移动
        if (lineCellList != null && lineCellList.size() > 1) {
            ProductAddLineCell lineCell = lineCellList.get(clickPos);

            lineCell.setLinePos(lineCell.getLinePos() - 1); //处理游标
            lineCellList.get(clickPos - 1).setLinePos(lineCellList.get(clickPos - 1).getLinePos() + 1);

            lineCellList.remove(clickPos);    //移除对象
            lineCellList.add(clickPos - 1, lineCell); //添加到上一个
            int count = lin_picContent.getChildCount();
            // The view is removed and re-added one slot higher so the child order keeps matching
            // lineCellList.
            lin_picContent.removeViewAt(clickPos); //移除控件
            lin_picContent.addView(lineCell, clickPos - 1);
        }
        changeContentView();
    }

    /**
     * 改变内容布局页面
     */
    private void changeContentView() {
        if (lineCellList != null && lineCellList.size() > 0) {
            lin_picContent.setVisibility(View.VISIBLE);
        } else {
            lin_picContent.setVisibility(View.GONE);
        }
    }

    /**
     * 根据类型获取行对象  通过构造方法加参数初始化
     *
     * @param lineType 类型  1文字  2图片  3视频
     * @return
     */
    private ProductAddLineCell getLineWigdet(int lineType) {
        ProductAddLineCell lineCell = null;
        ProductLineCellVo lineCellVo = null;
        switch (lineType) {
            case 1: //文字
                lineCellVo = new ProductLineCellVo();
                lineCellVo.setType(1);
                lineCell = new ProductAddLineCell(this.getContext(), lineCellVo);

                break;
            case 2: //图片
                lineCellVo = new ProductLineCellVo();
                lineCellVo.setType(2);
                lineCell = new ProductAddLineCell(this.getContext(), lineCellVo);
                lineCell.setProductAddLineOnCellClickListener(new ProductAddLineCell.ProductAddLineOnCellClickListener() {

                    @Override
                    public void onCellClickListener(int lineType, int linePos, int type) { //拍照添加图文图片
                        currentClickLinePos = linePos;
                        getPic(1, REQUEST_IMAGE_LINE, new ArrayList<MediaEntity>());
                    }
                });
                break;
            case 3: //视频
                lineCellVo = new ProductLineCellVo();
                lineCellVo.setType(3);
                lineCell = new ProductAddLineCell(this.getContext(), lineCellVo);
                lineCell.setProductAddLineOnCellClickListener(new ProductAddLineCell.ProductAddLineOnCellClickListener() {

                    @Override
                    public void onCellClickListener(int lineType, int linePos, int type) { //点击解析视频
                        currentClickLinePos = linePos;
                        showAddVideoDialog();
                    }
                });

                break;
            default:
                break;
        }
        lineCell.setProductAddLineOnMenuClickListener(new ProductAddLineCell.ProductAddLineOnMenuClickListener() {

            @Override
            public void onMenuClick(int type, int linePos, int lineType) { //菜单点击
                cellMenuClick(type, linePos, lineType);

            }
        });
        return lineCell;
    }

    /**
     * 根据类型获取layoutParamsk控制高度宽度以及margin
     *
     * @param lineType
     * @return
     */
    private LinearLayout.LayoutParams getLineWigdetLayoutParams(int lineType) {
        LinearLayout.LayoutParams lParams = null;
        switch (lineType) {
            case 1: //文字
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.rightMargin = PublicUtil.dip2px(10);
                lParams.leftMargin = PublicUtil.dip2px(10);
                lParams.bottomMargin = PublicUtil.dip2px(10);
                break;
            case 2: //图片
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.rightMargin = PublicUtil.dip2px(10);
                lParams.leftMargin = PublicUtil.dip2px(10);
                lParams.bottomMargin = PublicUtil.dip2px(10);
                break;
            case 3: //视频
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.rightMargin = PublicUtil.dip2px(10);
                lParams.leftMargin = PublicUtil.dip2px(10);
                lParams.bottomMargin = PublicUtil.dip2px(10);
                break;
            default:
                break;
        }
        return lParams;
    }

    //得到图文部分图片传参数(携带本地地址和UUID)
    public ArrayList<String> getPicTxtUploadPicList(boolean isTakeawayProduct) {
        ArrayList<String> picUploadList = new ArrayList<String>();

        if (gridImagePaths != null) {
            for (int i = 0; i < gridImagePaths.size(); i++) { //顶部图片
                if (StringUtil.isNotNull(gridImagePaths.get(i).getPicUrlUUID())) { //需要上传的图片
                    picUploadList.add(gridImagePaths.get(i).getPicUrl() + YYGYContants.UPLOAD_PIC_SPLIT_FLAG + gridImagePaths.get(i).getPicUrlUUID());
                }
            }
        }

        if (lineCellList != null && isTakeawayProduct) {
            for (int i = 0; i < lineCellList.size(); i++) { //详情图片
                if (StringUtil.isNotNull(lineCellList.get(i).getPicUrlUUID())) {
                    picUploadList.add(lineCellList.get(i).getPicLocalPath() + YYGYContants.UPLOAD_PIC_SPLIT_FLAG + lineCellList.get(i).getPicUrlUUID());
                }
            }
        }
        return picUploadList;
    }

    /**
     * 得到顶部图片的参数
     *
     * @return
     */
    public String getGalleryPicStr() {
        String galleryStr = null;
        StringBuilder sb = new StringBuilder();
        if (gridImagePaths != null && gridImagePaths.size() > 0) {
            for (int i = 0; i < gridImagePaths.size(); i++) {
                if (blankPicFlag.equals(gridImagePaths.get(i).getPicUrl())) { //去掉占位图
                    continue;
                }

                if (StringUtil.isNotNull(gridImagePaths.get(i).getPicUrlUUID())) { //参数要用UUID
                    sb.append(gridImagePaths.get(i).getPicUrlUUID() + ";");
                } else {
                    sb.append(gridImagePaths.get(i).getPicUrl() + ";");
                }
            }
        }
        galleryStr = sb.toString();
        // The trailing ';' is cut only when the string is longer than 5 characters. Example:
        // "a.jpg;" has 6 characters and becomes "a.jpg". An empty list returns an empty string.
        if (galleryStr != null && galleryStr.length() > 5) { //去掉最后一个;号
            galleryStr = galleryStr.substring(0, galleryStr.length() - 1);
        }

        return galleryStr;
    }

    //得到图文详情传参数
    public ArrayList<ProductLineCellVo> getPicTxtParam() {
        ArrayList<ProductLineCellVo> list = new ArrayList<ProductLineCellVo>();
        if (lineCellList != null) {
            for (int i = 0; i < lineCellList.size(); i++) {
                if (blankPicFlag.equals(lineCellList.get(i).getPicUrl())) { //去掉占位图
                    continue;
                }
                System.out.println(">>>>图片上传数据11111>>" + lineCellList.get(i).getLineCellVo());
                if (StringUtil.isNotNull(lineCellList.get(i).getPicUrlUUID())) {
                    lineCellList.get(i).setPicUrl(lineCellList.get(i).getPicUrlUUID());
                } else {
                    lineCellList.get(i).setPicUrl(lineCellList.get(i).getPicLocalPath());
                }

                System.out.println(">>>>图片上传数据>>" + lineCellList.get(i).getLineCellVo());
                list.add(lineCellList.get(i).getLineSaveData());
            }
        }

        return list;
    }

    /**
     * 商品详情是否打开
     *
     * @return
     */
    public boolean getIsOpenDetail() {
        if (productDetail != null && productDetail.getOpenDetail() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_BANNER && resultCode == Activity.RESULT_OK) {
            mTempSelectMedia = Phoenix.result(data);
            System.out.println(">>>选择返回的数据>>>>>>" + mTempSelectMedia.size());
            if (mTempSelectMedia != null) {
                loadAdpaterWithMediaData(mTempSelectMedia, gridView);
            }
        }

        // Updates the row at currentClickLinePos, recorded when its picture area was tapped. Only
        // the first returned item is used, and it gets a new prefixed UUID so that it is uploaded.
        if (requestCode == REQUEST_IMAGE_LINE && resultCode == Activity.RESULT_OK) { //图文部分，一次添加一张
            List<MediaEntity> mImagePathListTemp = Phoenix.result(data);
            if (mImagePathListTemp != null && mImagePathListTemp.size() > 0) {
                String picUUID = UUID.randomUUID().toString();

                String path = mImagePathListTemp.get(0).getCompressPath();
                if (StringUtil.isNull(path)) {
                    path = mImagePathListTemp.get(0).getLocalPath();
                }

                //加载图片并显示
                lineCellList.get(currentClickLinePos).loadAndSetPicUrl(path);
                lineCellList.get(currentClickLinePos).setPicLocalPath(path);
                // Width and height of the picked media are passed as strings.
                lineCellList.get(currentClickLinePos).setPicSize("" + mImagePathListTemp.get(0).getWidth(), +mImagePathListTemp.get(0).getHeight() + ""); //设置图片大小
                lineCellList.get(currentClickLinePos).setPicUrlUUID(YYGYContants.UPLOAD_PIC_FLAG + picUUID);

            }
        }

        // Each picture gets its own new picture row, and currentClickLinePos advances after each
        // insert so the pictures keep their picked order. Example: three pictures inserted at 2
        // land at indexes 2, 3 and 4.
        if (requestCode == REQUEST_IMAGE_CELLS && resultCode == Activity.RESULT_OK) { //图文部分，一次添加多张
            List<MediaEntity> mImagePathListTemp = Phoenix.result(data);
            if (mImagePathListTemp != null) {
                for (int i = 0; i < mImagePathListTemp.size(); i++) {
                    //添加到当前行的下一行
                    ProductAddLineCell cell = addCell(2, currentClickLinePos);

                    if (cell != null) {
                        String picUUID = UUID.randomUUID().toString();

                        String path = mImagePathListTemp.get(i).getCompressPath();
                        if (StringUtil.isNull(path)) {
                            path = mImagePathListTemp.get(i).getLocalPath();
                        }
                        //加载图片并显示
                        cell.loadAndSetPicUrl(path);
                        cell.setPicLocalPath(path);
                        cell.setPicSize("" + mImagePathListTemp.get(i).getWidth(), +mImagePathListTemp.get(i).getHeight() + ""); //设置图片大小
                        cell.setPicUrlUUID(YYGYContants.UPLOAD_PIC_FLAG + picUUID);
                    }
                    currentClickLinePos++;
                }
            }
        }
    }

}
