/*
 * Opens this app's own APK and finds the ZIP end-of-central-directory record. It follows that
 * record's central-directory offset back to the signing block that sits directly before the
 * directory, then scans the block's id-value pairs for CHANNEL_BLOCK_ID. The value found is parsed
 * as JSON. Any failure, such as a missing record, a missing signing block or malformed JSON, ends
 * in null.
 */
package app.channel.reader.info;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the channel that the packaging step writes into the APK signing block (id 0x71777777, a
 * JSON object: "channel" plus extra keys). Null when the APK carries none.
 */
public class ChannelUtil {

    public static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static ChannelInfo getChannelInfo(Context context) {
        // sourceDir is the installed base APK's path. It is opened read-only, and
        // try-with-resources closes it on every path.
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String json = readChannelBlock(apk);
            if (json == null) {
                return null;
            }
            JSONObject object = new JSONObject(json);
            Map<String, String> extras = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every key other than "channel" goes into extras.
                if (!"channel".equals(key)) {
                    extras.put(key, object.getString(key));
                }
            }
            // optString with a null fallback leaves channel null when the key is absent.
            return new ChannelInfo(object.optString("channel", null), extras);
        } catch (Exception e) {
            return null;
        }
    }

    static String readChannelBlock(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        // End of central directory: signature 0x06054b50, at most 64 KB of comment after it.
        long eocd = -1;
        // Scans backwards, starting from the last offset where the 22-byte fixed record can begin,
        // far enough to cover the largest possible 65535-byte comment. The first match from the
        // end is used.
        for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xFFFF); pos--) {
            apk.seek(pos);
            // readInt reads big-endian, but ZIP fields are little-endian, so the bytes are
            // reversed before the compare.
            if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                eocd = pos;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        // Offset 16 in the record holds the central directory's start offset.
        apk.seek(eocd + 16);
        // The mask keeps an offset above 2^31 from turning negative.
        long cdOffset = Integer.reverseBytes(apk.readInt()) & 0xFFFFFFFFL;
        if (cdOffset < 24) {
            return null;
        }
        // The signing block ends with 24 bytes immediately before the central directory: an 8-byte
        // size followed by the 16-byte magic.
        ByteBuffer footer = read(apk, cdOffset - 24, 24);
        long blockSize = footer.getLong();
        byte[] magic = new byte[16];
        footer.get(magic);
        if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) {
            return null;
        }
        // The size counts everything after the block's leading 8-byte size field. Example:
        // cdOffset 1000 and blockSize 200 give start 792, and the pairs run from 800 for 176
        // bytes, ending at the footer at 976.
        long start = cdOffset - blockSize - 8;
        ByteBuffer pairs = read(apk, start + 8, (int) (blockSize - 24));
        // Each pair is an 8-byte length followed by a 4-byte id and length − 4 bytes of value, so
        // 12 bytes is the smallest pair header.
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            int id = pairs.getInt();
            int valueLength = (int) (pairLength - 4);
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                pairs.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        // Little-endian order lets getLong and getInt decode the ZIP and signing-block fields
        // directly.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
