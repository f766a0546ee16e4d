/*
 * Lets the user pick a Bluetooth printer: it lists bonded devices, then adds nearby unbonded named
 * devices as discovery finds them, and marks the row of the device whose address was saved
 * earlier. itemList (rows shown) and deviceList (the matching BluetoothDevice objects) are read by
 * the same index in the click handler and the status receiver. Tapping a row stops discovery,
 * marks that row with status 2 and asks the app-wide BluetoothService to connect. A second
 * receiver listens for the "bluetooth" action and sets a row to status 1 or 0 by address. Both
 * receivers are registered in initWidget and unregistered in onDestroy.
 */
package cn.cyrenia.yygy_ass.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.mcd.util.StringUtil;
import cn.cyrenia.mcd.vo.BlueToothVo;
import cn.cyrenia.yygy_ass.HQCHApplication;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.activity.newOrder.adapter.PrintListAdapter;
import cn.cyrenia.yygy_ass.service.BluetoothService;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * 打印机设置
 */
public class PrinterSetting extends BaseAct implements View.OnClickListener {

    /**
     * Renders itemList; it must exist before mReceiver is registered, because onReceive calls
     * notifyDataSetChanged on it.
     */
    private PrintListAdapter adapter;
    private Context context;
    @BindView(R.id.print_btn_back)
    ImageView printBtnBack;
    @BindView(R.id.print_tv_tips)
    TextView printTvTips;
    @BindView(R.id.print_listview)
    ListView printListview;
    // 设备列表
    private ArrayList<BlueToothVo> itemList = new ArrayList<BlueToothVo>();
    /**
     * Holds the BluetoothDevice for each row, at the same index as itemList, so a tapped row or a
     * status broadcast can reach the real device.
     */
    private ArrayList<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
    /**
     * Set in initWidget before doDiscovery uses it; onDestroy still checks it for null.
     */
    private BluetoothAdapter mBtAdapter;
    // 绑定的设备地址
    private String deviceAddress;

    /**
     * 发现蓝牙设备时，注册的通知
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_FOUND is handled here, since the filter registered for this receiver
            // contains just that action.
            String action = intent.getAction();
            // 当下发现设备时
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 获得上下文设备
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 如果设备未绑定且设备名称存在，则添加至列表
                if (device.getBondState() != BluetoothDevice.BOND_BONDED
                        && StringUtil.isNotNull(device.getName())) {
                    // Bonded devices were already added by doDiscovery, so only unbonded devices
                    // with a name are appended here, starting at status 0.
                    BlueToothVo vo = new BlueToothVo();
                    vo.setName(device.getName());
                    vo.setAddress(device.getAddress());
                    vo.setStatus(0);
                    itemList.add(vo);
                    adapter.notifyDataSetChanged();
                    deviceList.add(device);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.print_setting_layout);
        ButterKnife.bind(this);

        initWidget();
    }

    private void initWidget() {

        // The saved address is compared in doDiscovery to mark the matching bonded device with
        // status 1.
        this.deviceAddress = SPUtils.getInstance().getString("deviceAddress");
        this.context = this;

        printBtnBack.setOnClickListener(this);

        // Created before the receivers are registered, because found devices call
        // notifyDataSetChanged on it.
        adapter = new PrintListAdapter(this, itemList);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter);

        // The service lives in a static application field, so it is created once and reused when
        // this screen is opened again.
        if (HQCHApplication.mService == null) {
            HQCHApplication.mService = new BluetoothService(this);
        }

        // 服务处于初始状态时启动
        if (HQCHApplication.mService != null) {
            // Start only from STATE_NONE, so a service that is already listening or connected is
            // not restarted.
            if (HQCHApplication.mService.getState() == BluetoothService.STATE_NONE) {
                HQCHApplication.mService.start();
            }
        }
        // mBtAdapter must be assigned before doDiscovery, which reads it straight away.
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        doDiscovery();
        printListview.setAdapter(adapter);

        printListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // 关闭搜寻服务
                mBtAdapter.cancelDiscovery();
                // 校验地址
                if (BluetoothAdapter.checkBluetoothAddress(itemList.get(index).getAddress())) {
                    // The device comes from deviceList at the tapped index, relying on it lining
                    // up with itemList.
                    BluetoothDevice device = deviceList.get(index);
                    // Status 2 is shown as soon as the connection is requested; a later
                    // "bluetooth" broadcast replaces it with 1 or 0.
                    itemList.get(index).setStatus(2);
                    adapter.notifyDataSetChanged();
                    // 操作连接
                    HQCHApplication.mService.connect(device);
                }
            }
        });
        // Connection results arrive as a broadcast with the action "bluetooth" and string extras
        // "address" and "status".
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("bluetooth");
        registerReceiver(receive, filter1);

    }

    @Override
    public synchronized void onResume() {
        super.onResume();
    }

    /**
     * 搜索设备方法
     */
    private void doDiscovery() {
        // A running scan is cancelled first, so startDiscovery below begins a fresh one.
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery(); // 取消搜索
        }
        itemList.clear();
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

        // If there are paired devices
        if (pairedDevices.size() > 0) {
            // Loop through paired devices
            for (BluetoothDevice device : pairedDevices) {
                // Add the name and address to an array adapter to show in a
                // ListView
                BlueToothVo vo = new BlueToothVo();
                vo.setName(device.getName());
                vo.setAddress(device.getAddress());
                // Only the bonded device whose address equals the saved one gets status 1; the
                // others are given no status here.
                if (device.getAddress().equals(deviceAddress)) {
                    vo.setStatus(1);
                }
                itemList.add(vo);
                deviceList.add(device);
            }
        }
        // Results arrive asynchronously through mReceiver as ACTION_FOUND broadcasts.
        mBtAdapter.startDiscovery();// 开始搜索

    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.print_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Make sure we're not doing discovery anymore
        if (mBtAdapter != null) {
            // Stops any scan still running, so it does not outlive the screen.
            mBtAdapter.cancelDiscovery();
        }
        // Both receivers registered in initWidget must be unregistered here.
        unregisterReceiver(mReceiver);
        unregisterReceiver(receive);
    }

    // Message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;

    // Key names
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    /**
     * Updates every row whose device address matches the broadcast address.
     */
    private BroadcastReceiver receive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String address = intent.getStringExtra("address");
            String status = intent.getStringExtra("status");
            for (int i = 0; i < deviceList.size(); i++) {
                if (address.equals(deviceList.get(i).getAddress())) {
                    // "1" gives status 1; any other value, including a missing extra, gives status
                    // 0.
                    if ("1".equals(status)) {
                        itemList.get(i).setStatus(1);
                    } else {
                        itemList.get(i).setStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    private static final String CHINESE = "GBK";
}
