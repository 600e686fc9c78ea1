package io.successive.app.hush.libs.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes bitmaps as the frames of a looping GIF. Colours are mapped to a fixed 6x6x6 palette and
 * every frame is scaled to the size of the first one. Use: start, setDelay, addFrame..., finish.
 */
public class AnimatedGifEncoder {

    private static final int CLEAR = 256;
    private static final int END = 257;
    private static final int TABLE_SIZE = 5003;

    private OutputStream out;
    private int width, height;
    private int delay;
    private boolean firstFrame;
    private IOException error;

    // LZW string table: open hashing of (prefix code << 8 | next index) to code
    private final int[] keys = new int[TABLE_SIZE];
    private final int[] codes = new int[TABLE_SIZE];
    private int nextCode, codeSize, bitBuffer, bitCount;
    private final byte[] block = new byte[255];
    private int blockLength;

    /** Time each following frame stays on screen, in milliseconds. */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10f);
    }

    public void start(OutputStream os) {
        out = os;
        firstFrame = true;
        error = null;
    }

    /** Adds one frame; a null bitmap, or a call before start or after an error, is ignored. */
    public void addFrame(Bitmap frame) {
        if (frame == null || out == null || error != null) {
            return;
        }
        try {
            if (firstFrame) {
                width = frame.getWidth();
                height = frame.getHeight();
                writeHeader();
                firstFrame = false;
            }
            Bitmap scaled = frame.getWidth() == width && frame.getHeight() == height
                    ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
            int[] argb = new int[width * height];
            scaled.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] indexes = new byte[argb.length];
            for (int i = 0; i < argb.length; i++) {
                int p = argb[i];
                int r = (((p >> 16) & 0xff) + 25) / 51, g = (((p >> 8) & 0xff) + 25) / 51, b = ((p & 0xff) + 25) / 51;
                indexes[i] = (byte) (r * 36 + g * 6 + b);
            }
            // graphic control extension: no disposal, no transparency, the delay
            out.write(new byte[]{0x21, (byte) 0xf9, 4, 0, (byte) delay, (byte) (delay >> 8), 0, 0});
            // image descriptor for the whole screen, using the global colour table
            out.write(0x2c);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            writeImageData(indexes);
        } catch (IOException e) {
            error = e;
        }
    }

    /** Ends the GIF and flushes the stream, which stays open. */
    public void finish() {
        if (out == null || error != null) {
            return;
        }
        try {
            out.write(0x3b);
            out.flush();
        } catch (IOException e) {
            error = e;
        }
        out = null;
    }

    private void writeHeader() throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // global colour table of 256 entries, 8 bits per primary
        out.write(0xf7);
        out.write(0);
        out.write(0);
        byte[] palette = new byte[768];
        for (int i = 0; i < 216; i++) {
            palette[i * 3] = (byte) (i / 36 * 51);
            palette[i * 3 + 1] = (byte) (i / 6 % 6 * 51);
            palette[i * 3 + 2] = (byte) (i % 6 * 51);
        }
        out.write(palette);
        // application extension that makes viewers loop forever
        out.write(new byte[]{0x21, (byte) 0xff, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /** LZW-compresses 8-bit indexes into data sub-blocks. */
    private void writeImageData(byte[] indexes) throws IOException {
        out.write(8);
        bitBuffer = 0;
        bitCount = 0;
        blockLength = 0;
        codeSize = 9;
        resetTable();
        writeCode(CLEAR);
        int prefix = indexes[0] & 0xff;
        for (int i = 1; i < indexes.length; i++) {
            int c = indexes[i] & 0xff;
            int key = (prefix << 8) | c;
            int slot = find(key);
            if (keys[slot] == key) {
                prefix = codes[slot];
                continue;
            }
            writeCode(prefix);
            if (nextCode < 4096) {
                keys[slot] = key;
                codes[slot] = nextCode++;
            } else {
                writeCode(CLEAR);
                resetTable();
            }
            prefix = c;
        }
        writeCode(prefix);
        writeCode(END);
        if (bitCount > 0) {
            writeByte(bitBuffer & 0xff);
        }
        flushBlock();
        out.write(0);
    }

    private void resetTable() {
        Arrays.fill(keys, -1);
        nextCode = END + 1;
    }

    /** The slot holding key, or the free slot where it belongs. */
    private int find(int key) {
        int slot = (key * 31 >>> 1) % TABLE_SIZE;
        while (keys[slot] != -1 && keys[slot] != key) {
            slot = slot == 0 ? TABLE_SIZE - 1 : slot - 1;
        }
        return slot;
    }

    /**
     * Writes a code with the current width, then widens the codes once the table has outgrown
     * them; the decoder, one entry behind, widens at the same point.
     */
    private void writeCode(int code) throws IOException {
        bitBuffer |= code << bitCount;
        bitCount += codeSize;
        while (bitCount >= 8) {
            writeByte(bitBuffer & 0xff);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        if (code == CLEAR) {
            codeSize = 9;
        } else if (nextCode > (1 << codeSize) - 1 && codeSize < 12) {
            codeSize++;
        }
    }

    private void writeByte(int b) throws IOException {
        block[blockLength++] = (byte) b;
        if (blockLength == 255) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockLength > 0) {
            out.write(blockLength);
            out.write(block, 0, blockLength);
            blockLength = 0;
        }
    }
}
