/*
 * IOException subtype carrying only a message, so codec failures travel the same checked path as
 * stream errors.
 */
package duia.cmic.sso.sdk.utils.codec;

import java.io.IOException;

public class CodecException extends IOException {

	public CodecException(String message) {
		super(message);
	}
}
