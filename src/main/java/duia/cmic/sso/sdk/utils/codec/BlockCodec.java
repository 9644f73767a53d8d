/*
 * Drives a block-based byte transcoder: transcode wraps the input in a PushbackInputStream, calls
 * onStart, then repeatedly asks readBlockLength for a length and splits it into getBlockSize()
 * chunks passed to encodeBlock, calling onBlockEnd after each length. The loop has no normal exit;
 * it ends only when a hook throws StopSignalException, which triggers onFinish. Subclasses supply
 * the sizes and override the hooks, and transcodeString runs the same path from a string into a
 * byte array.
 */
package duia.cmic.sso.sdk.utils.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class BlockCodec {

	/**
	 * Unless overridden this throws the stop signal, so a subclass that keeps the default ends
	 * transcode on its first block.
	 */
	protected void encodeBlock(PushbackInputStream input,
			OutputStream output, int length) throws IOException {
		throw new StopSignalException();
	}

	protected abstract int getBlockSize();

	protected abstract int getHeaderSize();

	protected void onBlockEnd(PushbackInputStream input,
			OutputStream output) throws IOException {
	}

	protected void onFinish(PushbackInputStream input,
			OutputStream output) throws IOException {
	}

	protected void onStart(PushbackInputStream input,
			OutputStream output) throws IOException {
	}

	protected int readBlockLength(PushbackInputStream input,
			OutputStream output) throws IOException {
		return getHeaderSize();
	}

	/**
	 * Reads one byte at a time so a short stream gives a partial count: asking for 4 with 2 bytes
	 * left fills buffer[offset] and buffer[offset+1] and returns 2, and -1 comes back only when
	 * nothing was read.
	 */
	protected int readBytes(InputStream input,
			byte[] buffer, int offset, int length)
			throws IOException {
		for (int i = 0; i < length; i++) {
			int value = input.read();
			if (value == -1)
				return i == 0 ? -1 : i;
			buffer[(i + offset)] = ((byte) value);
		}
		return length;
	}

	public void transcode(InputStream input,
			OutputStream output) throws IOException {
		PushbackInputStream pushbackInput = new PushbackInputStream(
				input);
		onStart(pushbackInput, output);
		// Blocks are processed until encodeBlock signals the end of input
		try {
			while (true) {
				int blockLength = readBlockLength(pushbackInput,
						output);
				int processed;
				// With block size 3 and length 7 the loop encodes 3 at processed 0 and 3 at
				// processed 3, then stops at 6, and the else branch encodes the last 1; with
				// length 6 it stops at 3 and the next line encodes a full 3. A length of 0 still
				// calls encodeBlock, with length 0.
				for (processed = 0; processed + getBlockSize() < blockLength; processed += getBlockSize()) {
					encodeBlock(pushbackInput, output,
							getBlockSize());
				}
				if (processed + getBlockSize() == blockLength)
					encodeBlock(pushbackInput, output,
							getBlockSize());
				else
					encodeBlock(pushbackInput, output, blockLength - processed);
				onBlockEnd(pushbackInput, output);
			}
		} catch (StopSignalException stopSignal) {
			onFinish(pushbackInput, output);
			return;
		}
	}

	public byte[] transcodeString(String text) throws IOException {
		byte[] inputBytes = new byte[text.length()];
		// This char-to-byte copy keeps only the low 8 bits of each char, so the array holds
		// exactly one byte per char.
		text.getBytes(0, text.length(), inputBytes, 0);
		ByteArrayInputStream byteInput = new ByteArrayInputStream(
				inputBytes);
		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
		transcode(byteInput, byteOutput);
		return byteOutput.toByteArray();
	}
}
