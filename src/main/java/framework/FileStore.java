/*
 * Opens files in the app's private storage by name through the Android context. Both methods pass
 * on the context's IOException, and MODE_PRIVATE replaces an existing file rather than appending.
 */
package framework;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's private storage, by name.
 */
public class FileStore {
	final Context context;

	public FileStore(Context context) {
		this.context = context;
	}

	public InputStream readFile(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	public OutputStream writeFile(String fileName) throws IOException {
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
