package duia.cmic.sso.sdk.utils.codec;

import java.io.IOException;

/**
 * 停止传输
 */
public class StopSignalException extends IOException {

}
