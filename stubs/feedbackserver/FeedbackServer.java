/*
 * Stand-in for the feedback server that the feedback library (com.vellazo.sdk.feedback.statitistics)
 * posts its packages to at http://feedback.example:8086/f? (that server can't be had). It accepts each
 * posted package, keeps it in memory, prints its size and the feedback texts it carries, and answers 200.
 * Run: java stubs/feedbackserver/FeedbackServer.java [port]   (port 8086 by default; point the name
 * feedback.example at this machine, e.g. with a hosts file and -Djdk.net.hosts.file).
 */
package feedbackserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackServer {

	private static final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/f", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			received.add(body);
			System.out.println("Feedback package received: " + body.length + " bytes");
			for (String text : feedbackTexts(body)) {
				System.out.println("  feedback: " + text);
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("Feedback server listening on port " + port);
		return server;
	}

	/** The packages received so far, in order, as posted. */
	public static List<byte[]> received() {
		synchronized (received) {
			return new ArrayList<byte[]>(received);
		}
	}

	/** The feedback texts a package carries: each event's payload (the JSON with feedcontent and feedcontact). */
	public static List<String> feedbackTexts(byte[] pack) {
		List<String> texts = new ArrayList<String>();
		List<?> events = (List<?>) ((List<?>) unpack(ByteBuffer.wrap(pack))).get(8);
		for (Object event : events) {
			texts.add((String) ((List<?>) event).get(6));
		}
		return texts;
	}

	/** Reads one value in the MessagePack form MessagePacker writes (raw bytes are read as UTF-8 text). */
	static Object unpack(ByteBuffer in) {
		int b = in.get() & 0xff;
		if (b < 0x80 || b >= 0xe0) {
			return (long) (byte) b;
		}
		if (b >= 0x90 && b < 0xa0) {
			return array(in, b & 0x0f);
		}
		if (b >= 0xa0 && b < 0xc0) {
			return raw(in, b & 0x1f);
		}
		switch (b) {
		case 0xc0: return null;
		case 0xc2: return false;
		case 0xc3: return true;
		case 0xcb: return in.getDouble();
		case 0xcc: return (long) (in.get() & 0xff);
		case 0xcd: return (long) (in.getShort() & 0xffff);
		case 0xce: return in.getInt() & 0xffffffffL;
		case 0xcf: return in.getLong();
		case 0xd0: return (long) in.get();
		case 0xd1: return (long) in.getShort();
		case 0xd2: return (long) in.getInt();
		case 0xd3: return in.getLong();
		case 0xda: return raw(in, in.getShort() & 0xffff);
		case 0xdb: return raw(in, in.getInt());
		case 0xdc: return array(in, in.getShort() & 0xffff);
		case 0xdd: return array(in, in.getInt());
		default: throw new IllegalArgumentException("unknown type byte 0x" + Integer.toHexString(b));
		}
	}

	private static List<Object> array(ByteBuffer in, int size) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < size; i++) {
			list.add(unpack(in));
		}
		return list;
	}

	private static String raw(ByteBuffer in, int size) {
		byte[] bytes = new byte[size];
		in.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
