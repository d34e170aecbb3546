/*
 * Tests BleSecurityTEA on 8-byte blocks with 16-byte keys. One block must encrypt to a stored
 * value and decrypt back, and a second block and key must survive an encrypt and decrypt round
 * trip. A key of the wrong length must give an empty result.
 */
package com.smarthome.bleself.sdk.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The door lock's TEA cipher, which signs every open command. */
public class BleSecurityTEATest {

    @Test
    public void zeroKeyOnZeroBlockGivesTheKnownVectorAndDecryptsBack() {
        BleSecurityTEA tea = new BleSecurityTEA();
        byte[] cipher = tea.encrypt(new byte[8], new byte[16]);
        assertArrayEquals(new byte[] {0x0a, 0x3a, (byte) 0xea, 0x41, 0x40, (byte) 0xa9, (byte) 0xba, (byte) 0x94}, cipher);
        assertArrayEquals(new byte[8], tea.decrypt(cipher, new byte[16]));

        byte[] key = "0123456789abcdef".getBytes();
        byte[] plain = {1, 2, 3, 4, 5, 6, 7, 8};
        assertArrayEquals(plain, tea.decrypt(tea.encrypt(plain, key), key));
    }

    @Test
    public void aKeyThatIsNotSixteenBytesIsRefused() {
        // Refusal is an empty array, not an exception.
        assertEquals(0, new BleSecurityTEA().encrypt(new byte[8], new byte[15]).length);
    }
}
