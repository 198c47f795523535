/*
 * Stand-in for the native game, libxiyou (not rebuilt): the shadows of the native methods of Xiyou
 * and SdkHelper print each call and record it here, in order, for a test or the start to read.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

public class NativeGame {
	public static final List<String> calls = new ArrayList<String>();

	static void record(String call) {
		System.out.println("native: " + call);
		calls.add(call);
	}
}
