/*
 * Serves two FLV bodies from a loopback HTTP server and plays a sdk-type-0 room from them. The
 * test polls the player's info text until both frame counts show or ten seconds pass. For each
 * connection, the server thread sends the voice body if the request line contains "voice", and the
 * video body otherwise. videoFlv and voiceFlv build the bodies byte by byte on top of flvHeader,
 * tag and amfNumber. serveStreams opens the server socket before each test, and stopServing closes
 * it, which also ends the serving thread.
 */
package com.tencent.mediasdk.nowsdk.video;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.now.app.NowApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The room player plays a room of the Now SDK (sdk type 0) from the anchor's FLV streams on the
 * CDN: the video receiver takes the picture size of the stream's metadata and its H.264 frames
 * (the decoder configuration and the pictures, in start-code form), the audio receiver each AAC
 * frame; the render view is put into the player's container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class NowSdkPlayTest {
    private ServerSocket server;

    @Before
    public void serveStreams() throws Exception {
        // Port 0 takes a free port, read back by getLocalPort for the room URLs; the backlog is 5.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Closing the server makes accept throw, and the catch returns, which ends the
                // loop.
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        String request = in.readLine();
                        String line;
                        // Header lines are skipped up to the blank line, and any request body is
                        // ignored.
                        while ((line = in.readLine()) != null && !line.isEmpty()) {
                        }
                        byte[] body = request.contains("voice") ? voiceFlv() : videoFlv();
                        OutputStream out = socket.getOutputStream();
                        // Content-Length and Connection: close bound the body; try-with-resources
                        // closes the socket after the flush.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: video/x-flv\r\nContent-Length: " + body.length
                                + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
                        out.write(body);
                        out.flush();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServing() throws Exception {
        server.close();
    }

    @Test
    public void theRoomPlayerPlaysTheAnchorsStreamsFromTheCdn() throws Exception {
        // WNS bound in Application.onCreate and got no binder: it unbinds once.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        String base = "http://127.0.0.1:" + server.getLocalPort();
        RoomContextNew room = new RoomContextNew();
        room.roomId = 100L;
        room.selfInfo.user.uin = 1L;
        room.anchorInfo.uin = 2L;
        room.avInfo.sdkType = 0;
        room.avInfo.videoCdnUrl = base + "/live/video.flv";
        room.avInfo.voiceUrl = base + "/live/voice.flv";

        AVPlayerComponet players = AVPlayerComponet.getInstance();
        players.createPlayer(activity, container, 0, null);
        players.start(room);
        long deadline = System.currentTimeMillis() + 10000;
        while (!(players.getPlayInfo().contains("frames:2") && players.getPlayInfo().contains("audio frames:2"))
                && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs queued main-thread work between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The 23 bytes come from 4+4 for the SPS, 2+4 for the PPS and 5+4 for the picture.
        String tips = players.getPlayInfo();
        // The metadata's size; SPS (4 bytes) and PPS (2) behind start codes, then one 5-byte
        // picture behind one; two AAC frames.
        assertTrue(tips, tips.contains("video 640x360 frames:2 bytes:23"));
        assertTrue(tips, tips.contains("audio frames:2"));
        // Two calls return the same receiver object.
        assertSame(AVMediaFoundation.getInstance(0).getReceiverManager().getVideoReceiver(),
                AVMediaFoundation.getInstance(0).getReceiverManager().getVideoReceiver());
        assertNotNull(container.findViewById(com.tencent.qt.R.id.render_view));
        players.stop();
    }

    /**
     * Builds a script tag (type 18) carrying onMetaData, then two AVC tags. The first AVC tag is
     * the decoder configuration record, where 0xff sets 4-byte NAL lengths and 0xe1 declares one
     * SPS; the second carries one picture. In each, 0x17 marks a keyframe of codec 7, and the next
     * byte is 0 for the sequence header or 1 for a NAL unit.
     */
    private static byte[] videoFlv() throws Exception {
        ByteArrayOutputStream out = flvHeader();
        ByteArrayOutputStream script = new ByteArrayOutputStream();
        // This is the AMF0 string marker 2 with a 16-bit length of 10 for the name.
        script.write(new byte[]{2, 0, 10});
        script.write("onMetaData".getBytes("US-ASCII"));
        // This is the ECMA array marker 8 with a 32-bit count of 2 entries.
        script.write(new byte[]{8, 0, 0, 0, 2});
        amfNumber(script, "width", 640);
        amfNumber(script, "height", 360);
        // An empty name (0, 0) followed by end marker 9 closes the array.
        script.write(new byte[]{0, 0, 9});
        tag(out, 18, script.toByteArray());
        // AVC sequence header: one SPS of 4 bytes, one PPS of 2.
        tag(out, 9, new byte[]{0x17, 0, 0, 0, 0, 1, 0x42, 0, 0x1e, (byte) 0xff, (byte) 0xe1, 0, 4, 0x67, 0x42, 0, 0x1e,
                1, 0, 2, 0x68, (byte) 0xce});
        // One picture: a NAL unit of 5 bytes behind its 4-byte length.
        tag(out, 9, new byte[]{0x17, 1, 0, 0, 0, 0, 0, 0, 5, 0x65, 1, 2, 3, 4});
        return out.toByteArray();
    }

    private static byte[] voiceFlv() throws Exception {
        ByteArrayOutputStream out = flvHeader();
        // 0xaf marks AAC and the next byte, 1, a raw frame; the remaining bytes (three here, two
        // in the next tag) are the frame.
        tag(out, 8, new byte[]{(byte) 0xaf, 1, 11, 12, 13});
        tag(out, 8, new byte[]{(byte) 0xaf, 1, 21, 22});
        return out.toByteArray();
    }

    private static ByteArrayOutputStream flvHeader() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Flags 5 mark audio and video as present; 9 is the header length, and the four zeros are
        // the first previous-tag size.
        out.write(new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
        return out;
    }

    /**
     * Writes one FLV tag: an 11-byte header, the data, then a 4-byte previous-tag size. For the
     * 5-byte first voice payload, the size bytes are 0, 0, 5 and the trailer is 16.
     */
    private static void tag(ByteArrayOutputStream out, int type, byte[] data) {
        int size = data.length;
        out.write(type);
        // write(int) keeps only the low 8 bits, so these shifts give the size big-endian without
        // masks.
        out.write(size >> 16);
        out.write(size >> 8);
        out.write(size);
        // The timestamp is 0, 0, 40, so every tag sits at 40 ms; a zero extended timestamp and a
        // zero 3-byte stream id follow.
        out.write(new byte[]{0, 0, 40, 0, 0, 0, 0}, 0, 7);
        out.write(data, 0, size);
        int previous = size + 11;
        out.write(new byte[]{(byte) (previous >> 24), (byte) (previous >> 16), (byte) (previous >> 8), (byte) previous}, 0, 4);
    }

    /**
     * Writes one ECMA array entry: a 16-bit name length whose high byte is always 0, which holds
     * names under 256 bytes, then the name, the AMF0 number marker 0, and the double's 8 bytes,
     * most significant first.
     */
    private static void amfNumber(ByteArrayOutputStream out, String name, double value) throws Exception {
        out.write(0);
        out.write(name.length());
        out.write(name.getBytes("US-ASCII"));
        out.write(0);
        long bits = Double.doubleToLongBits(value);
        for (int i = 7; i >= 0; i--) {
            out.write((int) (bits >> (i * 8)));
        }
    }
}
