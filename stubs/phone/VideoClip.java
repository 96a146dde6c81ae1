/*
 * Stand-in for the phone's video encoder: writes the clips the phone's camera records as 3GP
 * files (ISO/IEC 14496-12: 'ftyp', 'moov' whose movie header carries the clip's duration and
 * whose one track holds H.263 pictures of the camera's scene, 'mdat' with the pictures), and reads
 * the duration back from any such file for the phone's video player.
 */
package phone;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class VideoClip {

    /** The content type of the clips. */
    public static final String CONTENT_TYPE = "video/3gpp";

    /** Milliseconds between two pictures (10 pictures a second). */
    static final int FRAME_MS = 100;

    private static final int MB_COLS = Camera.WIDTH / 16;
    private static final int MB_ROWS = Camera.HEIGHT / 16;

    private VideoClip() {
    }

    /**
     * Encodes the camera's scene from camera time fromMs on, durationMs long, as a 3GP clip whose
     * movie header carries durationMs.
     */
    public static byte[] record(long fromMs, long durationMs) {
        List<byte[]> pictures = new ArrayList<>();
        List<Integer> deltas = new ArrayList<>();
        int[][] previous = null;
        for (long t = 0; t < durationMs || pictures.isEmpty(); t += FRAME_MS) {
            int[][] blocks = Camera.blocks(fromMs + t);
            pictures.add(h263Picture(t, blocks, previous));
            deltas.add((int) Math.min(FRAME_MS, Math.max(0, durationMs - t)));
            previous = blocks;
        }
        try {
            return container(durationMs, pictures, deltas);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the duration in milliseconds that the movie header of an ISO/3GP/MP4 file gives,
     * or -1 when the bytes hold no movie header.
     */
    public static long readDuration(byte[] data) {
        int moov = findBox(data, 0, data.length, "moov");
        if (moov < 0) {
            return -1;
        }
        int mvhd = findBox(data, moov + 8, moov + (int) u32(data, moov), "mvhd");
        if (mvhd < 0) {
            return -1;
        }
        int p = mvhd + 8;
        int version = data[p] & 0xFF;
        long timescale;
        long duration;
        if (version == 1) {
            timescale = u32(data, p + 20);
            duration = (u32(data, p + 24) << 32) | u32(data, p + 28);
        } else {
            timescale = u32(data, p + 12);
            duration = u32(data, p + 16);
        }
        if (timescale <= 0) {
            return -1;
        }
        return duration * 1000 / timescale;
    }

    /** Offset of the first box of the given type between from and to, or -1. */
    private static int findBox(byte[] data, int from, int to, String type) {
        int p = from;
        to = Math.min(to, data.length);
        while (p + 8 <= to) {
            long size = u32(data, p);
            if (new String(data, p + 4, 4, StandardCharsets.ISO_8859_1).equals(type)) {
                return p;
            }
            if (size < 8) {
                return -1;
            }
            p += size;
        }
        return -1;
    }

    private static long u32(byte[] d, int p) {
        if (p + 4 > d.length) {
            return 0;
        }
        return ((d[p] & 0xFFL) << 24) | ((d[p + 1] & 0xFF) << 16) | ((d[p + 2] & 0xFF) << 8) | (d[p + 3] & 0xFF);
    }

    // ---- H.263 (baseline, QCIF) pictures of DC-only intra macroblocks ----

    /**
     * One H.263 picture: an INTRA picture when previous is null, else an INTER picture that codes
     * (as intra) only the macroblocks whose values changed and skips the others.
     */
    private static byte[] h263Picture(long timeMs, int[][] blocks, int[][] previous) {
        Bits b = new Bits();
        boolean inter = previous != null;
        b.put(0x20, 22);                                   // PSC
        b.put((int) Math.round(timeMs * 30000.0 / 1001 / 1000) & 0xFF, 8);   // TR
        b.put(2, 2);                                       // PTYPE: 1, 0
        b.put(0, 3);                                       // no split screen, camera, freeze
        b.put(2, 3);                                       // source format QCIF
        b.put(inter ? 1 : 0, 1);                           // picture coding type
        b.put(0, 4);                                       // no optional modes
        b.put(8, 5);                                       // PQUANT
        b.put(0, 1);                                       // CPM
        b.put(0, 1);                                       // PEI
        for (int mb = 0; mb < blocks.length; mb++) {
            if (inter) {
                if (java.util.Arrays.equals(blocks[mb], previous[mb])) {
                    b.put(1, 1);                           // COD: not coded
                    continue;
                }
                b.put(0, 1);                               // COD: coded
                b.put(3, 5);                               // MCBPC: INTRA, CBPC 00
            } else {
                b.put(1, 1);                               // MCBPC: INTRA, CBPC 00
            }
            b.put(3, 4);                                   // CBPY: no coded luma
            for (int i = 0; i < 6; i++) {
                b.put(blocks[mb][i], 8);                   // INTRADC
            }
        }
        return b.toBytes();
    }

    /** Bits written most significant first, padded with zeros to whole bytes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int acc;
        private int count;

        void put(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                acc = (acc << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(acc);
                    acc = 0;
                    count = 0;
                }
            }
        }

        byte[] toBytes() {
            if (count > 0) {
                put(0, 8 - count);
            }
            return out.toByteArray();
        }
    }

    // ---- the 3GP container ----

    private static byte[] container(long durationMs, List<byte[]> pictures, List<Integer> deltas) throws IOException {
        byte[] ftyp = box("ftyp", ascii("3gp4"), int32(0x200), ascii("3gp4"), ascii("isom"));
        int mdatSize = 8;
        for (byte[] p : pictures) {
            mdatSize += p.length;
        }
        // The chunk offset is known once the size of 'moov' is: it does not depend on the offset.
        byte[] moov = moov(durationMs, pictures, deltas, 0);
        moov = moov(durationMs, pictures, deltas, ftyp.length + moov.length + 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ftyp);
        out.write(moov);
        out.write(int32(mdatSize));
        out.write(ascii("mdat"));
        for (byte[] p : pictures) {
            out.write(p);
        }
        return out.toByteArray();
    }

    private static byte[] moov(long durationMs, List<byte[]> pictures, List<Integer> deltas, int dataOffset) throws IOException {
        int duration = (int) durationMs;
        int n = pictures.size();
        byte[] matrix = concat(int32(0x10000), int32(0), int32(0), int32(0), int32(0x10000), int32(0), int32(0), int32(0),
                int32(0x40000000));
        byte[] mvhd = fullBox("mvhd", 0, 0, int32(0), int32(0), int32(1000), int32(duration), int32(0x10000), int16(0x100),
                new byte[10], matrix, new byte[24], int32(2));
        byte[] tkhd = fullBox("tkhd", 0, 7, int32(0), int32(0), int32(1), int32(0), int32(duration), new byte[8], int16(0),
                int16(0), int16(0), int16(0), matrix, int32(Camera.WIDTH << 16), int32(Camera.HEIGHT << 16));
        byte[] mdhd = fullBox("mdhd", 0, 0, int32(0), int32(0), int32(1000), int32(duration), int16(0x55C4), int16(0));
        byte[] hdlr = fullBox("hdlr", 0, 0, int32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] vmhd = fullBox("vmhd", 0, 1, new byte[8]);
        byte[] dinf = box("dinf", fullBox("dref", 0, 0, int32(1), fullBox("url ", 0, 1)));
        byte[] d263 = box("d263", ascii("phon"), new byte[] {0, 10, 0});
        byte[] s263 = box("s263", new byte[6], int16(1), new byte[16], int16(Camera.WIDTH), int16(Camera.HEIGHT),
                int32(0x480000), int32(0x480000), int32(0), int16(1), new byte[32], int16(0x18), int16(0xFFFF), d263);
        byte[] stsd = fullBox("stsd", 0, 0, int32(1), s263);

        ByteArrayOutputStream sttsEntries = new ByteArrayOutputStream();
        int runs = 0;
        for (int i = 0; i < n;) {
            int j = i;
            while (j < n && deltas.get(j).equals(deltas.get(i))) {
                j++;
            }
            sttsEntries.write(int32(j - i));
            sttsEntries.write(int32(deltas.get(i)));
            runs++;
            i = j;
        }
        byte[] stts = fullBox("stts", 0, 0, int32(runs), sttsEntries.toByteArray());
        byte[] stss = fullBox("stss", 0, 0, int32(1), int32(1));
        byte[] stsc = fullBox("stsc", 0, 0, int32(1), int32(1), int32(n), int32(1));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] p : pictures) {
            sizes.write(int32(p.length));
        }
        byte[] stsz = fullBox("stsz", 0, 0, int32(0), int32(n), sizes.toByteArray());
        byte[] stco = fullBox("stco", 0, 0, int32(1), int32(dataOffset));
        byte[] stbl = box("stbl", stsd, stts, stss, stsc, stsz, stco);
        byte[] minf = box("minf", vmhd, dinf, stbl);
        byte[] mdia = box("mdia", mdhd, hdlr, minf);
        byte[] trak = box("trak", tkhd, mdia);
        return box("moov", mvhd, trak);
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] body = concat(parts);
        return concat(int32(body.length + 8), ascii(type), body);
    }

    private static byte[] fullBox(String type, int version, int flags, byte[]... parts) throws IOException {
        return box(type, int32((version << 24) | flags), concat(parts));
    }

    private static byte[] concat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p);
        }
        return out.toByteArray();
    }

    private static byte[] int32(int v) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DataOutputStream(out).writeInt(v);
        return out.toByteArray();
    }

    private static byte[] int16(int v) {
        return new byte[] {(byte) (v >> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
