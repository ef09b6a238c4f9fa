/*
 * Static helpers for the cache files. Both methods use UTF-8 in each direction, so text saved by
 * saveToFile is read back unchanged by readFile. Failures are printed and swallowed: readFile
 * returns null, and saveToFile gives the caller nothing to check.
 */
package it.beltalor.walkingdistance.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads and writes the cache files as UTF-8 text.
 */
public class FileUtils {

	/**
	 * The file's text, or null when it doesn't exist or can't be read.
	 */
	public static String readFile(File file) {
		if (!file.exists()) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// The buffer is sized from the file's length cast to int. If the file shrinks before
			// it is read, readFully throws EOFException, which lands in the catch and gives null.
			byte[] bytes = new byte[(int) file.length()];
			in.readFully(bytes);
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes the text to the file name in the folder dir, creating the folder where missing.
	 */
	public static void saveToFile(String text, String dir, String name) {
		File folder = new File(dir);
		// The result of mkdirs is not checked. If the folder can't be made, opening the stream
		// fails and ends up in the catch.
		folder.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(folder, name))) {
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
