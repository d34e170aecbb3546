/*
 * Shared base for the door and elevator tests. It has helpers to wait while the main looper's
 * clock runs, to make a service reachable by bindService, to find views by their shown text, and
 * to build backend rows from key–value pairs. Device hooks Robolectric's GATT shadow: when the app
 * connects to its MAC, the interceptor routes every GATT event through the Device, which records
 * the writes and forwards each event to the app's own callback. The order a test follows is:
 * create the Device, trigger the app, wait for gatt, call accept, wait on written or
 * descriptorsWritten, then answer with send.
 */
package xjkj.snhl.tyyj.door;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import xjkj.snhl.tyyj.AppTest;

/** Base of the door and elevator tests: the BLE devices they play, and waiting while the BLE steps' delays run out. */
abstract class DoorTestBase extends AppTest {

    /** Like waitFor, but lets the main looper's clock run: the BLE code posts its steps with delays. */
    void waitRunning(BooleanSupplier condition) {
        // The limit is 15 seconds of wall-clock time. The condition is checked before each step,
        // so a condition that is already true skips the clock steps.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Each pass moves the looper's clock forward 25 ms and runs the delayed tasks that
            // become due. The short real sleep lets work on other threads progress between passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever is already due, so UI effects of the met condition are applied before the
        // test asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets bindService reach the declared service, as Android does. */
    static void bindable(Class<? extends Service> type) {
        // setupService creates the service. The binder from onBind is registered so that a
        // bindService call with an explicit intent for this type gets it.
        Service service = Robolectric.setupService(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(RuntimeEnvironment.getApplication(), type), service.onBind(intent));
    }

    /** The view with the id in the list row that shows the text. */
    static View inRow(Activity activity, String text, int id) {
        // The text must be shown, or find returns null and the next line throws. The loop climbs
        // to the first ancestor that contains the id, which is the row holding that text.
        View view = find(activity.getWindow().getDecorView(), text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    static View find(View view, String text) {
        // Depth-first in child order. The first view whose whole text equals the argument wins, so
        // a text that appears twice returns the earlier view.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The pairs alternate key and value, and keys must be Strings. An odd count throws at pairs[i
     * + 1], and a repeated key keeps its last value.
     */
    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /**
     * A BLE device (door lock, elevator controller) at a MAC: it offers one service whose
     * characteristics take writes and notify, takes the link the app opens, keeps what the app
     * writes, and sends its replies as characteristic changes.
     */
    static class Device extends BluetoothGattCallback {
        /**
         * The standard Client Characteristic Configuration descriptor, which a client writes to
         * switch notifications on. Each characteristic gets one, so descriptorsWritten counts
         * these switches.
         */
        static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        final BluetoothDevice device;
        final BluetoothGattService service;
        /**
         * These fields are polled from the test thread while GATT callbacks may run elsewhere,
         * hence the copy-on-write list and the volatile fields.
         */
        final List<byte[]> written = new CopyOnWriteArrayList<>();
        volatile int descriptorsWritten;
        volatile BluetoothGatt gatt;
        /**
         * The app's own callback. It is captured when the app connects and is null before that, so
         * send and the overrides need a connection first.
         */
        private BluetoothGattCallback app;

        Device(String mac, Object serviceUuid, Object... characts) {
            // UUIDs arrive as Object and are parsed from toString, so tests can pass either UUID
            // or String constants.
            service = new BluetoothGattService(UUID.fromString(serviceUuid.toString()), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (Object uuid : characts) {
                BluetoothGattCharacteristic charact = new BluetoothGattCharacteristic(UUID.fromString(uuid.toString()),
                        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                        BluetoothGattCharacteristic.PERMISSION_WRITE);
                charact.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
                service.addCharacteristic(charact);
            }
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            // Runs when the app calls connectGatt on this device. It swaps in this Device as the
            // callback, offers the service for discovery, and allows notifications on every
            // characteristic.
            shadowOf(device).setGattConnectionInterceptor(g -> {
                app = shadowOf(g).getGattCallback();
                shadowOf(g).setGattCallback(this);
                shadowOf(g).addDiscoverableService(service);
                for (BluetoothGattCharacteristic charact : service.getCharacteristics()) {
                    shadowOf(g).allowCharacteristicNotification(charact);
                }
                // Set last, so a test waiting for gatt != null knows the callback swap and the
                // service registration are done.
                gatt = g;
            });
        }

        /** The device takes the link the app asked for. */
        void accept() {
            // Needs gatt to be set, which is why tests wait for it first.
            gatt.connect();
        }

        void send(Object charact, byte[] value) {
            // Calls the app's callback directly as a notification. The characteristic must be one
            // given to the constructor, or getCharacteristic returns null.
            app.onCharacteristicChanged(gatt, service.getCharacteristic(UUID.fromString(charact.toString())), value);
        }

        /** What the app wrote, joined, as text. */
        String text() {
            // Packets are concatenated in write order before decoding, so a command split across
            // several writes is matched whole.
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] packet : written) {
                all.write(packet, 0, packet.length);
            }
            return new String(all.toByteArray(), StandardCharsets.UTF_8);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic charact, int status) {
            // A copy is kept so that later changes to the characteristic's value cannot alter the
            // recorded packet.
            written.add(charact.getValue().clone());
            app.onCharacteristicWrite(g, charact, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Counts notification switches; tests wait on this count before a lock sends anything.
            descriptorsWritten++;
            app.onDescriptorWrite(g, descriptor, status);
        }
    }
}
