package cn.cyrenia.yygy_ass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import cn.cyrenia.mcd.util.Command;
import cn.cyrenia.yygy_ass.activity.PrinterSetting;

/** The takeaway shop (moduleType 7) through its screens; Robolectric's Bluetooth shadows are the printer. */
public class TakeawayTest extends StubTestBase {

    private BluetoothDevice printer;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void pairPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        HQCHApplication.mService = null;
        printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Drains what reaches the printer's socket into printed, on a thread of its own (the socket is a pipe). */
    private void readPrinter() throws IOException {
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        Thread t = new Thread(() -> {
            byte[] buf = new byte[1024];
            try {
                for (int n; (n = sink.read(buf)) > 0; ) synchronized (printed) { printed.write(buf, 0, n); }
            } catch (IOException ended) {
                // the writing side is gone
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private String printedText() throws IOException {
        synchronized (printed) { return printed.toString("GBK"); }
    }

    private static TextView rowStatus(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.print_tv_status);
    }

    @Test
    public void pairsAPrinterFoundByDiscoveryAndConnectsOnTap() throws IOException {
        PrinterSetting screen = open(PrinterSetting.class);
        ListView list = screen.findViewById(R.id.print_listview);
        assertEquals(1, list.getAdapter().getCount());

        BluetoothDevice found = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(found).setName("PT-210");
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        waitFor(() -> list.getAdapter().getCount() == 2);

        shadowOf(list).performItemClick(0);
        waitFor(() -> "已连接".equals(rowStatus(list, 0).getText().toString()));
        assertEquals(3, HQCHApplication.mService.getState());
        assertEquals("00:11:22:33:44:55", com.blankj.utilcode.util.SPUtils.getInstance().getString("deviceAddress"));

        readPrinter();
        HQCHApplication.mService.write(Command.ESC_Align);
        waitFor(() -> printed.size() == 3);
        assertArrayEquals(Command.ESC_Align, printed.toByteArray());
    }
}
